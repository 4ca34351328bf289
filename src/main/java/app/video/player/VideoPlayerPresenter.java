package app.video.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import c.q.a.a.e_2;
import c.q.a.a.i_2;
import c.q.a.a.k_2;
import c.q.a.a.s.d_2;
import c.q.a.a.s.l_2;
import c.q.a.a.s.n.f_2;
import c.q.a.a.s.o.h_2;
import c.q.a.a.w.g_2;
import c.q.a.a.x.u;

import com.fm.commons.util.ApkResources;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.videoplayer.ExoPlayerControlView;
import com.welremex.audio.editor.cn.videoplayer.StandardExoPlayerView;

import java.util.UUID;

import org.slf4j.Logger;

/**
 * 视频处理工具
 */
public class VideoPlayerPresenter implements ExoPlayer.EventListener, ExoPlayerControlView.VisibilityListener {
    //日志打印工具类
    public Logger logger = LoggerFactory.getLogger(VideoPlayerPresenter.class);
    //PlayerListener相关
    public PlayerListener playerListener;
    //数据源
    public DataSource.Factory dataSourceFactory;
    //播放器
    public SimpleExoPlayer player;
    //播放相关类
    public c.q.a.a.u.c_2 trackSelector;
    //带宽统计
    public g_2 bandwidthMeter = new g_2();
    //播放界面
    public StandardExoPlayerView playerView;
    //布局
    public View rootView;
    public Context context;
    //主线程handler
    public Handler handler = new Handler();

    /**
     * Builds the player at once, so rootView must already contain R.id.exo_player.
     */
    public VideoPlayerPresenter(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        initPlayer();
    }

    //第一次调用
    private void initPlayer() {
        // Created before any source, because createMediaSource passes this factory, which carries
        // the bandwidth meter, to every media source.
        dataSourceFactory = createDataSourceFactory(true);
        playerView = rootView.findViewById(R.id.exo_player);
        playerView.setLoop(false);
        playerView.requestFocus();
        //轨道选择
        c.q.a.a.u.a.a_2 videoTrackSelectionFactory = new c.q.a.a.u.a.a_2(bandwidthMeter);
        // trackSelector must exist before playerListener and the player, since both are built with
        // it.
        trackSelector = new c.q.a.a.u.c_2(videoTrackSelectionFactory);
        playerListener = new PlayerListener(trackSelector);
        player = e_2.a(context, trackSelector);
        // The same playerListener is registered in each of these four calls, so it must be created
        // first.
        player.addListener(playerListener);
        player.a((AudioRendererEventListener) playerListener);
        player.a((VideoRendererEventListener) playerListener);
        player.b(playerListener);
        // Set before any prepare, so playback starts as soon as a source is prepared.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
    }

    //播放相关
    public void playUri(ExoPlayerControlView exoPlayerControlView, String _uri) {
        // The control view is bound to the same player. A single URI is prepared with no
        // extension, so its type comes from the URI itself.
        exoPlayerControlView.setPlayer(player);
        prepareSources(new Uri[]{Uri.parse(_uri)});
    }

    //释放播放器
    public void release() {
        // Repeated calls do nothing. The cleared fields let togglePlayPause see the released
        // state.
        if (player == null) return;
        player.release();
        player = null;
        trackSelector = null;
        playerListener = null;
    }

    public void restart() {
        playerView.playRestart();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Stays null for every error except a decoder-initialization failure under type 1. The
        // exception is still logged, with a null message.
        String errorString = null;
        // 1: 渲染器错误
        if (error.n == 1) {
            Exception cause = error.b();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                // Check order matters: a DecoderQueryException cause wins over the o flag. Only
                // when p is set is it put in the message.
                if (decoderInitializationException.p == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = ApkResources.getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.o) {
                        errorString = ApkResources.getString(R.string.error_no_secure_decoder, decoderInitializationException.n);
                    } else {
                        errorString = ApkResources.getString(R.string.error_no_decoder, decoderInitializationException.n);
                    }
                } else {
                    errorString = ApkResources.getString(R.string.error_instantiating_decoder, decoderInitializationException.p);
                }
            }
        }
        logger.error(errorString, error);
    }

    /**
     * These callbacks are required by ExoPlayer.EventListener and take no action.
     */
    @Override
    public void onTracksChanged(l_2 trackGroups, c.q.a.a.u.g_2 trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }


    @Override
    public void onTimelineChanged(k_2 timeline, Object manifest) {

    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(i_2 i_2) {

    }

    /**
     * One URI is used directly, and several are wrapped in d_2. prepare resets the position but
     * keeps the player state.
     */
    private void prepareSources(Uri[] uris) {
        MediaSource[] mediaSources = new MediaSource[uris.length];
        for (int i = 0 ; i < uris.length ; i++) {
            mediaSources[i] = createMediaSource(uris[i], null);
        }
        MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new d_2(mediaSources);
        player.prepare(mediaSource, true, false);
    }

    /**
     * The bandwidth meter is passed only when the flag is true, otherwise null.
     */
    private HttpDataSource.Factory createHttpDataSourceFactory(boolean useBandwidthMeter) {
        return AdSdkManager.getInstance().buildHttpDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    //播放与暂停
    public void togglePlayPause() {
        if (player == null) return;
        playerView.playPause();
    }

    public void setMetaRotation(int metaRotation) {
        playerView.setMetaRotate(metaRotation);
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        return AdSdkManager.getInstance().buildDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }

    // 按扩展名或URI推断的类型创建对应的媒体源
    private MediaSource createMediaSource(Uri uri, String extension) {
        int type;
        if (TextUtils.isEmpty(extension)) {
            type = u.a(uri);
        } else {
            type = u.e("." + extension);
        }
        switch (type) {
            case 1:
                return new c.q.a.a.s.p.e_2(uri,
                        createDataSourceFactory(false), new c.q.a.a.s.p.b_2.a(dataSourceFactory), handler, playerListener);
            case 0:
                return new c.q.a.a.s.n.c_2(uri,
                        createDataSourceFactory(false), new f_2.a(dataSourceFactory), handler, playerListener);
            case 2:
                return new h_2(uri, dataSourceFactory, handler, playerListener);
            case 3:
                return new ExtractorMediaSource(uri, dataSourceFactory, new c.q.a.a.p.c_2(), handler, playerListener);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns null when u.a_4 is below 18. Key properties are flat key/value pairs, and an odd
     * trailing element is ignored: {"k1","v1","k2"} adds only k1=v1.
     */
    private DrmSessionManager<c.q.a.a.o.a> createDrmSessionManager(UUID uuid, String licenseUrl,
                                                                   String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        if (u.a_4 < 18) {
            return null;
        }
        c.q.a.a.o.c_2 drmCallback = new c.q.a.a.o.c_2(licenseUrl, createHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.a(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        return new DefaultDrmSessionManager<>(uuid, c.q.a.a.o.b_2.a(uuid), drmCallback, null,
                handler, playerListener);
    }
}
