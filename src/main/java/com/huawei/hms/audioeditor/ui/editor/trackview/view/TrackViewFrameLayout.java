/*
 * Lays out one lane of track views and watches raw touches on it before they reach the children. A
 * touch that stays within 20 px on both axes for over 500 ms starts a drag of the unlocked
 * WaveTrackView under the finger and publishes its uuid through the shared AudioEditor. A quick
 * tap selects the track under the finger or, on the already selected track, clears the selection
 * when it lands outside every selected area. The dragging flag is cleared only when the observed
 * drag uuid becomes empty, and hover events go first to the accessibility helper.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;
import com.huawei.hms.audioeditor.ui.support.TrackAccessibilityHelper;

import java.util.List;

public class TrackViewFrameLayout extends FrameLayout {

    /**
     * Starts at -1 and is only stored and returned here; the touch handling below does not read
     * it.
     */
    public int selectedIndex = -1;
    public Context context;
    /**
     * Set only by the second constructor; the first leaves it 0.
     */
    public int mode;
    /**
     * Static, so it is computed once when the class loads. It is added to every track's start x,
     * both in the hit tests here and when track views draw.
     */
    public static int EDGE_OFFSET = DensityUtil.dip2Px(18);
    /**
     * Coordinates of the last ACTION_DOWN in this layout, truncated to int.
     */
    public Point touchDownPoint = new Point();

    /**
     * Set true when a long press starts a drag; it blocks a second drag start until the drag uuid
     * becomes empty.
     */
    public boolean dragging = false;
    public long touchDownTime;
    public AdapterSource source;
    public TrackAccessibilityHelper accessibilityHelper;
    public AudioEditor editorState;

    /**
     * trackHeight is used as the lane height in pixels, unconverted.
     */
    public TrackViewFrameLayout(Context context, AudioEditor state, int trackHeight,
        AdapterSource source) {
        super(context);
        this.context = context;
        this.source = source;
        this.editorState = state;
        ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trackHeight);
        setLayoutParams(layoutParams);
        // observeDragUuid casts context to LifecycleOwner, so any other Context throws
        // ClassCastException.
        observeDragUuid();
        // The helper gets this view, and hover events are routed to it in dispatchHoverEvent.
        accessibilityHelper = new TrackAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    public TrackViewFrameLayout(Context context, AdapterSource source, int mode,
        AudioEditor editorState, int heightType) {
        super(context);
        this.context = context;
        this.editorState = editorState;
        this.source = source;
        this.mode = mode;
        // heightType 0 gives a 30 dp lane; any other value gives 48 dp.
        if (heightType == 0) {
            ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2Px(30));
            setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2Px(48));
            setLayoutParams(layoutParams);
        }
        observeDragUuid();
        accessibilityHelper = new TrackAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
    }

    public enum AdapterSource {
        FROM_SOUND_ADAPTER, FROM_MAIN_LINE_ADAPTER, FROM_WAVE_TRACK_ADAPTER
    }

    /**
     * The observer is bound to the context's lifecycle and runs on every change of the editor's
     * drag uuid.
     */
    private void observeDragUuid() {
        editorState.getDragUuid().observe((LifecycleOwner) context, trackId -> {
            onDragUuidChanged(trackId);
        });
    }

    private void onDragUuidChanged(String trackId) {
        // Only an empty id ends a drag; a non-empty id leaves the flag as it is.
        if (DensityUtil.isEmpty(trackId)) {
            dragging = false;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // The helper gets the hover first; the normal dispatch runs only when it does not handle
        // it.
        if (accessibilityHelper != null && accessibilityHelper.dispatchHoverEvent(event)) {
            return true;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and time are recorded here, and both the MOVE and UP branches
                // compare against them.
                touchDownPoint.x = (int) ev.getX();
                touchDownPoint.y = (int) ev.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            // A drag needs no drag already running, movement under 20 px on each axis and more
            // than 500 ms since the down. Example: down at (100, 10), then a move at (110, 15) 600
            // ms later qualifies, while a move at (125, 10) does not.
            case MotionEvent.ACTION_MOVE:
                // A long press on a wave track starts dragging it
                if ((!dragging && Math.abs(touchDownPoint.x - ev.getX()) < 20
                    && Math.abs(
                    touchDownPoint.y - ev.getY()) < 20) && System.currentTimeMillis() -
                    touchDownTime > 500) {
                    // The scan stops at the first ImageView or LinearLayout (a lane head), or at
                    // the first track whose span contains the touch x. A track whose span misses
                    // it is not kept.
                    BaseTrackView baseTrackView = null;
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof ImageView || getChildAt(i) instanceof LinearLayout) {
                            break;
                        }
                        // Every child before the first ImageView or LinearLayout is cast to
                        // BaseTrackView, so any other view type there would throw
                        // ClassCastException.
                        baseTrackView = (BaseTrackView) getChildAt(i);
                        // The bounds are strict, so a touch exactly on a track's left or right
                        // edge misses it.
                        if (baseTrackView.getStartX() + EDGE_OFFSET < ev.getX() && baseTrackView.getStartX() + EDGE_OFFSET + baseTrackView.getTrackWidth() > ev.getX()) {
                            break;
                        }
                        baseTrackView = null;
                    }
                    // A hit on a locked or non-wave track starts nothing and leaves dragging
                    // false, so a later MOVE in the same gesture can try again.
                    if (baseTrackView instanceof WaveTrackView && !baseTrackView.isEditLocked()) {
                        dragging = true;
                        // The 80 ms vibration is skipped without the VIBRATE permission or without
                        // a vibrator service.
                        if (DensityUtil.hasPermissions(context, new String[]{Manifest.permission.VIBRATE})) {
                            Vibrator vibrator =
                                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            if (vibrator != null) {
                                vibrator.vibrate(80);
                            }
                        }
                        // Publishing the uuid notifies observers, including this lane's own; its
                        // handler keeps dragging true because the id is not empty.
                        editorState.setDragUuid(baseTrackView.getUuid());
                        // Stops the parent from intercepting the rest of the gesture, for example
                        // to scroll.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        ((WaveTrackView) baseTrackView).setLongPressed(true);
                    }
                }
                break;
            // A tap is a release within 20 px on each axis and under 500 ms after the down. A
            // release held exactly 500 ms matches neither this test nor the drag test.
            case MotionEvent.ACTION_UP:
                // A tap selects the track under the finger
                if (Math.abs(touchDownPoint.x - ev.getX()) < 20 && Math.abs(touchDownPoint.y - ev.getY()) < 20 && System.currentTimeMillis() - touchDownTime < 500) {
                    // The scan stops at the first LinearLayout or ImageView. Every wave track
                    // visited loses its long-press state. A WaveMasterTrackView ends the scan
                    // before it is hit-tested.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof LinearLayout || getChildAt(i) instanceof ImageView) {
                            break;
                        }
                        // Same cast as in the drag scan; only track views may come before the
                        // first lane head.
                        BaseTrackView trackView = (BaseTrackView) getChildAt(i);
                        if (trackView instanceof WaveTrackView) {
                            ((WaveTrackView) trackView).setLongPressed(false);
                        }
                        if (trackView instanceof WaveMasterTrackView) {
                            break;
                        }
                        if (trackView.getStartX() + EDGE_OFFSET < ev.getX() && trackView.getStartX() + EDGE_OFFSET + trackView.getTrackWidth() > ev.getX()) {
                            String trackId = trackView.getUuid();
                            String selectedId = editorState.getSelectedUuid().getValue();
                            // Tapping the track that is already selected does not reselect it. It
                            // checks the selected areas instead, and the scan then ends.
                            if (trackId != null && trackId.equals(selectedId)) {
                                float x = ev.getX(); // This is the x-coordinate of the user's touch event
                                float y = ev.getY(); // This is the y-coordinate of the user's touch event
                                boolean touchOutsideAreas = true;
                                List<WaveTrackView.SelectedArea> waveRegions = editorState.getSelectedAreas();
                                if (waveRegions != null) {
                                    if (waveRegions.size() > 0) {
                                        for (int j = 0; j < waveRegions.size(); j++) {
                                            WaveTrackView.SelectedArea waveRegion = waveRegions.get(j);
                                            // Area bounds are strict and compared directly with
                                            // this layout's touch coordinates. Example: an area
                                            // from left 100 to right 200 contains x 150 but not x
                                            // 100.
                                            if (x < waveRegion.right && x > waveRegion.left && y > waveRegion.top && y < waveRegion.bottom) {
                                                touchOutsideAreas = false;
                                            }
                                        }
                                    }
                                }

                                // A touch outside every selected area clears the selection
                                if (touchOutsideAreas) {
                                    editorState.setSelectedUuid("");
                                    // Every track's selection rect is cleared, not just the tapped
                                    // one.
                                    for (int j = 0; j < getChildCount(); j++) {
                                        View view = getChildAt(j);
                                        if (view instanceof BaseTrackView) {
                                            ((BaseTrackView) view).setSelectionRect(null);
                                        }
                                    }
                                }
                                // A tap inside a selected area leaves the selection and every
                                // selection rect unchanged.
                                break;
                            }
                            // Selecting a new track replaces the previous uuid; the old
                            // neighbours' rects are not reset here.
                            editorState.setSelectedUuid(trackId);
                            // The track index is used directly as a child position to find the
                            // neighbours.
                            int index = trackView.getTrackIndex();
                            // Index 0 has no previous child, and the last child has no next one;
                            // a neighbour that is not a track (an ImageView) is left alone.
                            if (index > 0 && getChildAt(index - 1) instanceof BaseTrackView) {
                                BaseTrackView previousView = (BaseTrackView) getChildAt(index - 1);
                                // The previous neighbour marks its end rect and the next one marks
                                // its start rect, the two edges that touch the selected track.
                                previousView.setSelectionRect(previousView.getEndRect());
                            }
                            if (index + 1 < getChildCount() && getChildAt(index + 1) instanceof BaseTrackView) {
                                BaseTrackView nextView = (BaseTrackView) getChildAt(index + 1);
                                nextView.setSelectionRect(nextView.getStartRect());
                            }
                            // Only the first track whose span holds the touch x is selected.
                            break;
                        }
                    }
                } else {
                    // Any release that is not a quick tap clears long-press state on the wave
                    // tracks before the first ImageView or LinearLayout.
                    for (int i = 0; i < getChildCount(); i++) {
                        // The stop rule matches the other scans, so only wave tracks before the
                        // first lane head are reset.
                        if (getChildAt(i) instanceof ImageView || getChildAt(i) instanceof LinearLayout) {
                            break;
                        }
                        BaseTrackView trackView = (BaseTrackView) getChildAt(i);
                        if (trackView instanceof WaveTrackView) {
                            ((WaveTrackView) trackView).setLongPressed(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so children still see every touch; this method only
        // watches.
        return super.dispatchTouchEvent(ev);
    }

    public AdapterSource getSource() {
        return source;
    }

    /**
     * Stores the index without a range check.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
