/*
 * Shows three permission groups (storage, microphone and phone state), each as a row that opens
 * the system settings page for this app when tapped. onCreate fills the rows with fixed titles and
 * a white "去设置" status. onResume then rewrites each status from the current grant state, so coming
 * back from the settings page shows the changes made there. The three permission arrays map one to
 * one to the three row ids.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.helper.ActivityHelper;

import com.fm.commons.http.ContextHolder;
import com.fm.commons.widget.SimpleAlert;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

/**
 * 权限管理页面
 */
public class PermissionMgrActivity extends BaseViewActivity implements View.OnClickListener {

    //sd卡权限
    public final String[] storage_permission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    //手机状态权限
    public final String[] phone_permission = new String[]{Manifest.permission.READ_PHONE_STATE};
    //麦克风权限
    public final String[] record_permission = new String[]{Manifest.permission.RECORD_AUDIO};


    /**
     * Yellow #ffe96c for a granted group and white otherwise; whatever isPermissionGranted reports
     * for the whole array decides.
     */
    private int getPermissionContentColor(String[] perm) {
        return Color.parseColor(isPermissionGranted(perm) ? "#ffe96c" : "#ffffff");
    }

    /**
     * Uses the same test as the colour, so the status text and its colour always agree.
     */
    private String getPermissionState(String[] perm) {
        return isPermissionGranted(perm) ? "已授权" : "去设置";
    }

    /**
     * The status text set here is a placeholder; onResume, which runs after onCreate, replaces it
     * with the real state.
     */
    private void initWidget() {
        //storage
        setLabelItem(findViewById(R.id.storage_permission_label), "存储与相册读写权限",
                "如拒绝则无法正常读取音视频文件和进行剪辑。","去设置", Color.parseColor("#ffffff"),true);

        //record
        setLabelItem(findViewById(R.id.record_permission_label), "麦克风与录音",
                "如拒绝则无法正常进行音视频文件剪辑和存储。", "去设置", Color.parseColor("#ffffff"),true);

        //phone
        setLabelItem(findViewById(R.id.phone_permission_label), "电话与手机设备码",
               "帮助软件使用时的问题排查和分析。", "去设置", Color.parseColor("#ffffff"),true);
    }

    /**
     * color is a colour value, not a resource id, and goes straight to setTextColor. Passing
     * false for showLine hides the whole item.
     */
    private void setLabelItem(View item, String name, String details, String content, int color, boolean showLine) {
        TextView tv = item.findViewById(R.id.item_name);
        tv.setText(name);
        tv = item.findViewById(R.id.item_details);
        tv.setText(details);
        tv = item.findViewById(R.id.item_content);
        tv.setText(content);
        tv.setTextColor(color);
        // The activity handles every row click in onClick, keyed on the row id.
        item.setOnClickListener(this);
        item.setVisibility(showLine ? View.VISIBLE : View.GONE);
    }

    private void showAlert(String content) {
        SimpleAlert.show(this,
                "友情提示", content,
                "去设置",
                (dialog, which) -> {

                },
                "我再想想", null);
    }

    /**
     * Only the status text and its colour change; the title and details stay as initWidget set
     * them.
     */
    private void updateState(View itemLabel, String[] permissions) {
        TextView tv = itemLabel.findViewById(R.id.item_content);
        tv.setText(getPermissionState(permissions));
        tv.setTextColor(getPermissionContentColor(permissions));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // All three rows lead to the same app details page, where each permission can be changed.
        switch (v.getId()) {
            case R.id.phone_permission_label:
            case R.id.record_permission_label:
            case R.id.storage_permission_label:
            {//跳转系统设置
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI selects this app's details page; the package name comes from
                // ContextHolder, not from this activity.
                Uri uri = Uri.fromParts("package", ContextHolder.get().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_mgr);
        ActivityHelper.applyStatusBar(this);
        initWidget();
    }

    /**
     * Runs on first show and again each time the user comes back, for example from the settings
     * page opened in onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        //权限更新
        updateState(findViewById(R.id.storage_permission_label), storage_permission);
        updateState(findViewById(R.id.phone_permission_label), phone_permission);
        updateState(findViewById(R.id.record_permission_label), record_permission);
    }
}
