/*
 * Describes one priced option: a name, price, discount, vip_type and id, plus four int constants
 * for validity periods that no method in this class reads.
 */
package com.welremex.audio.editor.cn.domian;

import com.fm.commons.domain.BaseEntity;

public class VipPriceItem extends BaseEntity {
    public  static final int VALIDITY_PERIOD_MOUTH = 1;
    public  static final int VALIDITY_PERIOD_YEAR = 2;
    public  static final int VALIDITY_PERIOD_FOREVER = 3;
    public  static final int VALIDITY_PERIOD_SEASON = 4;


    public String name;
    public float price;
    public int vip_type;
    /**
     * 折扣
     */
    public float discount;
    public int id;

    public float getDiscount() {
        return discount;
    }

    /**
     * Widens the int id to a boxed Long, so an id of 7 comes back as 7L; setId still takes an int,
     * so ids stay within int range.
     */
    public Long getId() {
        return (long) id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }
}
