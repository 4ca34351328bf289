/*
 * Builds the per-lane rows of a sound track list from a TrackDataSource, each row a
 * TrackViewFrameLayout, or a NormalLineView for view type 1. For rows with assets in mode 2,
 * onBindViewHolder either adds a mute/solo lane head built by createLaneHead or, when a head is
 * already the first child, restyles it for the lane's current mute state. Rows without assets lose
 * all child views. Head clicks pass through OnClickRepeatedListener to SoundMuteClickListener or
 * SoundSoloClickListener, then notifyLaneControlClicked, which forwards them to the
 * LaneSelectListener given to setLaneListener.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.listener.OnClickRepeatedListener;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.support.AudioEditor;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;
import com.huawei.hms.audioeditor.ui.core.TrackDataSource;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.LaneSelectListener;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.NormalLineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.TrackViewFrameLayout;

import java.util.List;

public class SoundRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the resources for every label and drawable, and serves as the context for the row
     * views.
     */
    public final Activity activity;
    /**
     * Read live on every call; row position indexes straight into getItems().
     */
    public TrackDataSource dataSource;
    public AudioEditor audioEditor;
    /**
     * Null until setLaneListener is called; while it is null, notifyLaneControlClicked drops every
     * click.
     */
    public LaneSelectListener laneListener;

    @Override
    public int getItemCount() {
        return dataSource.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        // With no lane or no lane id the position is the id; otherwise the id string's hashCode,
        // widened to long.
        if (dataSource.getItems().get(position).lane == null
                || dataSource.getItems().get(position).lane.id == null) {
            return position;
        }
        return dataSource.getItems().get(position).lane.id.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 1 maps to view type 2, type 6 stays 6, and anything else becomes -1;
        // onCreateViewHolder receives these values.
        int itemType = dataSource.getItems().get(position).type;
        switch (itemType) {
            case 1:
                return 2;
            case 6:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * density is not stored, and laneListener starts null.
     */
    public SoundRecyclerViewAdapter(Activity context, double density, TrackDataSource dataSource,
                                    AudioEditor editor) {
        this.activity = context;
        this.dataSource = dataSource;
        this.audioEditor = editor;
    }

    /**
     * Looks up the lane-head controls inside the given view; in a view without them the lookups
     * give null, and only the null checks below keep the labelling from failing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mSolo;
        public final LinearLayout mMute;
        public final ImageView mImgMute;
        public final ImageView mImgSolo;

        public ViewHolder(@NonNull View richEditContainerView, int index) {
            super(richEditContainerView);
            // Only the container is marked not important for accessibility; the labelled buttons
            // inside it can still be reported.
            richEditContainerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mMute = richEditContainerView.findViewById(R.id.audio_sound_mute);
            mSolo = richEditContainerView.findViewById(R.id.audio_sound_solo);
            mImgMute = richEditContainerView.findViewById(R.id.img_mute);
            mImgSolo = richEditContainerView.findViewById(R.id.img_solo);
            if (mMute != null) {
                // The lane number is index + 1 through DigitalLocal.format, so index 0 reads as
                // lane 1, and the state word is open; onBindViewHolder and createLaneHead rewrite
                // these labels for the real state.
                mMute.setContentDescription(String.format(activity.getResources().getString(
                        R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                            activity.getResources().getString(R.string.control_mute_state),
                            activity.getResources().getString(R.string.control_open)));
            }
            if (mSolo != null) {
                mSolo.setContentDescription(String.format(activity.getResources().getString(
                        R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                            activity.getResources().getString(R.string.control_solo_state),
                            activity.getResources().getString(R.string.control_open)));
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 returns at once with a NormalLineView; type 6 and every other type build a
        // TrackViewFrameLayout, differing only in the last argument, 0 for type 6 and 1 otherwise.
        View richEditContainerView = null;
        switch (viewType) {
            case 1:
                richEditContainerView = new NormalLineView(activity, audioEditor);
                return new ViewHolder(richEditContainerView, 0);
            case 6:
                richEditContainerView = new TrackViewFrameLayout(activity,
                        TrackViewFrameLayout.AdapterSource.FROM_SOUND_ADAPTER, viewType,
                        audioEditor, 0);
                break;
            default:
                richEditContainerView = new TrackViewFrameLayout(activity,
                        TrackViewFrameLayout.AdapterSource.FROM_SOUND_ADAPTER, viewType,
                        audioEditor, 1);
                break;
        }
        return new ViewHolder(richEditContainerView, 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        ViewHolder mHolder = (ViewHolder) holder;
        try {
            TrackDataSource.Item item = dataSource.getItems().get(position);
            if ((mHolder.itemView instanceof TrackViewFrameLayout)) {
                TrackViewFrameLayout itemView = (TrackViewFrameLayout) mHolder.itemView;
                // Both setSelectedIndex and the timeline lookup take item.lane.index, not the
                // adapter position; a null lane from getAudioLane skips the head update below.
                itemView.setSelectedIndex(item.lane.index);
                HAEAudioLane lane = audioEditor.getTimeLine().getAudioLane(item.lane.index);
                List<HAEAsset> assetsList = item.lane.assets;
                // Rows with no assets go to the else branch, which strips any head left on this
                // recycled view by an earlier bind.
                if (assetsList != null && assetsList.size() > 0) {
                    // Only mode 2 views get a lane head; views in other modes are left as they
                    // are.
                    if (itemView.getMode() == 2) {
                        if (lane != null) {
                            // A recycled view already holds its head as child 0, so the head is
                            // restyled in place rather than having a second one added.
                            if (itemView.getChildCount() > 0) {
                                LinearLayout view = (LinearLayout) itemView.getChildAt(0);
                                ImageView mImgSolo = view.findViewById(R.id.img_solo);
                                ImageView mImgMute = view.findViewById(R.id.img_mute);
                                LinearLayout mSolo = view.findViewById(R.id.audio_sound_solo);
                                LinearLayout mMute = view.findViewById(R.id.audio_sound_mute);
                                // mute state 1 highlights the mute button, 3 highlights the solo button
                                if (lane.getMute() == 1) {
                                    view.findViewById(R.id.audio_sound_mute).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_left_bg));
                                    view.findViewById(R.id.audio_sound_solo).setBackground(null);
                                    mImgSolo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                                    mImgMute.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off));
                                    // Labels use position + 1 as the lane number; in state 1 the
                                    // mute label takes the close word and the solo label the open
                                    // word.
                                    mMute.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_mute_state),
                                                activity.getResources().getString(R.string.control_close)));
                                    mSolo.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_solo_state),
                                                activity.getResources().getString(R.string.control_open)));
                                } else if (lane.getMute() == 3) {
                                    view.findViewById(R.id.audio_sound_mute).setBackground(null);
                                    view.findViewById(R.id.audio_sound_solo).setBackground(activity.getResources().getDrawable(R.drawable.lane_head_right_bg));
                                    mImgSolo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound1));
                                    mImgMute.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                                    // State 3 reverses the labels: mute reads open and solo reads
                                    // close.
                                    mMute.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_mute_state),
                                                activity.getResources().getString(R.string.control_open)));
                                    mSolo.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_solo_state),
                                                activity.getResources().getString(R.string.control_close)));
                                } else {
                                    // Any other mute value highlights neither button and gives
                                    // both labels the open word.
                                    view.findViewById(R.id.audio_sound_mute).setBackground(null);
                                    view.findViewById(R.id.audio_sound_solo).setBackground(null);
                                    mImgSolo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound));
                                    mImgMute.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_audio_sound_off_black));
                                    mMute.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_mute_state),
                                                activity.getResources().getString(R.string.control_open)));
                                    mSolo.setContentDescription(String.format(activity.getResources().getString(
                                            R.string.control_mute_solo_mute), DigitalLocal.format(position + 1),
                                                activity.getResources().getString(R.string.control_solo_state),
                                                activity.getResources().getString(R.string.control_open)));
                                }
                                // The clicks now act on this row, not the one the head was built for.
                                mMute.setOnClickListener(new OnClickRepeatedListener(new SoundMuteClickListener(this, position)));
                                mSolo.setOnClickListener(new OnClickRepeatedListener(new SoundSoloClickListener(this, position)));
                            } else {
                                // First bind of this view: the head is built from the lane's mute
                                // state and the adapter position, so its labels and clicks refer
                                // to this row.
                                itemView.addView(createLaneHead(lane.getMute(), position));
                            }
                        }
                    }
                } else {
                    if (itemView.getChildCount() > 0) {
                        itemView.removeAllViews();
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // A position past the end of the items list is logged at debug level, and the row
            // keeps whatever it showed before.
            SmartLog.d("MainLineRecyclerViewAdapter", e.getMessage());
        }
    }

    /**
     * Sets the only receiver of lane control clicks; passing null stops all forwarding.
     */
    public void setLaneListener(LaneSelectListener listener) {
        laneListener = listener;
    }

    /**
     * Inflates the mute/solo head, gives it a fixed 48 x 20 dp size with a 14 dp top margin, and
     * styles it for the mute value the same way onBindViewHolder does. The ViewHolder made here
     * only finds and labels the controls using index; the caller keeps the returned view, not the
     * holder.
     */
    private LinearLayout createLaneHead(int mute, int index) {
        // With a null root, the layout params of the XML root are not applied, so the params set
        // below are the only size the head gets.
        LinearLayout view = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.lane_head_view, null, false);

        int width = DensityUtil.dip2Px(48.0F);
        int height = DensityUtil.dip2Px(20.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        int topMargin = DensityUtil.dip2Px(14.0F);
        // The side and bottom margins of 1 are raw pixels, unlike the converted top margin.
        lp.setMargins(1, topMargin, 1, 1);
        view.setLayoutParams(lp);
        ViewHolder mViewHolder = new ViewHolder(view, index);
        // Same mapping as in onBindViewHolder: 1 highlights mute with the mute label closed, 3
        // highlights solo with the solo label closed, and any other value highlights neither.
        if (mute == 1) {
            mViewHolder.mMute.setBackground(activity.getResources()
                    .getDrawable(R.drawable.lane_head_left_bg));
            mViewHolder.mSolo.setBackground(null);
            mViewHolder.mMute.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_mute_state),
                        activity.getResources().getString(R.string.control_close)));
            mViewHolder.mSolo.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_solo_state),
                        activity.getResources().getString(R.string.control_open)));
            mViewHolder.mImgSolo.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound));
            mViewHolder.mImgMute.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound_off));
        } else if (mute == 3) {
            mViewHolder.mMute.setBackground(null);
            mViewHolder.mSolo.setBackground(activity.getResources()
                    .getDrawable(R.drawable.lane_head_right_bg));
            mViewHolder.mMute.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_mute_state),
                        activity.getResources().getString(R.string.control_open)));
            mViewHolder.mSolo.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_solo_state),
                        activity.getResources().getString(R.string.control_close)));
            mViewHolder.mImgSolo.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound1));
            mViewHolder.mImgMute.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound_off_black));
        } else {
            mViewHolder.mMute.setBackground(null);
            mViewHolder.mSolo.setBackground(null);
            mViewHolder.mMute.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_mute_state),
                        activity.getResources().getString(R.string.control_open)));
            mViewHolder.mSolo.setContentDescription(String.format(activity.getResources().getString(
                    R.string.control_mute_solo_mute), DigitalLocal.format(index + 1),
                        activity.getResources().getString(R.string.control_solo_state),
                        activity.getResources().getString(R.string.control_open)));
            mViewHolder.mImgSolo.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound));
            mViewHolder.mImgMute.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_audio_sound_off_black));
        }
        // Each click goes through OnClickRepeatedListener before reaching the mute or solo
        // handler, which looks up row index in the data source.
        OnClickRepeatedListener muteClickListener =
                new OnClickRepeatedListener(new SoundMuteClickListener(this, index));
        mViewHolder.mMute.setOnClickListener(muteClickListener);
        OnClickRepeatedListener soloClickListener =
                new OnClickRepeatedListener(new SoundSoloClickListener(this, index));
        mViewHolder.mSolo.setOnClickListener(soloClickListener);
        view.setOnLongClickListener(new SoundItemLongClickListener(this));
        return view;
    }

    /**
     * Forwards a click as a control code plus a lane index. Nothing is sent when no listener is
     * set, when index is -1 or past the rows left, or when the lane has no assets. index selects
     * the data-source row, but the listener receives item.lane.index.
     */
    public static void notifyLaneControlClicked(SoundRecyclerViewAdapter adapter,
                                                int control, int index) {
        if (adapter.laneListener != null && index != -1 && index < adapter.dataSource.getItems().size()) {
            TrackDataSource.Item item = adapter.dataSource.getItems().get(index);
            if (item.lane.assets.size() > 0) {
                // Example: clicking solo on row 2, whose lane has index 5, calls
                // onLaneControlClick(1, 5).
                adapter.laneListener.onLaneControlClick(control, item.lane.index);
            }
        }
    }

    /**
     * Static accessors let other classes in this package reach the adapter's activity and editor.
     */
    public static Activity getActivity(SoundRecyclerViewAdapter adapter) {
        return adapter.activity;
    }

    public static AudioEditor getEditor(SoundRecyclerViewAdapter adapter) {
        return adapter.audioEditor;
    }

}
