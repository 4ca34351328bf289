/*
 * Loads VIP prices from the server into a list and runs the purchase flow for a tapped item.
 * startPay requires a login, resuming through loginResult, and then opens VipPaymentActivity; a
 * RESULT_OK from it leads to getOrder, which saves entNo and starts Alipay or WeChat Pay. Alipay
 * finishes inside an Rx chain that ends in aliPayResult, while WeChat success arrives later as
 * ActionEvent 1001. Both paths reach payReport, which marks the trade done and, on success,
 * refreshes the VIP level and shows a success dialog. vipPriceItem, costMoney, vipType and entNo
 * carry state between these asynchronous steps.
 */
package com.welremex.audio.editor.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ralletia.AppConstants;
import app.ralletia.EventTracker;
import app.core.audio.editor.shared.pay.AliPayResultParser;
import app.core.audio.editor.shared.pay.PayRequestMapper;
import app.ralletia.storage.LicenseManager;
import app.core.audio.editor.shared.token.OrderTypeToken;
import app.core.audio.editor.shared.token.PayMapTypeToken;
import app.user.VipDomToken;
import app.core.audio.editor.shared.token.VipPriceListTypeToken;
import app.core.audio.editor.shared.wechat.pay.WxPayRequest;

import app.ui.helper.ActivityHelper;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fm.commons.event.ActionEvent;
import com.fm.commons.logic.BeanFactory;
import com.fm.commons.util.ApkResources;
import com.fm.commons.util.PixelUtils;
import com.fm.commons.util.ResultUtil;
import com.fm.commons.widget.SimpleNotice;
import com.welremex.audio.editor.cn.R;
import com.welremex.audio.editor.cn.adapter.VipPriceAdapter;
import com.welremex.audio.editor.cn.dialog.PaySuccessDialog;
import com.welremex.audio.editor.cn.dialog.RequestDialog;
import com.welremex.audio.editor.cn.dom.OrderDom;
import com.welremex.audio.editor.cn.dom.VipDom;
import com.welremex.audio.editor.cn.dom.VipPriceListDom;
import com.welremex.audio.editor.cn.domian.User;
import com.welremex.audio.editor.cn.domian.VipPriceItem;
import com.welremex.audio.editor.cn.logic.CrashHandler;
import com.welremex.audio.editor.cn.service.UserService;
import com.welremex.audio.editor.cn.utils.SubscribeUtils;
import com.welremex.audio.editor.cn.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public class VipPriceActivity extends LoginWXActivity {

    /**
     * Obtained from BeanFactory in onCreate; updateVipInfo stores the new VIP level in it.
     */
    public LicenseManager vipManager;

    public VipPriceAdapter vipPriceAdapter;

    @BindView(R.id.vip_price_list_view)
    public RecyclerView vipPriceListView;

    /**
     * The item tapped last. It is kept across the login and payment-screen round trips, and
     * onActivityResult reads its amount and type for getOrder.
     */
    public VipPriceItem vipPriceItem;

    /**
     * Amount and VIP type of the payment in progress. startAliPay and startWxPay set them, and
     * payReport and onEventReceived read them later.
     */
    public float costMoney;
    public int vipType;

    /**
     * Order number saved by getOrder. Both prepay requests and payReport's trade update send it,
     * so an order must be obtained before either payment starts.
     */
    public String entNo;

    /**
     * Request code that onActivityResult matches for the VipPaymentActivity result.
     */
    public static final int PAYMENT_REQUEST = 12345;

    /**
     * Creates the adapter, wires item-child clicks to startPay, then loads prices off the main
     * thread through SubscribeUtils.generate behind a progress dialog. A null parse, a code other
     * than 1, or an error each shows a notice and finishes the activity.
     */
    private void initVipPriceListFromNet() {

        vipPriceAdapter = new VipPriceAdapter(this);

        vipPriceListView.setAdapter(vipPriceAdapter);

        // The payment is started first and the click-tracking event is sent afterwards, labelled
        // by plan type. Types outside 1 to 3 send no tracking event.
        vipPriceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                VipPriceItem priceData = (VipPriceItem)adapter.getItem(position);
                // Clicks on positions that have no item are ignored.
                if (priceData == null) return;

                startPay(priceData);

                switch (priceData.getVip_type()){
                    case 1:
                        vipPriceClickReport("月");
                        break;
                    case 2:
                        vipPriceClickReport("年");
                        break;
                    case 3:
                        vipPriceClickReport("永久");
                        break;
                }
            }
        });

        showProgress("获取最新优惠价格列表中");

        addSubscription(SubscribeUtils.generate(() ->
                Observable.just(requestManager.getVipPrices(AppConstants.CHANNEL,
                    ApkResources.getVersionCode())), s -> {
                    dismissProgress();
                    logInfo("vipPrice List result : " + s);
                    VipPriceListDom vipPriceListDom = ResultUtil
                            .getDomain(s,new VipPriceListTypeToken(this).getType());

                    if (vipPriceListDom == null){
                        showNotice("获取价格列表失败");
                        finish();
                        return;
                    }

                    // Only code 1 counts as success. Items of vip_type 3 are dropped, so a server
                    // list of monthly, yearly and lifetime plans shows only the first two.
                    if (vipPriceListDom.getCode() == 1){
                        List<VipPriceItem> priceDatas = vipPriceListDom.getPrices();
                        List<VipPriceItem> adapterList = new ArrayList<>();
                        for (VipPriceItem item : priceDatas){
                            if (item.getVip_type() == 3) continue;
                            adapterList.add(item);
                        }

                        vipPriceAdapter.setNewData(adapterList);
                    } else {
                        showNotice("获取价格列表失败");
                        finish();
                    }

                }, e -> {
                    dismissProgress();
                    CrashHandler.getInstance().handleException(e);
                    e.printStackTrace();
                    logger.error(e.getMessage());
                    showNotice("获取价格列表失败");
                    finish();
        }));



    }

    /**
     * Requests an order for the current user, type and amount. A null result or code 0 shows a
     * notice and closes the progress dialog. Otherwise the progress dialog is cast to
     * RequestDialog to change its message, entNo is saved, and the selected payment starts;
     * payType values other than 100 and 101 start no payment.
     */
    private void getOrder(final float money,final int vipType,final int payType) {
        showProgress("正在获取订单");
        addSubscription(SubscribeUtils.generate(
            () -> Observable.just(requestManager.getStEntOrder(getCurrentUserId(),
               vipType, money)), (s) -> {
                logInfo("get order result s : " + s);
                OrderDom order = ResultUtil.getDomain(s,
                        new OrderTypeToken(this).getType());

                if (order == null) {
                    showNotice("获取订单失败");
                    dismissProgress();
                    return;
                }

                if (order.getCode() == 0) {
                    showNotice("获取订单失败");
                    dismissProgress();
                    return;
                }

                ((RequestDialog) progressDialog).setContentMsg("正在支付");
                // entNo must be set before startAliPay or startWxPay, whose prepay requests read
                // the field.
                entNo = order.getData().getEntNo();
                switch (payType){
                    case 100:
                        startAliPay(money,vipType);
                        break;
                    case 101:
                        startWxPay(money,vipType);
                        break;
                }


        }, (e) -> {
            showNotice("获取订单失败");
            dismissProgress();
            e.printStackTrace();
            CrashHandler.getInstance().handleException(e);
            logger.error(e.getMessage());

        }));
    }

    /**
     * Returns 0 when nobody is logged in; getOrder and payReport send this id.
     */
    private int getCurrentUserId(){
        if (userManager.isLoggedIn()){
            return userManager.getUser().getUserId();
        }

        return 0;
    }

    /**
     * The item is stored before the login check so that loginResult can resume the same purchase
     * after a WeChat login. Only a logged-in user reaches VipPaymentActivity, with the item passed
     * under "priceData".
     */
    private void startPay(VipPriceItem priceData) {

        vipPriceItem = priceData;

        if (!userManager.isLoggedIn()){
            startWxLogin();
            return;
        }

        if (priceData == null){
            showNotice("获取价格数据异常,无法支付。");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this,VipPaymentActivity.class);
        intent.putExtra("priceData",priceData);
        startActivityForResult(intent,PAYMENT_REQUEST);
    }

    /**
     * Requests a WeChat prepay order described by the amount. When the response code is the string
     * "200", the signed fields are copied from the "msg" map into a WxPayRequest, which is sent to
     * the WeChat app. The payment outcome is not known here; it arrives as an ActionEvent handled
     * by onEventReceived. Any other code shows a toast and logs err_code and err_code_des.
     */
    private void startWxPay(final float costMoney, int vipType) {
        this.costMoney = costMoney;
        this.vipType = vipType;

        showProgress("正在进行支付请求");

        final int userId = userManager.getUser().getUserId();
        addSubscription(SubscribeUtils.generate(() ->
                Observable.just(requestManager.wechatPrepay("音乐剪辑音频剪辑VIP: " + costMoney + "元",
                        costMoney,userId, AppConstants.CHANNEL,vipType,entNo)), (s) -> {
                    logInfo("reward result s : " + s);

                    String code = ResultUtil.getResult(s,"code");
                    Map<String,String> result = ResultUtil.getResult(s,"msg");
                    if (code.equals("200")){
                        String appId = result.get("appid").toString();
                        String partnerId = result.get("partnerid").toString();
                        String nonceStr = result.get("noncestr").toString();
                        String sign = result.get("sign").toString();
                        String prepayId = result.get("prepayid").toString();
                        String packageStr = result.get("package").toString();
                        String timeStamp = String.valueOf(result.get("timestamp"));

                        WxPayRequest  wxPayRequest=new WxPayRequest();
                        wxPayRequest.setAppId(appId);
                        wxPayRequest.setPartnerId(partnerId);
                        wxPayRequest.setPrepayId(prepayId);
                        wxPayRequest.setNonceStr(nonceStr);
                        wxPayRequest.setPackageValue(packageStr);
                        wxPayRequest.setTimeStamp(timeStamp);
                        wxPayRequest.setSign(sign);
                        wxPayRequest.build().send(this, appId);
                    }else {
                        SimpleNotice.show("支付订单生成失败");
                        String err_code = ResultUtil.getResult(s, "err_code");
                        String err_code_des = ResultUtil.getResult(s, "err_code_des");
                        logger.error("err_code : " + err_code);
                        logger.error("err_msg : " + err_code_des);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showNotice("支付失败,异常");
                        dismissProgress();
                        e.printStackTrace();
                        CrashHandler.getInstance().handleException(e);
                        logger.error(e.getMessage());
                    }
                }));
    }

    /**
     * Runs the whole Alipay step on an io thread: the prepay request, then PayRequestMapper
     * turning the response map into an order string, then PayTask.payV2, which blocks until the
     * Alipay flow ends. Its result map is delivered on the main thread to aliPayResult.
     * Observable.defer delays the prepay request until subscription, so it runs on the io
     * scheduler and not on the main thread.
     */
    private void startAliPay(final float money,final int vipType) {
        this.costMoney = money;
        this.vipType = vipType;

        showProgress("正在进行支付请求");

        final int userId = userManager.getUser().getUserId();

        addSubscription(Observable.defer(() -> Observable
        .just(requestManager.alipayPrepay(money, userId, AppConstants.CHANNEL, vipType, entNo)))
            .map(s -> {
                String orderInfo = PayRequestMapper.buildOrderInfo((Map<String, Object>)
                        ResultUtil.getDomain(s, new PayMapTypeToken(VipPriceActivity.this)
                                .getType()));
                return orderInfo;
            }).flatMap(s -> Observable.just(new PayTask(VipPriceActivity.this).payV2(s, true)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(map -> {
                aliPayResult(map);
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    VipPriceActivity.this.showNotice("支付失败,异常");
                    VipPriceActivity.this.dismissProgress();
                    e.printStackTrace();
                    CrashHandler.getInstance().handleException(e);
                    logger.error(e.getMessage());
                }
            })
        );


    }

    /**
     * Callback for the WeChat login started in startPay. On success it retries startPay with the
     * saved vipPriceItem; a failed login does nothing.
     */
    @Override
    public void loginResult(boolean result) {
        if (result){
            EventTracker.onEvent(this, "LoginSuccess", null);
            startPay(vipPriceItem);
        }
    }

    @Override
    public void permissionGrated() {

    }

    @Override
    public void permissionDenied() {

    }

    /**
     * Handles only the PAYMENT_REQUEST result. RESULT_OK reads payType, which defaults to 100
     * (Alipay), and orders with the saved item's discount as the amount, so a yearly item sends
     * vip type 2 with its discount. Any other result code shows a cancel notice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PAYMENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                int payType = data.getIntExtra("payType", 100);
                getOrder(vipPriceItem.getDiscount(), vipPriceItem.getVip_type(),payType);
            } else {
                showNotice("支付取消");
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip_price);

        vipManager = BeanFactory.getBean(LicenseManager.class);

        ActivityHelper.applyStatusBar(this);

        // The vertical layout manager and SpacingDecoration are attached before
        // initVipPriceListFromNet sets the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vipPriceListView.setLayoutManager(linearLayoutManager);
        vipPriceListView.addItemDecoration(new SpacingDecoration());

        initVipPriceListFromNet();

        EventTracker.onEvent(this,"VipPriceShow",null);

    }

    /**
     * Gives every item the same top and bottom offset of 5 dp in pixels, so neighbouring items end
     * up 10 dp apart: 5 below one item plus 5 above the next.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        {
            spacing = PixelUtils.dp2px(getContext(), 5);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = outRect.top = spacing;
        }
    }

    /**
     * Receives app events on the main thread. Type 1001 is WeChat payment success and calls
     * payReport with 101 and the vipType saved by startWxPay; types 1002 and 1003 only close the
     * progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(ActionEvent event) {
        if (event.getType() == 1001) {//微信支付成功
            payReport(101,vipType);
        } else if (event.getType() == 1002
                || event.getType() == 1003) {
            dismissProgress();
        }

    }

    /**
     * Opens PrivacyDetailsActivity with fileName "purchase". The binding class calls this through
     * a debounced listener.
     */
    @OnClick(R.id.btn_purchase)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_purchase:
                Intent intent = new Intent(this, PrivacyDetailsActivity.class);
                intent.putExtra("fileName", "purchase");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Tells the server that the trade for entNo is complete. On code 1 it sends a tracking event
     * keyed "alipay" or "wechatpay" with the amount and channel, then refreshes VIP info. Other
     * codes only close the progress dialog, and an error finishes the activity. The code is read
     * as a double, so a numeric 1 still compares equal to 1.
     */
    private void payReport(final int payType,int vipType) {
        addSubscription(SubscribeUtils.generate(() ->
                Observable.just(requestManager.updateTradeStatus(getCurrentUserId(),entNo)),
                (s) -> {
                    double code = ResultUtil.getResult(s, "code");
                    logInfo("vipNewPay payReport s : " + s);
                    dismissProgress();
                    if (code == 1) {
                        HashMap<String, String> eventMap = new HashMap<>();
                        switch (payType){
                            case 100:
                                eventMap.put("alipay", "vip开通 " + costMoney + " 元, channel=" + AppConstants.CHANNEL);
                                updateVipInfo();
                                break;
                            case 101:
                                eventMap.put("wechatpay", "vip开通 " + costMoney + " 元, channel=" + AppConstants.CHANNEL);
                                updateVipInfo();
                                break;
                        }

                        EventTracker.onEvent(this, "VipPaySuccess", eventMap);

                    }
                }, e -> {
                    e.printStackTrace();
                    CrashHandler.getInstance().handleException(e);
                    logger.error(e.getMessage());
                    finish();
                }));
    }

    /**
     * Without a user this does nothing. Otherwise it fetches VIP data for the current version
     * code, and on code 1 it stores getVipDays as the user level and shows the success dialog.
     */
    private void updateVipInfo(){

        User userInfo = userManager.getUser();

        if (userInfo == null) return;

        addSubscription(SubscribeUtils.generate(() ->
                {
                    String curVersion = ApkResources.getVersionCode() + "";
                    return Observable.just(requestManager.getVipKey(userInfo.getUserId(), curVersion));

                },
                (s) -> {
                    logInfo("vipInfo result s : " + s);
                    VipDom vipDom = ResultUtil.getDomain(s,
                            new VipDomToken(this).getType());
                    if (vipDom.getCode() == 1) {
                        int vipLevel = vipDom.getData().getVipDays();
                        vipManager.setUserLevel(vipLevel);
                        showPaySuccessAlert();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        CrashHandler.getInstance().handleException(throwable);
                        logger.error(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends a VipPriceClick event whose "position" option is the plan label.
     */
    private void vipPriceClickReport(String type){

        Map<String,String> options = new HashMap<>();
        options.put("position",type);
        EventTracker.onEvent(this,"VipPriceClick",options);
    }

    /**
     * The dialog's button starts UserService and finishes this screen, which ends the purchase
     * flow.
     */
    private void showPaySuccessAlert() {
        PaySuccessDialog paymentSuccessDialog = new PaySuccessDialog(this,
                view -> {
                    startService(new Intent(VipPriceActivity.this, UserService.class));
                    finish();
                });
        paymentSuccessDialog.show();
    }

    /**
     * Only a result that VerifyUtils.aliPayVerify accepts leads to payReport with 100; any other
     * result just closes the progress dialog.
     */
    private void aliPayResult(Map<String, String> result) {

        AliPayResultParser parser = new AliPayResultParser(result);
        if (VerifyUtils.aliPayVerify(parser.getResult())){

            payReport(100,vipType);
        } else {
            dismissProgress();
        }

        logInfo("true result map : " + result);

    }
}
