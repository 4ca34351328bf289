/*
 * Lets the user type up to 500 characters, hear them spoken, or synthesize them to an mp3 file and
 * then open that file in AudioPlayActivity. onCreate gets a TtsManager from BeanFactory and
 * initializes it, then initWidget sets up the wave view, the TTS progress listener and the length
 * counter. The two buttons route through onViewClick, which either toggles speech or calls
 * saveMedia. The progress listener tells the two jobs apart by utterance ID, "speak" or "save",
 * and posts its view changes through SubscribeUtils. audioPath is shared state: saveMedia sets it
 * before synthesis, and the "save" completion callback reads it.
 */
package com.welremex.audio.editor.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.audio.ffmpeg.AudioTagHelper;
import app.voice.audio.editor.core.manager.TtsManager;

import com.fm.commons.logic.BeanFactory;
import com.fm.commons.logic.MediaOperation;
import com.fm.commons.util.FileUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;

import me.xfans.lib.voicewaveview.VoiceWaveView;
import me.xfans.lib.voicewaveview.WaveMode;

import rx.Subscription;
import rx.functions.Action0;

/**
 * Text-to-speech screen; views and click handling are wired by the matching ButterKnife binding
 * class.
 */
public class TextToAudioActivity extends BaseRalleTiaActivity {

    /**
     * Obtained in onCreate and used for speaking, saving and shutdown; it must exist before
     * initWidget installs the progress listener on it.
     */
    public TtsManager ttsManager;

    @BindView(R.id.edit_input)
    public EditText editInput;

    @BindView(R.id.tv_input_alert)
    public TextView tvInputAlert;

    @BindView(R.id.voiceWaveView0)
    public VoiceWaveView voiceWaveView;

    @BindView(R.id.voice_close)
    public ImageView btnVoiceClose;

    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;


    /**
     * Only onViewClick changes this flag. It flips on every voice-button click, so the next click
     * stops speech if the previous one started it, and starts speech otherwise.
     */
    public boolean speak;
    /**
     * Target file of the latest save. The "save" onDone callback reads it to check the file and
     * hand it to the player, and each new save replaces it.
     */
    public String audioPath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_text_to_audio);
        ActivityHelper.applyStatusBar(this);
        setTitle("文字转语音");

        // init runs before initWidget, so the manager is set up before its progress listener is
        // attached.
        ttsManager = BeanFactory.getBean(TtsManager.class);
        ttsManager.init();
        initWidget();

    }

    @Override
    public void onDestroy() {
        // Stop and shutdown are only called when the manager reports it finished initializing.
        if (ttsManager.isInitialized()) {
            ttsManager.stop();
            ttsManager.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the ad into adContainer on every resume, not only the first.
        showWordNativeAd(adContainer);
    }

    /**
     * Configures the wave animation and both listeners, then sets the idle state: close icon
     * shown, wave hidden.
     */
    private void initWidget() {
        // The bar heights below form a fixed pattern in the order they are added, one header, the
        // body bars, then one footer.
        voiceWaveView.setDuration(200);
        voiceWaveView.addHeader(2);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(8);
        voiceWaveView.addFooter(2);
        voiceWaveView.setWaveMode(WaveMode.LEFT_RIGHT);
        voiceWaveView.setLineWidth(5f);
        voiceWaveView.setLineSpace(2);

        // Only utterance IDs "speak" and "save" are handled; any other ID is just logged.
        ttsManager.setProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String utteranceId) {
                logInfo("onStart : " + utteranceId);
                // A "save" start changes nothing on screen, because the progress dialog from
                // saveMedia is already showing.
                if ("speak".equals(utteranceId)) {
                    SubscribeUtils.doOnUIThread(new Action0() {
                        @Override
                        public void call() {
                            btnVoiceClose.setVisibility(View.INVISIBLE);
                            voiceWaveView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onError(String utteranceId) {
                logInfo("onError : " + utteranceId);
                if ("speak".equals(utteranceId)) {
                    // The wave stops at once, but the close icon returns only after 1000 ms. The
                    // delayed task is registered through addSubscription like the activity's other
                    // subscriptions.
                    Subscription subscription = SubscribeUtils.doOnUIThreadDelayed(new Action0() {
                        @Override
                        public void call() {
                            btnVoiceClose.setVisibility(View.VISIBLE);
                            voiceWaveView.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                    addSubscription(subscription);
                    voiceWaveView.stop();
                } else if ("save".equals(utteranceId)) {
                    SubscribeUtils.doOnUIThread(new Action0() {
                        @Override
                        public void call() {
                            showNotice("保存失败,异常");
                            dismissProgress();
                        }
                    });
                }
            }

            @Override
            public void onDone(String utteranceId) {
                logInfo("onDone : " + utteranceId);
                // Same teardown as the "speak" error path: stop the wave now, restore the idle
                // views one second later.
                if ("speak".equals(utteranceId)) {
                    Subscription subscription = SubscribeUtils.doOnUIThreadDelayed(new Action0() {
                        @Override
                        public void call() {
                            btnVoiceClose.setVisibility(View.VISIBLE);
                            voiceWaveView.setVisibility(View.INVISIBLE);
                        }
                    }, 1000);
                    addSubscription(subscription);
                    voiceWaveView.stop();
                } else if ("save".equals(utteranceId)) {
                    SubscribeUtils.doOnUIThread(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                            // Success depends on the file existing at audioPath, not on the
                            // callback alone, so a missing file shows the failure notice instead.
                            if (FileUtils.exists(audioPath)) {
                                showNotice("保存成功");

                                AudioTagHelper tagHelper = new AudioTagHelper();
                                // Tags are pushed to the media store only when hasTags succeeds;
                                // the player opens either way.
                                if (tagHelper.hasTags(audioPath)) {
                                    MediaOperation.updateAudio(getContext(), audioPath, tagHelper.getTags());
                                }

                                // The same path is passed under both "uri" and "audioPath".
                                Intent intent = new Intent();
                                intent.setClass(getContext(), AudioPlayActivity.class);
                                intent.putExtra("uri", audioPath);
                                intent.putExtra("audioPath", audioPath);
                                startActivity(intent);
                                // The screen closes after a successful save, so going back from
                                // the player skips it.
                                finish();
                            } else {
                                showNotice("保存失败,请稍后尝试");
                            }
                            // Called on both branches of the file check, but not on the onError
                            // path.
                            costTime("word");
                        }
                    });
                }
            }

        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against the cap. For example, 12 characters display as
                // "12/500". Typing is not blocked; only saveMedia enforces the limit.
                tvInputAlert.setText(editInput.getText().toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnVoiceClose.setVisibility(View.VISIBLE);
        voiceWaveView.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles both buttons. The binding class forwards clicks here through a debouncing listener.
     */
    @OnClick({R.id.btn_voice, R.id.btn_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_voice:
                if (speak) {
                    ttsManager.stop();
                    voiceWaveView.stop();
                    btnVoiceClose.setVisibility(View.VISIBLE);
                    voiceWaveView.setVisibility(View.INVISIBLE);
                } else {
                    // Speaks whatever the field holds; speech has no length check, unlike saving.
                    ttsManager.speak(editInput.getText().toString());
                    voiceWaveView.start();
                    btnVoiceClose.setVisibility(View.INVISIBLE);
                    voiceWaveView.setVisibility(View.VISIBLE);
                }
                speak = !speak;
                break;
            case R.id.btn_save:
                // The event is reported even when saveMedia rejects over-long text.
                saveMedia();
                // 上报给统计器 点击点击保存文字音频
                EventTracker.onEvent(this, "Text2AudioStart", null);
                break;
            default:
                break;
        }
    }

    private void saveMedia() {
        // Counts Java chars, so 500 passes and 501 is rejected before any progress dialog or file
        // name is created.
        if (editInput.getText().toString().length() > 500) {
            showNotice("请输入少于500字的文章");
            return;
        }
        // The dialog opened here is closed by the "save" onDone or onError callback.
        showProgress("正在保存...");

        // The millisecond timestamp gives each save its own name, e.g. "/tts_<millis>.mp3" under
        // editPath. Two saves in the same millisecond would share a name.
        audioPath = AppConstants.editPath + "/tts_" + System.currentTimeMillis() + ".mp3";

        // The result comes back asynchronously through the progress listener under the "save"
        // utterance ID.
        ttsManager.synthesizeToFile(editInput.getText().toString(), audioPath);
    }
}
