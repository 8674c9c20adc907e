/*
 * Callback for one permission request: whether it was granted, and re-asking allowed.
 */
package com.orange.qutoneceramic.Permission;

public interface SinglePermissionCallback {
    void onPermissionResult(boolean isGranted, boolean isAllowReAsk);
}
