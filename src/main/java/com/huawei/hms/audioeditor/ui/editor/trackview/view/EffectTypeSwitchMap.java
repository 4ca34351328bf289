/*
 * Builds, once at class load, a table indexed by effect type ordinal and sized to the number of
 * effect types, giving each listed type a case number from 1 to 6. Ordinals not assigned below
 * keep the array default 0. Each assignment has its own try, so a NoSuchFieldError on one constant
 * does not stop the rest.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;

public class EffectTypeSwitchMap {

    // Maps each effect type ordinal to its case number
    public static final int[] EFFECT_TYPE_CASES = new int[HAEEffect.HAEEffectType.values().length];

    static {
        // An effect type missing from the SDK is left unmapped
        try {
            // The case numbers follow the order EQUALIZER, SOUND_FIELD, STYLE, SOUND_TYPE,
            // REDUCE_NOISE, ENVIRONMENT, the same order as the color switch in SpecialTrackView.
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.EQUALIZER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.SOUND_FIELD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.STYLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.SOUND_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.REDUCE_NOISE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            EFFECT_TYPE_CASES[HAEEffect.HAEEffectType.ENVIRONMENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }

}
