/*
 * Receives a permission request's outcome: whether all were granted, plus the denied names.
 */
package com.fm.commons.base;

import java.util.List;

public interface PermissionCallBack {
    void result(boolean allGranted, List<String> deniedPermissions);
}
