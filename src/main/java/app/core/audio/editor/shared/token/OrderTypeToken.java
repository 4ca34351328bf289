/*
 * Subclasses Gson's TypeToken so that getType() reports OrderDom for parsing an order response;
 * the activity is only carried along.
 */
package app.core.audio.editor.shared.token;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.activity.VipPriceActivity;
import com.welremex.audio.editor.cn.dom.OrderDom;

public class OrderTypeToken extends TypeToken<OrderDom> {
    public final VipPriceActivity vipPriceActivity;

    public OrderTypeToken(VipPriceActivity vipPriceActivity) {
        this.vipPriceActivity = vipPriceActivity;
    }
}
