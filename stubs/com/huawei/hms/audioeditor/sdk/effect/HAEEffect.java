// Stand-in for the audio editor SDK's effect, with the effect types the track views colour.
package com.huawei.hms.audioeditor.sdk.effect;

public class HAEEffect {

    public enum HAEEffectType {
        EQUALIZER,
        SOUND_FIELD,
        STYLE,
        SOUND_TYPE,
        REDUCE_NOISE,
        ENVIRONMENT
    }
}
