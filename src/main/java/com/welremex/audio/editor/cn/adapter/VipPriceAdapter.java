/*
 * Binds a membership price row showing a plan label chosen from the numeric type, the original
 * price, the discounted price and a discount percentage string. The original price is struck
 * through and the discount badge is shown when the two prices differ, and every price is formatted
 * through SupportUtils.
 */
package com.welremex.audio.editor.cn.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.domian.VipPriceItem;
import com.welremex.audio.editor.cn.utils.SupportUtils;

public class VipPriceAdapter extends BaseQuickAdapter<VipPriceItem, BaseViewHolder> {
    public Context context;

    public VipPriceAdapter(Context context) {
        super(R.layout.item_vip_price);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, VipPriceItem item) {
        helper.addOnClickListener(R.id.item_root);
        // Types 1, 2 and 3 map to the monthly, yearly and lifetime labels; any other type leaves
        // item_type as it was.
        switch (item.getVip_type()) {
            case 1:
                helper.setText(R.id.item_type, "月卡");
                break;
            case 2:
                helper.setText(R.id.item_type, "年卡");
                break;
            case 3:
                helper.setText(R.id.item_type, "终身");
                break;
            default:
                break;
        }
        TextView oPriceText = helper.getView(R.id.oprice_text);
        // Exact comparison, so any difference between the two prices, even a fractional one,
        // applies the strike-through paint flag.
        if(item.getDiscount() != item.getPrice()){
            oPriceText.getPaint().setAntiAlias(true);
            oPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        helper.setText(R.id.oprice_text,"原价 " + SupportUtils.getFloatPrice(item.getPrice()) + " 元");
        helper.setText(R.id.nprice_text, SupportUtils.getFloatPrice(item.getDiscount()) + " 元");
        helper.setText(R.id.tv_discount_percent,SupportUtils.discountString(item.getPrice(),item.getDiscount()));
        // Unlike the strike-through check, this compares both prices truncated to int, so the
        // badge shows only when their whole-number parts differ.
        helper.setVisible(R.id.item_discount_percent,(int)item.getDiscount() != (int)item.getPrice());
    }
}
