package com.welremex.audio.editor.cn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.helper.ActivityHelper;

import com.fm.commons.util.ApkResources;
import com.fm.commons.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.domian.PrivacyData;
import com.welremex.audio.editor.cn.logic.CrashHandler;

import java.io.InputStream;
import java.util.List;

/**************
 * 服务条款/隐私政策的详情
 **************/
public class PrivacyDetailsActivity extends BaseViewActivity {

    public final String SERVICE_JSON = "service.json";
    public final String PRIVACY_JSON = "privacy.json";
    public final String PURCHASE_TXT = "purchase_notes.txt";
    public final String COPYRIGHT_TXT = "copyright.txt";
    /**
     * Every view this screen builds in code is added here, one TextView for each piece of text.
     */
    public LinearLayout contentGroup;
    public String file;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_details);
        contentGroup = findViewById(R.id.content_group);
        ActivityHelper.applyStatusBar(this);

        initFile();
        initWidget();
    }

    /**
     * All text shares one colour and line spacing; only alignment, size and boldness vary.
     * setLineSpacing(5, 1) adds 5 pixels between lines and keeps the normal multiplier, and
     * setTextSize takes sp.
     */
    private TextView createTextView(String text, int gravity, int textSize, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        textView.getPaint().setFakeBoldText(bold);
        textView.setLineSpacing(5, 1);

        return textView;
    }

    private void initFile() {
        String name = getIntent().getStringExtra("fileName");

        // A missing or empty extra falls back to the privacy policy.
        if (StringUtils.isEmpty(name)) {
            file = PRIVACY_JSON;
            return;
        }

        if (name.equals("service")) {
            file = SERVICE_JSON;
        } else if (name.equals("privacy")) {
            file = PRIVACY_JSON;
        } else if (name.equals("purchase")) {
            file = PURCHASE_TXT;
        } else if (name.equals("copyright")) {
            file = COPYRIGHT_TXT;
        }
    }

    /**
     * The title is added before the list is checked, so it is already shown when an empty list
     * closes the activity. Null items are skipped. For example, a title, three items and the end
     * line make eight child views.
     */
    private void initViews(PrivacyData privacyData) {
        TextView titleView = createTextView(privacyData.getTitle(), Gravity.CENTER, 17, true);
        contentGroup.addView(titleView);
        List<PrivacyData.PrivacyDataItem> contents = privacyData.getContentList();
        if (contents == null || contents.size() == 0) {
            showNotice("加载文件异常");
            finish();
            return;
        }
        for (PrivacyData.PrivacyDataItem dataItem : contents) {
            if (dataItem != null) {
                TextView labelView = createTextView(dataItem.getLabel(), Gravity.TOP | Gravity.LEFT, 13, true);
                contentGroup.addView(labelView);
                TextView contentView = createTextView(dataItem.getContent(), Gravity.TOP | Gravity.LEFT, 13, false);
                contentGroup.addView(contentView);
            }
        }

        TextView endView = createTextView(privacyData.getEnd(), Gravity.RIGHT, 14, false);
        contentGroup.addView(endView);
    }

    private void initWidget() {
        String content = loadContent();
        if (StringUtils.isEmpty(content)) {
            showNotice("加载文件异常");
            finish();
            return;
        }

        if (file.equals(PURCHASE_TXT) || file.equals(COPYRIGHT_TXT)) {
            TextView contentView = createTextView(content, Gravity.LEFT, 14, false);
            contentGroup.addView(contentView);
        } else {

            // showNotice stays true unless parsing returns a non-null object. The finally block
            // reads it, so an exception and a null result both end in the same notice and finish.
            boolean showNotice = true;
            PrivacyData privacyData = null;
            try {
                privacyData = gson.fromJson(content, new TypeToken<PrivacyData>() {
                }.getType());

                if (privacyData != null) {
                    showNotice = false;
                }
            } catch (Exception e) {
                CrashHandler.getInstance().handleException(e);
                e.printStackTrace();
            } finally {
                if (showNotice) {
                    showNotice("加载文件异常");
                    finish();
                }
            }

            // finish() does not stop this method, so this check keeps initViews from running after
            // a failed parse.
            if (!showNotice) {
                initViews(privacyData);
            }
        }

    }

    /**
     * Reads the whole file into a buffer sized by available() and decodes it as UTF-8. Any
     * exception or other Throwable falls through to an empty string, which initWidget treats as a
     * load failure.
     */
    private String loadContent() {

        InputStream is = null;

        try {
            is = ApkResources.getInputStream(file);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其它错误同样返回空内容
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

}
