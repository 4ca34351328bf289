/*
 * Subclasses Gson's TypeToken so getType() returns VipPriceListDom for parsing the price list, and
 * it also carries the activity along with it.
 */
package app.core.audio.editor.shared.token;

import com.google.gson.reflect.TypeToken;
import com.welremex.audio.editor.cn.activity.VipPriceActivity;
import com.welremex.audio.editor.cn.dom.VipPriceListDom;

public class VipPriceListTypeToken extends TypeToken<VipPriceListDom> {
    public final VipPriceActivity vipPriceActivity;

    public VipPriceListTypeToken(VipPriceActivity vipPriceActivity) {
        this.vipPriceActivity = vipPriceActivity;
    }
}
