/*
 * Callback reporting a multi-permission request, split into granted, denied and permanently
 * denied.
 */
package com.orange.qutoneceramic.Permission;

import java.util.List;

public interface MultiplePermissionCallback {
    void onPermissionGranted(boolean isAutoGranted, List<Permission> grantList);

    void onPermissionDenied(List<Permission> deniedList, List<Permission> permanentlyDeniedList);
}
