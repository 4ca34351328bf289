/*
 * Gives subclasses a round trip through PermissionRequestActivity. startPermissionRequest launches
 * it with the permission type both as an extra and as the request code, and onActivityResult
 * switches on that code to read the boolean result extra. Storage and SDK requests report back
 * through the abstract permissionGrated and permissionDenied hooks, while phone requests only show
 * a notice.
 */
package com.welremex.audio.editor.cn.base;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.welremex.audio.editor.cn.activity.PermissionRequestActivity;

public abstract class BasePermissionHandleActivity extends BaseViewActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PermissionRequestActivity.TYPE_STORAGE:
            case PermissionRequestActivity.TYPE_SDK:
                // A cancelled result or a missing data intent calls neither hook, so subclasses
                // get no callback in that case; a missing result extra counts as denied.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean permissionResult = data.getBooleanExtra(PermissionRequestActivity.PERMISSION_REQUEST_RESULT, false);
                    if (!permissionResult) {
                        showNotice("权限申请失败");
                        permissionDenied();
                    } else {
                        permissionGrated();
                    }
                }
                break;
            case PermissionRequestActivity.TYPE_PHONE:
                if (resultCode  == Activity.RESULT_OK && data != null) {
                    boolean permissionResult = data.getBooleanExtra(PermissionRequestActivity.PERMISSION_REQUEST_RESULT,false);
                    // Phone permission results only show success or failure text and trigger no
                    // subclass hook.
                    showNotice(permissionResult?"授权成功":"授权失败");
                }
                break;
            default:
                break;
        }

    }

    public void startPermissionRequest(int permissionType){
        Intent intent = new Intent();
        intent.setClass(BasePermissionHandleActivity.this,PermissionRequestActivity.class);
        intent.putExtra(PermissionRequestActivity.PERMISSION_REQUEST_TYPE,permissionType);
        // Using the type as the request code is what lets onActivityResult route the reply without
        // keeping any extra state.
        startActivityForResult(intent, permissionType);
    }

    public abstract void permissionGrated();

    public abstract void permissionDenied();
}
