/*
 * Background service that scans the external audio media store and publishes the resulting track
 * list. onCreate prepares shared state; each start command briefly enters the foreground,
 * registers a content observer on the audio media URI and starts a scan, and later change
 * notifications from that observer start further scans. A scan builds MusicInfo entries with
 * duration, size, modification time, pinyin sort key and first letter, caches embedded cover bytes
 * in albumMapData, then hands list and cache to MusicListManager and posts an ActionEvent with
 * code 301 on EventBus. The isScanning flag makes any request arriving during a scan return at
 * once, and such a request is not queued for later.
 */
package com.welremex.audio.editor.cn.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.media.MediaInfo2;
import app.pinyin.PinyinUtils;
import app.ralletia.AppConstants;
import app.audio.ffmpeg.FfmpegCommands;
import app.ralletia.storage.MusicListManager;

import com.fm.commons.event.ActionEvent;
import com.fm.commons.http.ContextHolder;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.FileUtils;
import com.fm.commons.util.StringUtils;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.MusicInfo;
import com.welremex.audio.editor.cn.impl.DebugLogger;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.utils.SupportUtils;
import com.welremex.audio.editor.cn.widget.AudioUpdateObserver;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

public class AudioDataUpdateService extends Service implements DebugLogger, AudioUpdateObserver.AudioDataChangeListener {

    /**
     * Both permissions must be granted before a scan starts; the check only applies on API 23 and
     * above.
     */
    public final String[] storage_permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Notification channel id, built from the app name so each app build gets its own channel.
     */
    public final String PRIMARY_CHANNEL = "audio_editor_" + AppConstants.APP_NAME;

    /**
     * Cover art cache keyed by file path; it lives as long as the service and is not cleared here,
     * so entries for removed files stay and are passed to MusicListManager with each list.
     */
    public Map<String, byte[]> albumMapData;

    /**
     * One retriever is reused for every track; isScanning keeps scans from using it at the same
     * time.
     */
    public MediaMetadataRetriever mediaMetadataRetriever;

    /**
     * Holds every scan subscription so onDestroy can cancel any scan still running.
     */
    public CompositeSubscription compositeSubscription;
    public AudioUpdateObserver audioUpdateObserver;

    public MusicListManager soundManager;//存放所有扫描到的音频文件的列表

    /**
     * Set when a scan starts and reset in both the success and error callbacks.
     */
    public boolean isScanning; //防止多次重复扫描音频文件

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void logInfo(String msg) {
        if (ApkResources.isDebug()) {
            Log.d("ijimu", msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The manager that receives each finished scan result.
        soundManager = BeanFactory.getBean(MusicListManager.class);
        mediaMetadataRetriever = new MediaMetadataRetriever();
        albumMapData = new HashMap<>();
        compositeSubscription = new CompositeSubscription();

        isScanning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Order matters: the foreground step comes first, then the observer is registered before
        // the scan so changes made during the scan still trigger a notification.
        startForeground();
        registerContentResolverObserver();
        startScanAudio();
        // Returns the default start mode of Service.
        return super.onStartCommand(intent, flags, startId);
    }

    public void startForeground() {
        // Below API 26 nothing happens here, since notification channels do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager nm =
                    (NotificationManager) ContextHolder.get().getSystemService(Context.NOTIFICATION_SERVICE);
            // Minimum importance with badge, lights, vibration and sound all off keeps the channel
            // as quiet as possible.
            NotificationChannel nc =
                    new NotificationChannel(PRIMARY_CHANNEL, AppConstants.APP_NAME, NotificationManager.IMPORTANCE_MIN);
            nc.setShowBadge(false);
            nc.setLightColor(Color.BLUE);
            nc.enableLights(false);
            nc.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            nc.enableVibration(false);
            nc.enableLights(false);
            nc.setSound(null, null);
            nm.createNotificationChannel(nc);

            // The channel id given to the builder is replaced by setChannelId below, so the
            // notification goes on the channel created above.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName() + "_" + AudioDataUpdateService.class.getName());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setShowWhen(false);
            builder.setTimeoutAfter(100l);
            builder.setOnlyAlertOnce(true);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            builder.setChannelId(PRIMARY_CHANNEL);
            builder.setSmallIcon(R.drawable.ic_launcher);
            // The notification id must be nonzero; stopForeground(true) right after removes the
            // notification, so a service started with startForegroundService meets the
            // startForeground call requirement without leaving a visible notification.
            startForeground(31248, builder.build());
            stopForeground(true);

            logInfo(AudioDataUpdateService.class.getName() + " : startForeground");
        }
    }

    @Override
    public void onChanged() {
        logInfo(AudioDataUpdateService.class + " onAudioChanged");
        startScanAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logInfo(AudioDataUpdateService.class + " destroy");
        // Unregistering the observer and unsubscribing all scans means no rescan or result
        // callback runs after the service is gone.
        unRegisterContentResolverObserver();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            compositeSubscription.clear();
        }
    }

    /**
     * Linear search for duplicate paths: null or empty lists give false and null entries are
     * skipped, so deduplicating n tracks costs O(n²) comparisons.
     */
    private boolean isContains(List<MusicInfo> list, String path) {
        if (list == null || list.size() == 0) {
            return false;
        }

        for (MusicInfo soundInfo : list) {
            if (soundInfo == null) {
                continue;
            }

            if (TextUtils.equals(soundInfo.getPath(), path)) {
                return true;
            }
        }
        return false;
    }

    private void registerContentResolverObserver() {
        if (audioUpdateObserver == null) {
            // Created once, with a main-looper Handler, so change callbacks arrive on the main
            // thread.
            audioUpdateObserver = new AudioUpdateObserver(new Handler(Looper.getMainLooper()));
            audioUpdateObserver.setListener(this);
        }
        // notifyForDescendants is true, so changes to single item URIs under the audio URI are
        // also reported.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, audioUpdateObserver);
    }

    private void unRegisterContentResolverObserver() {
        if (audioUpdateObserver != null) {
            getContentResolver().unregisterContentObserver(audioUpdateObserver);
            // Cleared so the next register call creates a fresh observer.
            audioUpdateObserver = null;
        }
    }

    public boolean checkPermissionGranted(String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array gives true.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isPermissionGranted(String[] permission) {
        // Below API 23, permissions are granted at install, so no runtime check is needed.
        return Build.VERSION.SDK_INT < 23 || checkPermissionGranted(permission);
    }

    private int getDuration(String path) {
        // Fallback when the media store reports no duration: probes the file with FFmpeg, which
        // reports seconds as a decimal string.
        MediaInfo2 mediaInfo = FfmpegCommands.probeMedia(path);
        if (mediaInfo != null) {
            logInfo("read music duration : " + mediaInfo.getDuration() + " , path : " + path);
            if (!StringUtils.isEmpty(mediaInfo.getDuration())) {
                // Seconds become whole milliseconds, truncated: "12.3456" gives 12345. A
                // non-numeric string makes parseDouble throw out of the scan's query function.
                int duration = (int) (Double.parseDouble(mediaInfo.getDuration()) * 1000);
                logInfo("convert duration : " + duration + " , path : " + path);
                return duration;
            }
        }
        // A missing probe result or empty duration yields 0, which causes the track to be skipped.
        return 0;
    }

    public void startScanAudio() {
        // Both early returns are silent; the caller gets no sign that no scan started.
        if (!isPermissionGranted(storage_permission)) {
            return;
        }

        if (isScanning) {
            return;
        }

        isScanning = true;

        Subscription subscription = SubscribeUtils.generate(new Func0<Observable<List<MusicInfo>>>() {
            @Override
            public Observable<List<MusicInfo>> call() {
                // Built fresh on each scan, so the published list holds only what this query
                // found.
                List<MusicInfo> list = new LinkedList<>();
                //1.获取内容解析者对象
                ContentResolver resolver = ContextHolder.get().getContentResolver();
                //执行查询语句
                Cursor cursor = resolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null, null, null, null);
                // With no cursor, null is emitted; the success callback then clears isScanning but
                // leaves the manager's data unchanged.
                if (cursor == null) {
                    return Observable.just(null);
                }

                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the provider lacks a column, which ends the
                    // scan through the error path.
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));// 文件名
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));// 路径
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));// 时长
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)); // 文件大小
                    long modifyTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000L; // seconds to ms

                    // A track is kept only if its suffix is a supported audio type, the file still
                    // exists, and its path has not already been added in this scan.
                    if (SupportUtils.isAudioSupport(FileUtils.getSuffix(path)) && FileUtils.exists(path) && !isContains(list, path)) {
                        if (duration == 0) {
                            duration = getDuration(path);
                        }

                        // Tracks whose duration is still zero or negative after probing are
                        // dropped.
                        if (duration > 0) {
                            MusicInfo soundInfo = new MusicInfo();
                            soundInfo.setName(name);
                            soundInfo.setPath(path);
                            soundInfo.setDuration(duration);
                            soundInfo.setSize(size);
                            soundInfo.setType(FileUtils.getSuffix(path));
                            // When the media store has no modification time, the file's own
                            // lastModified is used.
                            soundInfo.setModifyTime(modifyTime > 0 ? modifyTime : new File(path).lastModified());

                            // Cached covers are reused across scans, so the retriever only runs
                            // for paths not seen before.
                            byte[] data = albumMapData.get(path);
                            if (data == null) {
                                // Read failures are ignored on purpose so that one bad file does
                                // not end the scan.
                                try {
                                    mediaMetadataRetriever.setDataSource(path);
                                    data = mediaMetadataRetriever.getEmbeddedPicture();
                                } catch (Exception e) {
                                }

                                if (data == null) {
                                    // A one-byte placeholder marks "no embedded art" so the path
                                    // is cached and not retried on later scans.
                                    data = new byte[1];
                                }
                                albumMapData.put(path, data);
                            }

                            // Pinyin with no separator, lowercased, serves as the sort key for the
                            // name.
                            String spellName = PinyinUtils.toPinyin(name, "").toLowerCase();
                            soundInfo.setSpellName(spellName);

                            // The index letter is the first character of spellName, or "#" when it
                            // is empty: a spellName of "rain" gives "r".
                            String letter = "#";
                            if (!StringUtils.isEmpty(spellName)) {
                                letter = spellName.substring(0, 1);
                            }
                            soundInfo.setLetter(letter);
                            //将每一首歌保存
                            list.add(soundInfo);
                        }
                    }
                }
                //关闭数据库查询
                cursor.close();
                // May be an empty list, which still replaces the manager's data.
                return Observable.just(list);
            }
        }, new Action1<List<MusicInfo>>() {
            @Override
            public void call(List<MusicInfo> list) {
                // The flag is reset first so that a change arriving during publishing can start a
                // new scan.
                isScanning = false;

                if (list != null) {
                    // The manager gets the list together with the whole cover cache, then the
                    // event tells subscribers that new data is ready.
                    soundManager.setData(list, albumMapData);
                    EventBus.getDefault().post(new ActionEvent(301));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error goes through CrashHandler, which may show a debug toast and run its
                // hook but does not end the process.
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                // Resetting the flag lets later change notifications scan again after a failure.
                isScanning = false;
            }
        });

        // Tracked so onDestroy can cancel it.
        compositeSubscription.add(subscription);
    }
}
