/*
 * Builds one ExoPlayer with adaptive track selection and a bandwidth meter, binds it to the
 * StandardExoPlayerView found in the given layout, and plays URIs passed to playUri. Each URI's
 * content type is inferred to pick a SmoothStreaming, DASH, HLS or progressive source. All of
 * these sources fetch through data-source factories obtained from AdSdkManager. The player starts
 * by itself once prepared, and the play/pause, restart and rotation calls are forwarded to the
 * view. Player errors are logged, with a specific message for decoder-initialization failures, and
 * release frees the player, after which togglePlayPause does nothing.
 */
package app.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;

import com.fm.commons.util.ApkResources;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.videoplayer.ExoPlayerControlView;
import com.welremex.audio.editor.cn.videoplayer.StandardExoPlayerView;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 视频处理工具
 */
public class VideoPlayerPresenter implements Player.EventListener, ExoPlayerControlView.VisibilityListener {
    //日志打印工具类
    public Logger logger = LoggerFactory.getLogger(VideoPlayerPresenter.class);
    //PlayerListener相关
    public PlayerListener playerListener;
    //数据源
    public DataSource.Factory dataSourceFactory;
    //播放器
    public SimpleExoPlayer player;
    //播放相关类
    public DefaultTrackSelector trackSelector;
    //带宽统计
    public DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    //播放界面
    public StandardExoPlayerView playerView;
    //布局
    public View rootView;
    public Context context;
    //主线程handler
    public Handler handler = new Handler();

    /**
     * The constructor does all of the setup, so rootView must already contain the R.id.exo_player
     * view.
     */
    public VideoPlayerPresenter(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        initPlayer();
    }

    //第一次调用
    private void initPlayer() {
        // This factory is built first because createMediaSource uses it, tied to bandwidthMeter,
        // for every later source.
        dataSourceFactory = createDataSourceFactory(true);
        playerView = rootView.findViewById(R.id.exo_player);
        playerView.setLoop(false);
        playerView.requestFocus();
        //轨道选择
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // AdaptiveTrackSelection lets the selector switch between quality tracks during playback
        // based on bandwidth estimates.
        trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);
        playerListener = new PlayerListener(trackSelector);
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        // The same playerListener is registered in each of these three calls, so it must be created
        // first.
        player.addListener(playerListener);
        player.addAnalyticsListener(playerListener);
        player.addMetadataOutput(playerListener);
        // Because playWhenReady is set before any source exists, playback begins by itself as soon
        // as a source is prepared.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    //播放相关
    public void playUri(ExoPlayerControlView exoPlayerControlView, String uri) {
        // The control view is attached to the same player before preparing, so its controls act on
        // the new media.
        exoPlayerControlView.setPlayer(player);
        // A single-element array makes prepareSources use the source directly instead of a
        // concatenation.
        prepareSources(new Uri[]{Uri.parse(uri)});
    }

    //释放播放器
    public void release() {
        // Because of this check, calling release a second time does nothing.
        if (player == null) return;
        player.release();
        player = null;
        trackSelector = null;
        playerListener = null;
    }

    public void restart() {
        // restart and togglePlayPause act through the view instead of calling the player directly.
        playerView.playRestart();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // This stays null for every error that isn't a decoder-initialization renderer failure, so
        // those errors are logged with a null message and only the exception.
        String errorString = null;
        // 1: 渲染器错误
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = error.getRendererException();
            // Other renderer causes fall through without a message.
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                // Check order matters: a DecoderQueryException cause wins over the
                // secureDecoderRequired flag. Only when codecInfo is set is its name put in the
                // message.
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = ApkResources.getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = ApkResources.getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = ApkResources.getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    // When a codec was found but failed to start, the message is
                    // error_instantiating_decoder with that codec's name.
                    errorString = ApkResources.getString(R.string.error_instantiating_decoder, decoderInitializationException.codecInfo.name);
                }
            }
        }
        // Errors are only logged here; the player is neither reset nor prepared again.
        logger.error(errorString, error);
    }

    /**
     * These Player.EventListener callbacks take no action.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }


    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * One URI is used directly, and several are wrapped in a ConcatenatingMediaSource. prepare
     * resets the position but keeps the player state.
     */
    private void prepareSources(Uri[] uris) {
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0 ; i < uris.length ; i++) {
            mediaSources[i] = createMediaSource(uris[i], null);
        }
        // For example, two URIs become one ConcatenatingMediaSource whose items play back to back
        // as one timeline.
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        player.prepare(mediaSource, true, false);
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(boolean useBandwidthMeter) {
        // The shared bandwidthMeter is passed only when requested, and createDrmSessionManager
        // requests none.
        return AdSdkManager.getInstance().buildHttpDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    //播放与暂停
    public void togglePlayPause() {
        if (player == null) return;
        // The null check makes this a no-op after release.
        playerView.playPause();
    }

    public void setMetaRotation(int metaRotation) {
        playerView.setMetaRotate(metaRotation);
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        // This is called with true once for dataSourceFactory and with false for SmoothStreaming
        // and DASH manifest loading, so those manifests load through a factory given no meter.
        return AdSdkManager.getInstance().buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    // 按扩展名或URI推断的类型创建对应的媒体源
    private MediaSource createMediaSource(Uri uri, String extension) {
        int type;
        // An explicit extension takes precedence over the URI: with "m3u8" the lookup sees ".m3u8"
        // and picks HLS. A null extension, which prepareSources always passes, makes the type come
        // from the URI, so a path ending in ".mpd" gives DASH.
        if (TextUtils.isEmpty(extension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + extension);
        }
        switch (type) {
            case C.TYPE_SS:
                // For SmoothStreaming and DASH, chunks come through dataSourceFactory while the
                // second factory loads the manifest.
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                // TYPE_OTHER covers plain media files, which are read through the default
                // extractors.
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
            default: {
                // Any other content type stops source creation with this exception, which
                // propagates out through prepareSources and playUri.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns null when Util.SDK_INT is below 18. Key properties are flat key/value pairs, and an odd
     * trailing element is ignored: {"k1","v1","k2"} adds only k1=v1.
     */
    private DrmSessionManager createDrmSessionManager(UUID uuid, String licenseUrl,
                                                                   String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        // License requests go through an HTTP factory built without the bandwidth meter.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, createHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // The bound of length - 1 keeps i + 1 in range, so arrays of length 0 or 1 add no
            // properties.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device doesn't
        // support the scheme for uuid, and this method passes that exception on.
        return new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null);
    }
}
