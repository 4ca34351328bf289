/*
 * Logs ExoPlayer activity by implementing the player event, analytics and metadata listener
 * interfaces. Each callback turns its arguments into one or more log lines, at info level, or at
 * error level with the exception attached. The only state is the track selector passed in, which
 * onTracksChanged reads to describe the current track mapping; nothing else is kept between calls.
 */
package app.video.player;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;

/**
 * Event logger of VideoPlayerPresenter: writes the player's state, tracks, decoder, load and
 * metadata events to the log.
 */
public class PlayerListener implements Player.EventListener, AnalyticsListener, MetadataOutput {
    public Logger logger = LoggerFactory.getLogger(PlayerListener.class);
    /**
     * The selector the player uses; the track log reports its mapped track info, not the
     * callback's arguments.
     */
    public DefaultTrackSelector trackSelector;

    public PlayerListener(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // The state is ExoPlayer's Player.STATE_ int, logged as a bare number, for example 3 for
        // ready.
        logger.info("state: " + state);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        logger.error("playerFailed", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // Mapped info is null until the selector has made a selection, so the method logs none and
        // stops.
        if (info == null) {
            logger.info("tracks: none");
            return;
        }
        // Logs one line per renderer, with its name and how many track groups were mapped to it.
        for (int i = 0; i < info.getRendererCount(); i++) {
            logger.info("renderer " + info.getRendererName(i) + ": " + info.getTrackGroups(i).length + " track groups");
        }
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        logger.info("audioDecoderInitialized: " + decoderName);
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        logger.info("videoDecoderInitialized: " + decoderName);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        logger.info("droppedFrames: " + droppedFrames);
    }

    @Override
    public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        logger.error("loadError", error);
    }

    @Override
    public void onDrmSessionManagerError(EventTime eventTime, Exception error) {
        logger.error("drmSessionManagerError", error);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // A metadata object can carry several entries, and each one is logged on its own line.
        for (int i = 0; i < metadata.length(); i++) {
            logger.info("metadata: " + metadata.get(i));
        }
    }
}
