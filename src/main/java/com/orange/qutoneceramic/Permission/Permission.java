/*
 * Maps each supported Android runtime permission to its manifest permission string, and looks
 * constants up by that string.
 */
package com.orange.qutoneceramic.Permission;

public enum Permission {
    CAMERA(android.Manifest.permission.CAMERA),
    SEND_SMS(android.Manifest.permission.SEND_SMS),
    READ_SMS(android.Manifest.permission.READ_SMS),
    CALL_PHONE(android.Manifest.permission.CALL_PHONE),
    RECEIVE_SMS(android.Manifest.permission.RECEIVE_SMS),
    RECEIVE_MMS(android.Manifest.permission.RECEIVE_MMS),
    BODY_SENSORS(android.Manifest.permission.BODY_SENSORS),
    RECORD_AUDIO(android.Manifest.permission.RECORD_AUDIO),
    GET_ACCOUNTS(android.Manifest.permission.GET_ACCOUNTS),
    READ_CALENDAR(android.Manifest.permission.READ_CALENDAR),
    READ_CONTACTS(android.Manifest.permission.READ_CONTACTS),
    READ_CALL_LOG(android.Manifest.permission.READ_CALL_LOG),
    WRITE_CALENDAR(android.Manifest.permission.WRITE_CALENDAR),
    WRITE_CONTACTS(android.Manifest.permission.WRITE_CONTACTS),
    WRITE_CALL_LOG(android.Manifest.permission.WRITE_CALL_LOG),
    READ_PHONE_STATE(android.Manifest.permission.READ_PHONE_STATE),
    FINE_LOCATION(android.Manifest.permission.ACCESS_FINE_LOCATION),
    COARSE_LOCATION(android.Manifest.permission.ACCESS_COARSE_LOCATION),
    READ_EXTERNAL_STORAGE(android.Manifest.permission.READ_EXTERNAL_STORAGE),
    WRITE_EXTERNAL_STORAGE(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Holds the manifest string, such as android.Manifest.permission.CAMERA; toString returns it.
     */
    String permission;

    Permission(String permission) {
        this.permission = permission;
    }

    /**
     * Because toString is overridden, the lookup compares against manifest strings, not constant
     * names. So "android.permission.CAMERA" (any case) finds CAMERA, while "CAMERA" finds nothing.
     * A null argument throws NullPointerException.
     */
    public static Permission stringToPermission(String perm) {
        for (Permission permission : Permission.values()) {
            if (perm.equalsIgnoreCase(permission.toString())) {
                return permission;
            }
        }
        // Returns null when no constant matches, so callers must check for it.
        return null;
    }

    /**
     * Returns the manifest string, so it can be passed straight to Android permission APIs.
     */
    @Override
    public String toString() {
        return permission;
    }
}
