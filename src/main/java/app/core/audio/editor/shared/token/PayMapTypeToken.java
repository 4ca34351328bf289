/*
 * Subclasses Gson's TypeToken so getType() reports Map<String, Object> when a payment parameter
 * map is parsed; it also keeps the activity.
 */
package app.core.audio.editor.shared.token;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.activity.VipPriceActivity;

import java.util.Map;

public class PayMapTypeToken extends TypeToken<Map<String, Object>> {
    public final VipPriceActivity vipPriceActivity;

    public PayMapTypeToken(VipPriceActivity vipPriceActivity) {
        this.vipPriceActivity = vipPriceActivity;
    }
}
