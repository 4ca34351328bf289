/*
 * Asks for one permission group chosen by the caller and returns whether it was granted. The
 * caller passes one of the TYPE_ values under PERMISSION_REQUEST_TYPE. onCreate sizes the root to
 * the screen and reads the type, then initWidget shows the matching explanation and starts the
 * request. The permission callback puts the grant flag under PERMISSION_REQUEST_RESULT and
 * finishes the activity. On Android 8.0, a translucent or floating window has its orientation
 * cleared through reflection before super.onCreate.
 */
package com.welremex.audio.editor.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ralletia.AppConstants;

import com.fm.commons.base.PermissionCallBack;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 权限申请专用
 */
public class PermissionRequestActivity extends BaseViewActivity {
    /**
     * Request types expected in the PERMISSION_REQUEST_TYPE extra; 0, the default for a missing
     * extra, means none.
     */
    public static final int TYPE_SDK = 3003;
    public static final int TYPE_STORAGE = 3001;
    public static final int TYPE_PHONE = 3000;

    @BindView(R.id.layout_root)
    public RelativeLayout layoutRoot;
    @BindView(R.id.tv_content)
    public TextView content;

    public int requestType;

    public String alert_phone = "需要手机“电话权限”用于收集剪辑和运行错误信息日志以便于维护和后续提升体验。";
    public String alert_storage = "需要手机“存储权限”用于能读取手机中的音频视频文件进行正常编辑和导出保存。如拒绝则影响使用。";
    public String alert_sdk = "需要手机“存储权限、录音权限”用于能读取手机中的音视频文件进行正常编辑和视频录音。如拒绝则影响使用。";
    /**
     * 权限请求结果的键
     */
    public static final String PERMISSION_REQUEST_RESULT = "ve_permission_request_result";


    /**
     * Intent extra key for the request type; it must hold TYPE_SDK, TYPE_STORAGE or TYPE_PHONE.
     */
    public static final String PERMISSION_REQUEST_TYPE = "ve_permission_request_type";

    private void initWidget() {
        // An unknown type matches no case, so no text is set and no request starts; for type 0 the
        // activity is already finishing.
        switch (requestType) {
            case TYPE_SDK: {
                content.setText(alert_sdk);
                startRequest(AppConstants.recordPermissions);
            }
            break;
            case TYPE_STORAGE: {
                content.setText(alert_storage);
                startRequest(AppConstants.STORAGE_PERMISSIONS);
            }
            break;
            case TYPE_PHONE: {
                content.setText(alert_phone);
                startRequest(AppConstants.phonePermission);
            }
            break;
        }
    }

    private void startRequest(String[] permission) {
        // 102 is the request code given to addPermission. The callback is registered before
        // checkPermissions is called.
        addPermission(permission, 102, new PermissionCallBack() {
            @Override
            public void result(boolean granted, List<String> deniedPermissions) {
                Intent intent = new Intent();
                intent.putExtra(PERMISSION_REQUEST_RESULT, granted);
                // The result code is RESULT_OK even when the permission is denied, so callers must
                // read the boolean extra to learn the outcome.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        checkPermissions();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 refuses a fixed orientation for a translucent or floating activity during
        // Activity.onCreate, so the orientation is cleared before super.onCreate. On other
        // versions the check is skipped entirely.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // The root is given the full display height in pixels instead of relying on match parent
        // alone.
        params.height = dm.heightPixels;
        layoutRoot.setLayoutParams(params);

        requestType = getIntent().getIntExtra(PERMISSION_REQUEST_TYPE, 0);
        // finish() does not return, so initWidget still runs, but with type 0 it matches no case
        // and does nothing.
        if (requestType == 0) {
            logInfo("错误的权限请求类型,关闭");
            finish();
        }

        initWidget();


    }

    /**
     * Sets the activity's private ActivityInfo to unspecified orientation by reflection. Any
     * failure, such as a missing field, is ignored, and the orientation stays as declared.
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {

        }
    }

    /**
     * Reads the platform's internal Window styleable and asks ActivityInfo's hidden helper whether
     * the theme is translucent or floating. Any reflection failure yields false, so the
     * orientation fix is skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
        }
        return isTranslucentOrFloating;
    }
}
