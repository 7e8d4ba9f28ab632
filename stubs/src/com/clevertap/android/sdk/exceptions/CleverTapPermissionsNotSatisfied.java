package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for CleverTap's exception: declared by CleverTapAPI.getInstance.
 */
public class CleverTapPermissionsNotSatisfied extends Exception {
}
