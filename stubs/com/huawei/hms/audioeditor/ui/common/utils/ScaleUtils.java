// Stand-in for the audio editor UI kit's timeline zoom: milliseconds per unit width at a zoom level
// (level 0 is one second per unit, each level up halves it).
package com.huawei.hms.audioeditor.ui.common.utils;

public class ScaleUtils {

    public static double getScale(int zoomLevel) {
        return 1000.0 / Math.pow(2, zoomLevel);
    }
}
