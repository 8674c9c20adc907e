/*
 * Holds two preference key constants whose values equal their names.
 */
package com.orange.qutoneceramic.Utils;

public class PrefKey {
    public static final String USER_NAME = "USER_NAME";
    public static final String PASSWORD = "PASSWORD";
}
