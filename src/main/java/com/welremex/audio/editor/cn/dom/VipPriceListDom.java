/*
 * Pairs an int response code with a list of VipPriceItem entries. getPrices returns the stored
 * list itself, so changes made through it change this object, and it is null until a list is set.
 */
package com.welremex.audio.editor.cn.dom;

import com.fm.commons.domain.BaseEntity;
import com.welremex.audio.editor.cn.domian.VipPriceItem;

import java.util.List;

public class VipPriceListDom extends BaseEntity {

    public int code;
    public List<VipPriceItem> prices;

    public int getCode() {
        return code;
    }

    public List<VipPriceItem> getPrices() {
        return prices;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPrices(List<VipPriceItem> prices) {
        this.prices = prices;
    }


}
