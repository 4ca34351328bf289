/*
 * Wires the rows of a RecyclerView to one AudioPlayer that this adapter creates, driven by the
 * identity held in selectedParams. convert runs on every bind and does three things: it looks up
 * the cached panels for the item in the three maps, rebuilds any panel whose view no longer
 * matches the holder, and then reattaches all listeners. Edits flow between panels through those
 * listeners: the cut panel pushes params to the fine-tune panel, and both the fine-tune panel and
 * the time options move the cut thumbs. toggleSelected is the only place that changes the
 * selection, and it ends with a full rebind. stopPlaying, pausePlaying and resumePlaying touch
 * only the player and the selected item's cut panel.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ralletia.ui.CutSelectionPanel;
import app.ralletia.ui.CutterController;
import app.ralletia.ui.PlayerControlPanel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.SoundEditParams;
import com.welremex.audio.editor.cn.widget.AudioPlayer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Rows for the concat screen. One shared AudioPlayer plays only the selected item. Each item's
 * cut, time and fine-tune panels are cached per SoundEditParams, so a rebind to the same row
 * holder reuses them instead of building them again.
 */
public class AudioConcatListAdapter extends BaseQuickAdapter<SoundEditParams, BaseViewHolder> {
    public Context context;
    public boolean showCutWave;
    public AudioPlayer player;
    /**
     * Keyed by item; this class only puts entries, so a panel stays reachable here until a later
     * bind replaces it.
     */
    public Map<SoundEditParams, CutterController> cutWaveViews;
    public Map<SoundEditParams, PlayerControlPanel> microSettingViews;
    public Map<SoundEditParams, CutSelectionPanel> timePartViews;
    public List<Integer> timeOptions;
    public RecyclerView recyclerView;

    /**
     * Compared with == in toggleSelected and convert, so the same instance that is in the
     * adapter's data must be passed in.
     */
    public SoundEditParams selectedParams;


    public AudioConcatListAdapter(Context context, RecyclerView recyclerView, boolean showCutWave) {
        super(R.layout.item_audio_concat);
        this.context = context;
        this.recyclerView = recyclerView;
        this.showCutWave = showCutWave;
        // One LinkedList is passed to every CutSelectionPanel built here, and bindTimeToCut
        // compares the chosen value against getSoundMax.
        timeOptions = new LinkedList<>();
        // -1 表示自动
        timeOptions.add(-1);
        timeOptions.add(5);
        timeOptions.add(25);
        timeOptions.add(28);
        player = new AudioPlayer();
        cutWaveViews = new HashMap<>();
        timePartViews = new HashMap<>();
        microSettingViews = new HashMap<>();
    }

    /**
     * selectedParams is left set, so the selected row still shows its fine-tune panel after a
     * stop.
     */
    public void stopPlaying() {
        player.release();
        if (selectedParams != null) {
            CutterController controller = cutWaveViews.get(selectedParams);
            if (controller != null) {
                controller.releaseVisualizer();
            }
        }
    }

    public void pausePlaying() {
        player.pause();
        if (selectedParams != null) {
            CutterController controller = cutWaveViews.get(selectedParams);
            if (controller != null) {
                controller.pauseVisualizer();
            }
        }
    }

    public void resumePlaying() {
        // The stored seek position is applied only when the player is not already playing; the
        // visualizer resume below runs in either case.
        if (!player.isPlaying()) {
            player.applySeekPosition();
        }
        if (selectedParams != null) {
            CutterController controller = cutWaveViews.get(selectedParams);
            if (controller != null) {
                controller.resumeVisualizer();
            }
        }
    }

    /**
     * Tapping the selected item again clears the selection and stops playback. Tapping any other
     * item selects it and prepares its file. Either way the visualizer of the item selected until
     * then is released.
     */
    public void toggleSelected(SoundEditParams params) {
        // When nothing is selected, selectedParams is null; HashMap.get(null) then finds no
        // controller, so nothing is released.
        CutterController selectedController = cutWaveViews.get(selectedParams);
        if (selectedController != null) {
            selectedController.releaseVisualizer();
        }
        if (selectedParams == params) {
            selectedParams = null;
            player.stop();
        } else {
            selectedParams = params;
            // The lambda captures params rather than reading selectedParams. Start and end are
            // scaled by 1000 and truncated to long, so 2.5 becomes 2500.
            player.prepareWithCallback(params.getPath(), position -> {
                player.setSeekPosition(((long) (params.getSoundStartS() * 1000)));
                player.setDurationCache((long) (params.getSoundEnds() * 1000));
                player.applySeekPosition();
                // The controller is looked up inside the callback, so a cut panel rebuilt by the
                // rebind below is the one that gets started.
                CutterController controller = cutWaveViews.get(params);
                if (controller != null) {
                    controller.startVisualizer(player);
                }
            });
        }
        // A full rebind lets every row reset its fine-tune visibility, including the row that was
        // selected until now.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, SoundEditParams params) {
        CutterController cutView = cutWaveViews.get(params);
        CutSelectionPanel timeView = timePartViews.get(params);
        PlayerControlPanel microView = microSettingViews.get(params);

        // Each panel is built per params from the views of the holder that binds it, then reused
        // on later binds to that holder; a recycled holder gets new panels on its own views.
        if (cutView == null || cutView.cutterView != holder.getView(R.id.time_cut_view)) {
            if (cutView != null) {
                // The replaced panel's visualizer is released; the new panel starts its own if
                // this item is the one playing.
                cutView.releaseVisualizer();
            }
            View groupCutWave = holder.getView(R.id.group_cut_wave);
            cutView = new CutterController(showCutWave, groupCutWave, player, params);
            cutView.setParentGroup(recyclerView);
            cutWaveViews.put(params, cutView);
            if (selectedParams == params) {
                cutView.startVisualizer(player);
            }
        }
        // This panel is rebuilt only when its cached view is not this holder's view. Unlike the
        // cut panel, nothing is released first.
        if (timeView == null || timeView.view != holder.getView(R.id.group_time_part)) {
            View groupTimePart = holder.getView(R.id.group_time_part);
            timeView = new CutSelectionPanel(context, groupTimePart, timeOptions);
            timePartViews.put(params, timeView);
        }
        if (microView == null || microView.view != holder.getView(R.id.group_micro_setting)) {
            View groupMicroSetting = holder.getView(R.id.group_micro_setting);
            microView = new PlayerControlPanel(context, groupMicroSetting, player, params);
            microSettingViews.put(params, microView);
        }
        //默认关闭微调模块
        microView.setPanelVisible(false);
        // Hiding first and then showing only for the selected item resets holders that showed the
        // panel for an earlier item.
        if (selectedParams != null && selectedParams == params) {
            microView.setPanelVisible(true);
        }
        // This is set on every bind, cached panels included, so a click always toggles the params
        // of the current bind.
        cutView.setMiddleClickListener(view -> {
            toggleSelected(params);
        });
        // The links are reattached on every bind, so the callbacks of a reused panel refer to this
        // call's params.
        bindCutToMicro(cutView, microView, params);
        bindMicroToCut(microView, cutView, params);
        bindTimeToCut(timeView, cutView, params);
    }

    /**
     * 裁剪控件回调时，将参数传给微调面板
     */
    private void bindCutToMicro(CutterController cutView,
                                PlayerControlPanel microView,
                                SoundEditParams params) {
        cutView.setListener(() -> microView.setParams(params));
    }

    //微调获得数据后，刷新裁剪点选择条
    private void bindMicroToCut(PlayerControlPanel microView,
                                CutterController cutView,
                                SoundEditParams params) {
        microView.setListener(() -> {
            cutView.setThumbPositions(params.getSoundStartS(), params.getSoundEnds());
        });
    }

    private void bindTimeToCut(CutSelectionPanel timeView, CutterController cutView, SoundEditParams params) {
        // Example: soundMax 60 and value 28 give start (60 - 28) / 2 = 16 and end 44. Value 28
        // with soundMax 20 selects 0 to 20.
        timeView.setListener(value -> {
            //如果是自动模式或者选中时间不小于音频总长度，则直接选中整段音频
            //否则选中居中的、长度为选中时间的音频段
            if (value == -1 || value >= params.getSoundMax()) {
                cutView.setThumbPositions(0, params.getSoundMax());
            } else {
                float start = (params.getSoundMax() - value) / 2;
                cutView.setThumbPositions(start, start + value);
            }
        });
    }
}
