package app.audio.editor.core.common.ads;

import com.anythink.core.api.ATSDK;

/**
 * Description: 个性化广告开关，通知广告 SDK
 */
public class AdSettingNotifier {

    /**
     * @param enabled true to allow personalised ads
     */
    public static void setAdEnabled(boolean enabled) {
        ATSDK.setPersonalizedAdStatus(enabled ? ATSDK.PERSONALIZED : ATSDK.NONPERSONALIZED);
    }
}
