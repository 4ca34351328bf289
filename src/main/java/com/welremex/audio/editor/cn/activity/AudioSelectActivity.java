/*
 * Lets the user pick one or more audio files for the editing feature named by the caller's
 * functionType extra, then forwards the selection to that feature's activity. onCreate reads
 * functionType and calls initWidget, which maps it to selectType (200 for one source, 201 for at
 * least two), wires the library tabs, file picker, both lists and the search box, and loads data.
 * Every list tap or picker choice goes through select, which previews the file and records it in
 * musicInfoBox. The import button leads to startToFunction, which checks the count against
 * selectType and launches the target activity. mode (search or normal) and lastCheckId (current
 * tab) together decide which view updateViewByMode shows.
 */
package com.welremex.audio.editor.cn.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.angads25.filepicker.model.DialogProperties;
import app.ui.helper.ActivityHelper;
import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.ralletia.storage.StorageInitializer;
import app.ralletia.storage.MusicListManager;
import app.ralletia.storage.LicenseManager;

import com.fm.commons.base.PermissionCallBack;
import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.view.FilePickerView;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.ad.AtNativeBannerActivity;
import com.welremex.audio.editor.cn.adapter.SoundAdapter;
import com.welremex.audio.editor.cn.dialog.PermissionRequestAlertDialog;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.domian.MusicInfoBox;
import com.welremex.audio.editor.cn.utils.MusicInfoComparator;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class AudioSelectActivity extends AtNativeBannerActivity {
    @BindView(R.id.group_audio_rb)
    public RadioGroup groupAudioRb;
    @BindView(R.id.tv_no_audio)
    public TextView tvNoAudio;
    @BindView(R.id.file_picker_group)
    public ViewGroup filePickerGroup;
    @BindView(R.id.audio_list_view)
    public ListView audioListView;
    @BindView(R.id.search_result_list_view)
    public ListView audioSearchListView;
    @BindView(R.id.btn_cancel)
    public TextView btnCancel;
    @BindView(R.id.search_input)
    public EditText searchInput;
    @BindView(R.id.btn_audio_import)
    public Button btnAudioImport;
    @BindView(R.id.native_ad_container)
    public FrameLayout adContainer;
    public FilePickerView filePickerView;
    public SoundAdapter soundAdapter, searchResultAdapter;
    public AudioPlayer audioPlayer;
    public MusicInfoBox musicInfoBox;
    public MusicListManager soundManager;
    /**
     * Feature code from the intent extra, -1 when absent; it drives both updateSelectType and the
     * target chosen in startToFunction.
     */
    public int functionType;
    public int mode;
    /**
     * True while the file tab is checked; onBackPressed uses it to let the picker consume back
     * presses.
     */
    public boolean isFileSelection;
    public int selectType;
    /**
     * Id of the tab last accepted by the tab listener; it chooses the library part loadData shows
     * and whether updateViewByMode toggles the picker or the media list.
     */
    public int lastCheckId;
    public final int MODE_SEARCH = 100;
    public final int MODE_NORMAL = 101;
    /**
     * Set when the user is sent to the system settings page; onResume checks it and then clears
     * it.
     */
    public boolean forcePermissionCheck;
    public final String[] record_permission = new String[]{Manifest.permission.RECORD_AUDIO};
    public final int RECORD_PERMISSION_CODE = 102;

    /**
     * Search and cancel only switch mode; every branch falls through to updateViewByMode so
     * visibility follows the new mode.
     */
    @OnClick({R.id.btn_search, R.id.btn_cancel, R.id.btn_audio_import, R.id.tv_no_audio})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                mode = MODE_SEARCH;
                break;
            case R.id.btn_cancel:
                mode = MODE_NORMAL;
                break;
            case R.id.btn_audio_import: {
                // Recording permission is optional: when it is granted, or once the explanation
                // dialog has been shown and the property stored, the feature starts directly.
                if (isPermissionGranted(record_permission)) {
                    startToFunction(musicInfoBox);
                } else if (isProperty("show_record_effect_permission")) {
                    startToFunction(musicInfoBox);
                } else {
                    // Both dialog buttons end in startToFunction; the first also requests the
                    // permission and proceeds whether or not it is granted, only adding a notice
                    // on failure.
                    PermissionRequestAlertDialog alertDialog = new PermissionRequestAlertDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addPermission(record_permission, RECORD_PERMISSION_CODE, new PermissionCallBack() {
                                @Override
                                public void result(boolean isSuccess, List<String> list) {
                                    if (!isSuccess) {
                                        showNotice("申请失败");
                                    }
                                    startToFunction(musicInfoBox);
                                }
                            });
                            checkPermissions();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startToFunction(musicInfoBox);
                        }
                    });
                    alertDialog.setTitle("开启手机“录音权限");
                    alertDialog.setContent("开启录音权限可以用来解析音频轨道展示播放音频时的音轨动态效果,如需可申请");
                    alertDialog.show();
                    // Recorded so the isProperty check above can skip the dialog on later taps.
                    setProperty("show_record_effect_permission", "true");
                }
                break;
            }
            case R.id.tv_no_audio: {
                // Opens this app's system details page so the user can grant storage access; the
                // flag makes the next onResume re-check.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                forcePermissionCheck = true;
                break;
            }
        }
        updateViewByMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioUpdateChanged(ActionEvent ev) {
        int type = ev.getType();
        switch (type) {
            // Only event type 301 triggers a reload; every other type is ignored.
            case 301:
                loadData();
                break;
        }
    }

    /**
     * Order matters here. The adapters and musicInfoBox must exist before updateSelectType pushes
     * selectType into them. selectType must be set before config.selection_mode reads it.
     */
    private void initWidget() {
        mode = MODE_NORMAL;
        soundAdapter = new SoundAdapter(this, R.layout.sound_item);
        searchResultAdapter = new SoundAdapter(this, R.layout.sound_item);
        audioPlayer = new AudioPlayer();
        musicInfoBox = new MusicInfoBox();
        // Runs before lastCheckId is assigned, so it is still 0 here and the media-list branch of
        // updateViewByMode applies.
        updateViewByMode();
        updateSelectType();
        groupAudioRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Without the storage permission, tab changes are ignored entirely, so neither
                // isFileSelection nor lastCheckId changes.
                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)) {
                    return;
                }
                isFileSelection = checkedId == R.id.btn_rb_file;
                if (mode == MODE_NORMAL) {
                    // In search mode the search list covers this area, so only normal mode swaps
                    // the media list and the file picker.
                    audioListView.setVisibility((checkedId == R.id.btn_rb_file ? View.INVISIBLE : View.VISIBLE));
                    filePickerGroup.setVisibility((checkedId == R.id.btn_rb_file ? View.VISIBLE : View.INVISIBLE));
                }
                if (checkedId == R.id.btn_rb_file) {
                    filePickerView.initData();
                } else {
                    // Refills the main list with the library part of the newly checked tab.
                    soundAdapter.setItems(soundManager.getMusicListByType(libraryType(checkedId)));
                }
                lastCheckId = checkedId;
            }
        });
        lastCheckId = R.id.btn_rb_media;
        tvNoAudio.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNoAudio.getPaint().setAntiAlias(true);
        DialogProperties config = new DialogProperties();
        config.selection_type = 0;
        // selection mode follows the select type: 0 for single source, 1 otherwise
        config.selection_mode = (selectType == 200 ? 0 : 1);
        // The picker is rooted at the app directory and limited to a copy of the supported audio
        // extensions.
        config.root = new File(AppConstants.ROOT_DIR);
        config.extensions = Arrays.copyOf(SupportUtils.AUDIO_SUPPORT, SupportUtils.AUDIO_SUPPORT.length);
        filePickerView = new FilePickerView(this, config, filePickerGroup);
        filePickerView.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] strings) {
                // Only the first chosen path is used; a null MusicInfo or a file no longer on disk
                // shows a notice instead of selecting.
                MusicInfo info = soundManager.createMusicInfo(strings[0]);
                if (info == null || !FileUtils.exists(info.getPath())) {
                    showNotice("音乐不存在");
                    return;
                }
                select(info);
            }
        });
        audioListView.setAdapter(soundAdapter);
        audioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps in the main list and in search results go through the same null and
                // existence checks and both end in select.
                MusicInfo info = (MusicInfo) soundAdapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (!FileUtils.exists(info.getPath())) {
                    showNotice("音乐不存在");
                    return;
                }
                select(info);

            }
        });
        audioSearchListView.setAdapter(searchResultAdapter);
        audioSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MusicInfo info = (MusicInfo) searchResultAdapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (!FileUtils.exists(info.getPath())) {
                    showNotice("音乐不存在");
                    return;
                }
                select(info);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)) {
                    return;
                }
                String keyWord = searchInput.getText().toString();
                // An empty query returns without touching the adapter, so earlier results stay
                // listed.
                if (StringUtils.isEmpty(keyWord)) {
                    return;
                }
                List<MusicInfo> searchResult = soundManager.searchByName(keyWord);
                searchResultAdapter.setItems(searchResult);
            }
        });
        loadData();
    }

    /**
     * Without the storage permission this shows the settings hint, hides the import button and
     * leaves both lists untouched.
     */
    private void loadData() {
        if (isPermissionGranted(AppConstants.STORAGE_PERMISSIONS)) {
            tvNoAudio.setVisibility(View.INVISIBLE);
            btnAudioImport.setVisibility(View.VISIBLE);
        } else {
            tvNoAudio.setVisibility(View.VISIBLE);
            btnAudioImport.setVisibility(View.INVISIBLE);
            return;
        }
        // The adapter is refilled only when the full list is non-empty; a null or empty list
        // leaves previous items in place.
        List<MusicInfo> showList = soundManager.getMusicList();
        if (showList != null && showList.size() > 0) {
            // Sorts showList in place before handing the checked tab's part of it to the adapter.
            Collections.sort(showList, new MusicInfoComparator(false));
            // Shows only the checked tab's part, e.g. with the record tab checked libraryType
            // yields 2003.
            soundAdapter.setItems(soundManager.getMusicListByType(libraryType(lastCheckId)));
        }
    }

    /** The library part a tab lists: my edits 2004, recordings 2003, downloads 2001, else all media 2000. */
    private static int libraryType(int tabId) {
        switch (tabId) {
            case R.id.btn_rb_edit:
                return 2004;
            case R.id.btn_rb_record:
                return 2003;
            case R.id.btn_rb_download:
                return 2001;
            default:
                return 2000;
        }
    }

    private void select(MusicInfo info) {
        // Stops any running preview before the new one starts so only one file plays.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayer.stop();
        }
        // Both adapters get the same selection so the mark matches whichever list is visible.
        soundAdapter.setSelectList(info);
        searchResultAdapter.setSelectList(info);
        audioPlayer.prepare(info.getPath());
        audioPlayer.play();
        musicInfoBox.setSelect(info);
        // Enabled only when the box holds something; the label carries the count, e.g. three
        // selected items end in (3).
        btnAudioImport.setEnabled((musicInfoBox.getData().size() > 0));
        btnAudioImport.setText("下一步(" + musicInfoBox.getData().size() + ")");
    }

    // select type 200 takes one source file, 201 takes at least two
    private void updateSelectType() {
        // 1001 and 1005, which lead to the concat and mix screens in startToFunction, take two or
        // more sources; each other listed code takes one. An unlisted code, such as -1 when the
        // extra is absent, leaves selectType unchanged.
        switch (functionType) {
            case 1000: {
                selectType = 200;
                break;
            }
            case 1001: {
                selectType = 201;
                break;
            }
            case 1002: {
                selectType = 200;
                break;
            }
            case 1005: {
                selectType = 201;
                break;
            }
            case 1006: {
                selectType = 200;
                break;
            }
            case 1009: {
                selectType = 200;
                break;
            }
            case 1007: {
                selectType = 200;
                break;
            }
            case 1008: {
                selectType = 200;
                break;
            }
            case 1011:
            case 1010:
            case 1012:
                selectType = 200;
                break;
        }
        // Adapters and box get the same value so list selection and the box agree on single versus
        // multiple choice.
        soundAdapter.setSelectType(selectType);
        searchResultAdapter.setSelectType(selectType);
        musicInfoBox.setSelectType(selectType);
    }

    public void updateViewByMode() {
        // Only the current tab's own view is hidden or shown; the other stays as the tab listener
        // left it.
        if (mode == MODE_SEARCH) {
            btnCancel.setVisibility(View.VISIBLE);
            audioSearchListView.setVisibility(View.VISIBLE);
            searchInput.setVisibility(View.VISIBLE);
            if (lastCheckId == R.id.btn_rb_file) {
                filePickerGroup.setVisibility(View.INVISIBLE);
            } else {
                audioListView.setVisibility(View.INVISIBLE);
            }
        } else {
            btnCancel.setVisibility(View.INVISIBLE);
            audioSearchListView.setVisibility(View.INVISIBLE);
            searchInput.setVisibility(View.INVISIBLE);
            if (lastCheckId == R.id.btn_rb_file) {
                filePickerGroup.setVisibility(View.VISIBLE);
            } else {
                audioListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_select);
        ActivityHelper.applyStatusBar(this);
        // soundManager and functionType must be set before initWidget, which reads both.
        soundManager = BeanFactory.getBean(MusicListManager.class);
        functionType = getIntent().getIntExtra("functionType", -1);
        forcePermissionCheck = false;
        initWidget();
        EventTracker.onEvent(this, "AudioSelectShow", null);

        showAudioSelectNativeBanner(adContainer);
    }

    @Override
    public void onDestroy() {
        // Closes the picker and releases the player this activity created in initWidget.
        filePickerView.close();
        audioPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when something is selected, since playback starts only through select.
        if (musicInfoBox.getData().size() > 0) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a selection and an idle player, e.g. after onPause paused it, the player applies
        // its seek position.
        if (musicInfoBox.getData().size() > 0 && !audioPlayer.isPlaying()) {
            audioPlayer.applySeekPosition();
        }
        if (forcePermissionCheck) {
            isPermissionGranted(AppConstants.STORAGE_PERMISSIONS);
        }
        // Storage and license setup run on every resume, then the local music scan is started with
        // loadData as its callback and registered through addSubscription.
        StorageInitializer.init();

        BeanFactory.getBean(LicenseManager.class).initConfig();

        addSubscription(soundManager.loadLocalMusic(() -> loadData()));
        // Cleared after the check so only the first resume after visiting settings repeats it.
        forcePermissionCheck = false;
    }

    @Override
    public void permissionGrated() {
        // A granted permission continues to the chosen feature, like both dialog paths.
        startToFunction(musicInfoBox);
    }

    @Override
    public void permissionDenied() {

    }

    @Override
    public void onBackPressed() {
        // onBack() is evaluated first, so the picker sees every back press; the press is consumed
        // only when it returns true while the file tab is checked, otherwise the activity handles
        // it.
        if (filePickerView.onBack() && isFileSelection) {
            return;
        }
        super.onBackPressed();
    }

    public void startToFunction(MusicInfoBox box) {
        // Count check per selectType: e.g. selectType 201 with one selected file shows a notice
        // and stays here, while 200 needs at least one.
        if (selectType == 200 && box.getData().size() < 1) {
            showNotice("请选择一个音频源文件");
            return;
        }
        if (selectType == 201 && box.getData().size() < 2) {
            showNotice("最少选择两个音频源文件");
            return;
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        Intent intent = new Intent();
        // The whole box travels as an extra, so the target activity receives every selected file.
        intent.putExtra("musicInfoBox", box);
        Map<String, String> eventArgs = null;
        // Each listed code sets the target class and an analytics position label; the codes are
        // the same ones mapped in updateSelectType.
        switch (functionType) {
            case 1000: {
                intent.setClass(this, AudioCutActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "音频裁剪");
                break;
            }
            case 1001: {
                intent.setClass(this, AudioConcatActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "音频合成");
                break;
            }
            case 1002: {
                intent.setClass(this, AudioNoiseReductionActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "音频降噪");
                break;
            }
            case 1005: {
                intent.setClass(this, AudioMixActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "混音");
                break;
            }
            case 1006: {
                intent.setClass(this, AudioSpeedActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "变速");
                break;
            }
            case 1007: {
                intent.setClass(this, AudioConvertActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "格式转换");
                break;
            }
            case 1009: {
                intent.setClass(this, AudioPitchActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "音频变调");
                break;
            }
            case 1008: {
                intent.setClass(this, AudioFadeActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "淡入淡出");
                break;
            }
            case 1010: {
                intent.setClass(this, AudioSceneFieldActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "环境音效");
                break;
            }
            case 1011: {
                intent.setClass(this, AudioSoundFieldActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "声场效果");
                break;
            }
            case 1012: {
                intent.setClass(this, Audio3DRemixActivity.class);
                eventArgs = new HashMap<>();
                eventArgs.put("position", "空间效果");
                break;
            }
        }
        EventTracker.onEvent(this, "AudioSelectNextClick", eventArgs);
        startActivity(intent);
        // finish() removes this screen, so going back from the feature does not return here.
        finish();
    }

}
