/*
 * Shows a full-screen prompt to buy VIP, with optional buttons to log in and to watch a video, and
 * passes each button press to callbacks supplied by the caller. onCreate sets the layout and picks
 * the message and which buttons show. The click handler runs the matching callback, dismisses the
 * dialog and logs which button was pressed under one tracking event. Showing the dialog logs a
 * separate event. The four buttons reach onViewClick through the binding class.
 */
package com.welremex.audio.editor.cn.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import app.ralletia.AppConstants;
import app.ralletia.EventTracker;

import com.welremex.audio.editor.cn.R;

import java.util.HashMap;
import java.util.Map;

public class VipGuideDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.btn_watch_video)
    public Button btnWatchVideo;
    @BindView(R.id.btn_go_login)
    public Button btnGoLogin;

    public View.OnClickListener watchVideoClick;
    public View.OnClickListener goVipClick;
    public View.OnClickListener goLogin;

    /**
     * Read only in onCreate: true hides the login button and false shows it, so changing it after
     * creation has no visible effect.
     */
    public boolean isLogin;

    /**
     * Any of the three listeners may be null; onViewClick then skips that callback but still
     * dismisses the dialog and logs the click.
     */
    public VipGuideDialog(@NonNull Context context,
                          boolean isLogin,
                          View.OnClickListener watchVideoClick,
                          View.OnClickListener goVipClick,
                          View.OnClickListener goLogin) {
        super(context, R.style.dialog_full);
        this.watchVideoClick = watchVideoClick;
        this.goVipClick = goVipClick;
        this.goLogin = goLogin;
        this.isLogin = isLogin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_guide);

        // adEnabled is read once here, so the text and the watch-video button both
        // reflect its value at creation.
        if (AppConstants.adEnabled) {
            tvContent.setText("开通VIP享用剪辑次数无限制! 年卡低至3折\n\n您也可以看一个视频免费获得一次剪辑的机会哦!");
        } else {
            tvContent.setText("开通VIP享用剪辑次数无限制! 年卡低至3折\n");
        }

        btnWatchVideo.setVisibility(AppConstants.adEnabled ? View.VISIBLE : View.GONE);
        btnGoLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.btn_close, R.id.btn_go_vip, R.id.btn_go_login, R.id.btn_watch_video})
    public void onViewClick(View view) {
        // Each button case puts a position value naming the button pressed; the close button has
        // no callback and only dismisses.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_close:
                map.put("position", "右上角关闭");
                dismiss();
                break;

            case R.id.btn_go_vip:
                // The callback runs before dismiss, so it sees the dialog still showing.
                if (goVipClick != null) {
                    goVipClick.onClick(view);
                }
                map.put("position", "开通VIP");
                dismiss();
                break;


            case R.id.btn_go_login:
                if (goLogin != null) {
                    goLogin.onClick(view);
                }
                map.put("position", "已经有会员去登录");
                dismiss();
                break;

            case R.id.btn_watch_video:
                if (watchVideoClick != null) {
                    watchVideoClick.onClick(view);
                }
                map.put("position", "看视频");
                dismiss();
                break;

            default:
                // An id outside the four buttons sends the event with a null map instead of a
                // position.
                map = null;
                break;
        }
        // Reached after every case, so each click sends exactly one VipGuideDialogClick event.
        EventTracker.onEvent(getContext(), "VipGuideDialogClick", map);
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show() returns, once per show call.
        EventTracker.onEvent(getContext(), "VipGuideDialogShow", null);
    }
}
