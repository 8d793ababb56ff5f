/*
 * Reports a request's outcome with the permissions it concerns, sometimes with only an empty
 * string.
 */
package com.brivanix.kuaiya.ws.component.activity.permission;

public interface PermissionCallback {
    void onGranted(String... permissions);

    void onDenied(String... permissions);
}
