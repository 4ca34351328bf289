/*
 * Turns the speech speed bar's position into a stored speed value and a displayed multiplier. It
 * keeps the spoken descriptions of the value and title views in step.
 */
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import android.widget.SeekBar;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.utils.DigitalLocal;
import com.huawei.hms.audioeditor.ui.support.DensityUtil;

/**
 * 用于处理速率进度条改变事件的监听
 */
public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioTextToSpeechPanelFragment speedFragment;

    /**
     * 构造函数，获取AudioTextToSpeechPanelFragment的实例引用
     * @param f AudioTextToSpeechPanelFragment的实例引用
     */
    public SpeedSeekBarListener(AudioTextToSpeechPanelFragment f) {
        this.speedFragment = f;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored value is in hundredths: progress 50 gives 100 (1.0x) and progress 100 gives
        // 150 (1.5x).
        int speedValue = progress + 50; // 进度0对应0.5倍速
        float speed = speedValue / 100f;

        //进度拖动实时更新
        AudioTextToSpeechPanelFragment.setSpeedValue(this.speedFragment,speedValue);

        if (DensityUtil.useLocalizedFormat()) {
            AudioTextToSpeechPanelFragment.getSpeedValueView(this.speedFragment).setText("" + DigitalLocal.format(speed));
        } else {
            AudioTextToSpeechPanelFragment.getSpeedValueView(this.speedFragment).setText(DigitalLocal.format(speed) + "");
        }

        // The plural quantity is the speed truncated to an int, so 1.5x picks the form for 1 and
        // 0.5x the form for 0. The text itself still shows the full formatted value.
        String speedString = this.speedFragment.getContext()
                .getResources().getQuantityString(R.plurals.show_times, (int) speed, DigitalLocal.format(speed));
        AudioTextToSpeechPanelFragment.getSpeedValueView(this.speedFragment).setContentDescription(speedString);

        AudioTextToSpeechPanelFragment.getSpeedTitleView(this.speedFragment).setContentDescription(String.format(this.speedFragment.getContext()
                .getResources().getString(R.string.bar_times_state), speedString));
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 此处没有做任何操作
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 此处没有做任何操作
    }
}
