/*
 * Plays one audio file whose path arrives in the "audioPath" intent extra, showing the path, a
 * seek bar, a play/pause button and a live waveform. initWidget builds the AudioPlayer, wires the
 * seek bar and calls init. When record permission is held, init attaches a Visualizer to the
 * player's audio session and feeds its waveform bytes into audioWave. The lifecycle methods pause,
 * resume and release the shared audioPlayer and visualizer. onCreate also counts how often this
 * screen opens each day in LocalStorage. It uses that count and stored properties to decide
 * whether to show a one-time review dialog and a phone-permission request.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ralletia.EventTracker;
import app.ralletia.AppConstants;
import app.ralletia.storage.DateFormatHelper;
import app.ralletia.storage.UserConfig;
import app.ui.helper.ActivityHelper;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.LocalStorage;
import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.dialog.ApprovalDialog;
import com.welremex.audio.editor.cn.widget.AudioPlayer;
import com.welremex.audio.editor.cn.widget.AudioWaveTwo;

public class AudioPlayActivity extends BaseRalleTiaActivity {

    @BindView(R.id.audioWave)
    public AudioWaveTwo audioWave;
    @BindView(R.id.play_seekBar)
    public SeekBar playSeekBar;
    @BindView(R.id.btn_play_pause)
    public Button btnPlayPause;

    /**
     * Created only in init when record permission is held, so it stays null otherwise; onDestroy
     * passes it to releaseVisualizer either way.
     */
    public Visualizer visualizer;

    public String audioPath;

    /**
     * Created in initWidget during onCreate. onPause, onResume, onDestroy and run all dereference
     * it, so it must exist before any of them runs.
     */
    public AudioPlayer audioPlayer;
    @BindView(R.id.tv_file_path)
    public TextView tvFilePath;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_play);
        // The services are fetched first because the date key and the counter below both use them.
        localStorage = BeanFactory.getBean(LocalStorage.class);
        userManager = BeanFactory.getBean(UserConfig.class);
        dateFormatHelper = BeanFactory.getBean(DateFormatHelper.class);

        // Day key in yyyy-MM-dd form; a new day means a new storage key, which starts again at the
        // default 0.
        today = dateFormatHelper.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

        successTime = localStorage.get("audioeditor_export_times_" + today, 0);

        ActivityHelper.applyStatusBar(this);
        ActivityHelper.lockPortrait(this);

        initWidget();


        // Runs after initWidget, so audioPlayer already exists and can be paused while the dialog
        // is up.
        showApproval();

        // Incremented and stored before the check, so the value compared is this open's number.
        // The first open of a day turns the stored 0 into 1 and nothing happens. The second open
        // makes it 2 and runs the phone-permission check, and later opens skip it.
        successTime++;

        localStorage.put("audioeditor_export_times_" + today, successTime);

        if (successTime == 2) {
            showPhonePermissionAlert();
        }

        EventTracker.onEvent(this, "AudioPlayShow", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        audioPlayer.release();
        releaseVisualizer(visualizer);
    }

    @Override
    public void onPause() {
        super.onPause();

        audioPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts playback whenever the screen returns to the foreground, mirroring the pause in
        // onPause.
        audioPlayer.play();

        showPlayerNativeAd(adContainer);

    }

    @Override
    public void run() {
        if (playSeekBar != null) {
            playSeekBar.setMax(audioPlayer.getDuration());
            playSeekBar.setProgress(audioPlayer.getCurrentPosition());
        }
        if (audioPlayer.isPlaying()) {
            btnPlayPause.setText("暂停");
        } else {
            btnPlayPause.setText("播放");
        }

        handler.removeCallbacks(this);
    }


    private void initWidget() {

        audioPath = getIntent().getStringExtra("audioPath");

        tvFilePath.setText(audioPath);

        audioWave.setType(1);

        audioPlayer = new AudioPlayer();
        // Once the player is prepared, the callback resets the seek bar to position 0 with the
        // duration as its maximum. updatePlayState then toggles play or pause from whatever state
        // init left, and updatePlayThread is called.
        audioPlayer.prepareWithCallback(audioPath, new AudioPlayer.AudioPrepareCallback() {
            @Override
            public void call(int duration) {
                playSeekBar.setProgress(0);
                playSeekBar.setMax(duration);
                updatePlayState();
                updatePlayThread();
            }
        });
        // Called right after preparation is requested; it sets up the visualizer when allowed and
        // then calls play.
        init(audioPlayer);


        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the drag ends, so moving the thumb does not seek continuously. The
            // progress uses the same units as getDuration, because that value set the maximum.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekBy(seekBar.getProgress());
            }
        });

    }

    /**
     * Toggle: pauses when playing, otherwise starts playback.
     */
    private void updatePlayState() {
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            audioPlayer.play();
        }
    }

    public void init(AudioPlayer audioPlayer) {

        if (isRecordPermission()) {
            // The Visualizer binds to the player's audio session id and stays disabled while the
            // capture size and listener are configured, since the Visualizer API accepts a capture
            // size only while disabled.
            visualizer = new Visualizer(audioPlayer.getMediaPlayer().getAudioSessionId());
            visualizer.setEnabled(false);

            // Index 1 of getCaptureSizeRange is the largest supported size; the capture rate is
            // half the maximum rate the Visualizer reports.
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            int rate = Visualizer.getMaxCaptureRate() / 2;
            visualizer.setCaptureSize(captureSize);

            // The last two arguments turn waveform capture on and FFT capture off, so only
            // onWaveFormDataCapture receives data, which goes straight to audioWave.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {

                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    //处理波形数据
                    audioWave.updateVisualizer(bytes);
                }

                public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    //处理频率数据
                }
            }, rate, true, false);

            visualizer.setEnabled(true);
        }
        // Playback starts whether or not a visualizer was created.
        audioPlayer.play();
    }


    @OnClick({R.id.btn_play_pause, R.id.btn_delete, R.id.btn_mine_edit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                updatePlayState();
                break;
            // Removes the file's media entry, then the file on disk, then closes the screen.
            case R.id.btn_delete:

                MediaOperation.deleteOwnerMediaFile(this,
                        audioPath, 1);

                FileUtils.deleteByPath(audioPath);
                showNotice("删除成功");
                finish();
                break;
            // Opens the sound list with this screen named as the source in the position extra, and
            // finishes this screen.
            case R.id.btn_mine_edit:
                Intent intent = new Intent(this, SoundListActivity.class);
                intent.putExtra("position", "音频播放页");
                startActivity(intent);
                finish();
                break;
        }
    }

    //需要的参数
    public LocalStorage localStorage;
    public UserConfig userManager;
    public String today;
    /**
     * Number of times this screen has opened today, read from and written back to the date-keyed
     * LocalStorage entry.
     */
    public int successTime;
    public DateFormatHelper dateFormatHelper;

    /**
     * Shows the review dialog at most once. It skips when the intent has a non-empty preplay extra
     * or the approval property is already set. Otherwise it pauses playback and shows the dialog,
     * then sets the property right after show, so closing the dialog without a choice still counts
     * as shown.
     */
    private void showApproval() {

        // 带 preplay 参数时不展示审核弹窗
        String preplay = getIntent().getStringExtra("preplay");
        if (!StringUtils.isEmpty(preplay)) {
            return;
        }

        //只展示一次
        if (isProperty("audio_editor_approval_show")) {
            return;
        }

        //暂停播放
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }

        // The first listener opens this package's store details page with ACTION_VIEW and shows a
        // notice if no app can handle it. The second listener opens FeedBackActivity with a title,
        // a url and postData.
        ApprovalDialog dialog = new ApprovalDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //好评跳转
                try {
                    Uri uri = Uri.parse("market://details?id=" + getApplication().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    showNotice("无法打开应用市场");
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //反馈跳转
                Intent intent = new Intent();
                intent.setClass(getContext(), FeedBackActivity.class);

                intent.putExtra("title", "意见反馈");

                StringBuffer postData = new StringBuffer();

                // User name, icon URL and uid are appended as key=value pairs joined by & only for
                // a logged-in user; otherwise postData is an empty string.
                if (userManager.isLoggedIn()) {
                    postData.append("nickname=" + userManager.getUser().getName());
                    postData.append("&avatar=" + userManager.getUser().getIconurl());
                    postData.append("&openid=" + userManager.getUser().getUid());
                }

                intent.putExtra("url", "https://support.qq.com/products/PRODUCT_ID");
                intent.putExtra("postData", postData.toString());

                startActivity(intent);
            }
        });

        dialog.show();

        setProperty("audio_editor_approval_show", "true");
    }

    public final String PHONE_REQUEST_TIMES = "ralletia_phone_request_times";
    /**
     * Windows in milliseconds: 86,400,000 and 172,800,000, both small enough for int.
     */
    public final int hours_24 = 24 * 60 * 60 * 1000;
    public final int hours_48 = 2 * 24 * 60 * 60 * 1000;

    /**
     * 手机权限访问
     */
    private void showPhonePermissionAlert() {

        // The request happens only when the permission is not granted, fewer than two requests
        // have been made and the app has been opened at least twice. The first request also needs
        // 24 hours since the first open, and the second needs 48 hours.
        if (isPermissionGranted(AppConstants.phonePermission)) {
            return;
        }

        //已经展示过 2 次权限，就不再展示了
        int showTimes = 0;
        // The stored request count stays 0 when the property is absent.
        if (isProperty(PHONE_REQUEST_TIMES)) {
            showTimes = Integer.parseInt(getProperty(PHONE_REQUEST_TIMES));
        }

        if (showTimes >= 2) {
            return;
        }

        //使用 2 次及以上再提醒
        int openTimes = 1;
        // The open count defaults to 1 when the property is absent, and 1 fails the check below.
        if (isProperty("audioeditor_open_times")) {
            openTimes = Integer.parseInt(getProperty("audioeditor_open_times"));
        }
        if (openTimes < 2) {
            return;
        }

        long showTime = System.currentTimeMillis();
        // Expects the first-open property to hold a millisecond timestamp; Long.parseLong throws
        // if it is absent or not numeric.
        long openFirstTimes = showTime - Long.parseLong(getProperty("audioeditor_first_open_time"));

        // Each flag is true while less than its window has passed. For example, with 30 hours
        // elapsed hours24 is false and hours48 is true: a first request goes ahead and a second is
        // held back.
        boolean hours24 = openFirstTimes < hours_24;
        boolean hours48 = openFirstTimes < hours_48;

        logInfo("网络时间：" + dateFormatHelper.formatTime(showTime, "yyyy-MM-dd:HH:mm:ss"));
        logInfo("本地时间：" + dateFormatHelper.formatTime(System.currentTimeMillis(), "yyyy-MM-dd:HH:mm:ss"));

        logInfo("距离首次已经过去了：" + (openFirstTimes / 1000 / 60 / 60));
        logInfo("距离首次打开时间大于24小时：" + hours24 + " , 大于48小时 ： " + hours48);

        // 第一次需距首次打开满 24 小时，第二次需满 48 小时
        if (showTimes < 1) {
            if (hours24) {
                return;
            }
        } else {
            if (hours48) {
                return;
            }
        }

        //申请权限
        startPermissionRequest(3000);

        // The count rises as soon as the request is started, whatever the user answers, so after
        // two requests the check above stops all further ones.
        setProperty(PHONE_REQUEST_TIMES, String.valueOf(showTimes + 1));

    }
}
