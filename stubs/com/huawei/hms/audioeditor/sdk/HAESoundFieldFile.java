// Stand-in for Huawei's audio editor SDK (not served by any registry): the sound-field effect of a file, an
// ffmpeg filter chain per type (FilterChainFile): 0 wide (stereo widened), 1 front (narrowed, presence
// lifted), 2 near listening (headphone crossfeed, warmer), 3 grand (hall echoes, widened).
package com.huawei.hms.audioeditor.sdk;

public class HAESoundFieldFile extends FilterChainFile {

    public static final String[] FILTERS = {
            "stereowiden=delay=20:feedback=0.3:crossfeed=0.3:drymix=0.8,extrastereo=m=2",
            "extrastereo=m=0.5,equalizer=f=3000:t=q:w=1:g=3",
            "crossfeed=strength=0.5,bass=g=3",
            "aecho=0.8:0.8:60|90|120:0.4|0.35|0.3,stereowiden"
    };

    public HAESoundFieldFile() {
        super("SoundField", FILTERS);
    }
}
