// Stand-in for the audio editor UI kit's small helpers: dp to px on the system display, layout
// direction, decimal rounding, permissions, and the files and speaker entries of AI dubbing.
package com.huawei.hms.audioeditor.ui.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.ui.bean.SelectableItem;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DensityUtil {

    public static int dip2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP)
            .doubleValue();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The file of a dubbing task in the app's cache, under tts/.
     */
    public static String getAudioFilePath(String taskId, String extension, Context context) {
        File dir = new File(context.getCacheDir(), "tts");
        dir.mkdirs();
        return new File(dir, taskId + extension).getPath();
    }

    /**
     * One entry per speaker; the one whose name is selectedId is selected.
     */
    public static List<SelectableItem> buildSpeakerItems(List<HAEAiDubbingSpeaker> speakers, int selectedId) {
        List<SelectableItem> items = new ArrayList<>();
        for (HAEAiDubbingSpeaker speaker : speakers) {
            items.add(new SelectableItem(speaker, String.valueOf(selectedId).equals(speaker.getName())));
        }
        return items;
    }

    /**
     * True when the default locale writes numbers with other digits than 0-9.
     */
    public static boolean useLocalizedFormat() {
        return !"0".equals(NumberFormat.getInstance().format(0));
    }
}
