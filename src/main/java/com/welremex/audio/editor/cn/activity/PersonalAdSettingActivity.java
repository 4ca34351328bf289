/*
 * Shows two labelled setting rows and lets the user switch personalised ads on or off. onCreate
 * sets the layout and status bar, then initWidget fills both rows through setLabelItem and wires
 * the first row's checkbox. The checkbox starts from the stored preference. On each change it
 * tells AdSettingNotifier and writes the new value back to AppPreferences, which keeps the two in
 * step.
 */
package com.welremex.audio.editor.cn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import app.ui.helper.ActivityHelper;
import app.audio.editor.core.common.ads.AdSettingNotifier;
import app.ralletia.storage.AppPreferences;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;

public class PersonalAdSettingActivity extends BaseViewActivity {


    @BindView(R.id.personal_ad_setting)
    public View personalAdSetting;

    @BindView(R.id.personal_ad_info)
    public View personalAdInfo;


    /**
     * Both rows use the same item views (name, checkbox, info). Only the first row keeps its
     * checkbox visible, because its boxVisibility argument is true.
     */
    private void initWidget() {
        // 设置项显示
        setLabelItem(personalAdSetting,
                "程序化广告设置",
                "程序化广告是第三方广告平台使用的通用广告技术，APP本身并无该功能，第三方广告会根据您在应用内的广告偏好进行智能推荐，您可以打开或关闭该广告展示设置。如果关闭，您看到的广告数量不会减少，但是广告精准程度将降低。关闭和打开按钮都不影响您的正常使用本APP。",
                true,
                true);


        // 设置项显示
        setLabelItem(personalAdInfo,
                "个性化内容推荐说明",
                "本APP内只有广告内容是通过网络进行传输，其它都只是功能。用户在本APP时使用的任何功能模块，我们都不会收集用户行为、偏好进行智能分析和推荐。请您放心使用。",
                false,
                true);


        AppCompatCheckBox checkBox = personalAdSetting.findViewById(R.id.item_checkbox);
        // The saved value is applied before the listener is attached, so restoring it neither
        // calls AdSettingNotifier nor rewrites the preference.
        checkBox.setChecked(AppPreferences.isPersonalAdSetting());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AdSettingNotifier.setAdEnabled(isChecked);
            AppPreferences.setPersonalAdSetting(isChecked);
        });

    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden checkbox or row gives up its space in
     * the layout.
     */
    private void setLabelItem(View view, String name, String info, boolean boxVisibility, boolean lineVisibility) {
        TextView nameView = view.findViewById(R.id.item_name);
        nameView.setText(name);

        AppCompatCheckBox checkBox = view.findViewById(R.id.item_checkbox);
        checkBox.setVisibility(boxVisibility ? View.VISIBLE : View.GONE);

        TextView infoView = view.findViewById(R.id.item_info);
        infoView.setText(info);

        view.setVisibility(lineVisibility ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_personal_ad_settting);

        ActivityHelper.applyStatusBar(this);


        // initWidget reads the bound row views, so it has to run after setContentView.
        initWidget();

    }


}
