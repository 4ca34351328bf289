/*
 * Lets the user pick Alipay or WeChat Pay for one VIP price option handed in by the caller, and
 * returns that choice as an activity result. initWidget reads the "priceData" extra, fills the
 * price labels, sets up both payment rows and preselects code 100. Clicking a row changes payType,
 * and updateSelect then redraws both radio buttons from it. Tapping buy returns RESULT_OK with a
 * "payType" extra, and both back paths return RESULT_CANCELED; VipPriceActivity's onActivityResult
 * reads both outcomes.
 */
package com.welremex.audio.editor.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import app.ui.helper.ActivityHelper;

import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.base.BaseViewActivity;
import com.welremex.audio.editor.cn.domian.VipPriceItem;
import com.welremex.audio.editor.cn.utils.SupportUtils;

public class VipPaymentActivity extends BaseViewActivity implements View.OnClickListener{

    @BindView(R.id.item_pay_alibaba)
    public View itemPayAlibaba;
    @BindView(R.id.item_pay_wechat)
    public View itemPayWechat;

    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_price_type)
    public TextView tvPriceType;
    @BindView(R.id.tv_buy)
    public TextView tvBuy;

    /**
     * The radio buttons inside the two included rows, found by the shared id item_check. They are
     * assigned in initWidget after initPaymentView, so they are null before that.
     */
    public RadioButton alibabaButton;
    public RadioButton wechatButton;

    // 100 = Alipay, 101 = WeChat Pay
    public int payType;

    public VipPriceItem vipPriceItem;

    /**
     * Fills one included payment row with an icon, a label and an unchecked radio button, then
     * sends clicks on the whole row to onClick, whose switch matches the row's own id. The radio
     * button gets no listener of its own, so its checked state changes only through updateSelect.
     */
    private void initPaymentView(View paymentView,String text,int btnBG) {
        ImageView icon = paymentView.findViewById(R.id.item_icon);
        TextView itemName = paymentView.findViewById(R.id.item_name);
        RadioButton btnCheck = paymentView.findViewById(R.id.item_check);
        icon.setBackgroundResource(btnBG);
        itemName.setText(text);

        btnCheck.setChecked(false);

        paymentView.setOnClickListener(this);
    }

    /**
     * Maps the item's vip_type to a price suffix and a card label: 1 is monthly, 2 yearly and 3
     * lifetime, and any other value leaves both labels at their layout text. The price shown is
     * getDiscount formatted by SupportUtils.getFloatPrice. A null item, when the extra is missing
     * or not a VipPriceItem, shows a notice and finishes.
     */
    private void initPriceInfo() {
        if (vipPriceItem == null){
            showNotice("价格数据异常");
            finish();
        } else {
            switch (vipPriceItem.getVip_type()) {
                case 1:
                    tvPrice.setText(SupportUtils.getFloatPrice(vipPriceItem.getDiscount()) + "元/月");
                    tvPriceType.setText("会员月卡");
                    break;
                case 2:
                    tvPrice.setText(SupportUtils.getFloatPrice(vipPriceItem.getDiscount()) + "元/年");
                    tvPriceType.setText("会员年卡");
                    break;
                case 3:
                    tvPrice.setText(SupportUtils.getFloatPrice(vipPriceItem.getDiscount()) + "元/终身");
                    tvPriceType.setText("会员终身");
                    break;
            }
        }
    }

    private void initWidget(){
        // The caller puts the chosen item under "priceData" as a Serializable. This must run
        // before initPriceInfo, which reads the field.
        vipPriceItem = (VipPriceItem)getIntent().getSerializableExtra("priceData");
        initPriceInfo();

        initPaymentView(itemPayAlibaba,"支付宝",R.drawable.ic_payment_alibaba);
        initPaymentView(itemPayWechat,"微信",R.drawable.ic_payment_wechat);
        alibabaButton = itemPayAlibaba.findViewById(R.id.item_check);
        wechatButton = itemPayWechat.findViewById(R.id.item_check);

        // Alipay is the default, so pressing buy without touching a row returns 100.
        payType = 100;

        tvBuy.setOnClickListener(this);

        updateSelect();
    }

    /**
     * Both checked states come from payType alone: 100 checks only Alipay and 101 checks only
     * WeChat.
     */
    private void updateSelect() {

        alibabaButton.setChecked(payType == 100);
        wechatButton.setChecked(payType == 101);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initWidget, because initWidget looks up views inside it.
        setContentView(R.layout.activity_vip_payment);

        ActivityHelper.applyStatusBar(this);

        initWidget();

    }

    @Override
    public void onBack(View view) {
        // A cancelled result makes the caller show its cancel notice instead of requesting an
        // order.
        setResult(Activity.RESULT_CANCELED);
        super.onBack(view);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Row clicks only move the selection; only tv_buy ends the activity, returning the current
        // payType.
        switch (v.getId()){
            case R.id.item_pay_alibaba:
                payType = 100;
                updateSelect();
                break;
            case R.id.item_pay_wechat:
                payType = 101;
                updateSelect();
                break;
            case R.id.tv_buy:
                Intent intent = new Intent();
                intent.putExtra("payType",payType);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }
}
