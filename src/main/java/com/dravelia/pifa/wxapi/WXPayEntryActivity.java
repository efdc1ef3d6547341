/*
 * Shows the outcome of a WeChat Pay payment for the order whose id is stored in PreferenceStore
 * under "orderId". The SDK handle is created in onCreate and is fed each delivered intent, both
 * there and in onNewIntent, and it dispatches pay results to onResp. onResp sets the action-bar
 * title and payStatus, shows a closing dialog on failure or cancel, and calls loadPaymentResult to
 * request the order details. showPaymentResult fills the consignee and amount views from a
 * PaySuccessResultModel and picks its layout from payStatus, so payStatus must be set before it
 * runs. Back and the up arrow both return to DpMainActivity on its index tab.
 */
package com.dravelia.pifa.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.pay.WechatPay;
import com.dravelia.pifa.model.PaySuccessResultModel;
import com.dravelia.pifa.request.WxPayResultRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.HashMap;

/**
 * 真实的微信支付activity
 */
public class WXPayEntryActivity extends DpBaseActivity implements IWXAPIEventHandler {
	
	private static final String logTag = WXPayEntryActivityDemo.class
			.getSimpleName();

	private IWXAPI wxApi;
	private LinearLayout successLayout;
	private ImageView successIcon;
	private TextView resultTitle,deliveryHint;
	private LinearLayout consigneeLayout;
	private TextView consigneeName,consigneeMobile,address;
	private LinearLayout actualPaymentLayout;
	private TextView actualPayment;
	private TextView checkOrderButton;
	private LinearLayout failLayout;
	/**
	 * Status text chosen in onResp: "支付成功", "支付失败" or "支付取消". It stays null until a matching
	 * response arrives, and it keeps its previous value if a success arrives with an empty
	 * orderId.
	 */
	private String payStatus;
	/**
	 * Package-private so that CheckOrderClickListener can read it when building the order-detail
	 * URL.
	 */
	String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxapi_pay_result_success);
		if(getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().show();
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setTitle("支付结果确认中...");
		}
		
		// orderId is read before handleIntent so that onResp, which handleIntent may dispatch to,
		// already has the stored order id.
		orderId = PreferenceStore.getInstance().getString("orderId");
		Logger.d("wxpayenty-orderId" +orderId);
		wxApi = WXAPIFactory.createWXAPI(this, WechatPay.APP_ID);
		wxApi.handleIntent(getIntent(), this);
		
		successLayout = (LinearLayout)findViewById(R.id.pay_success_ll);
		successIcon = (ImageView)findViewById(R.id.pay_success_iv);
		resultTitle = (TextView)findViewById(R.id.pay_success_or_failur_tv);
		deliveryHint = (TextView)findViewById(R.id.pay_success_logistics_delivery_tv);
		consigneeLayout = (LinearLayout)findViewById(R.id.pay_success_result_consignee_ll);
		consigneeName = (TextView)findViewById(R.id.pay_success_result_consignee_name_tv);
		consigneeMobile = (TextView)findViewById(R.id.pay_success_result_consignee_mobile_tv);
		address  = (TextView)findViewById(R.id.pay_success_result_address_tv);
		actualPaymentLayout  = (LinearLayout)findViewById(R.id.pay_success_actual_payment_ll);
		actualPayment  = (TextView)findViewById(R.id.pay_success_actual_payment_tv);
		checkOrderButton = (TextView)findViewById(R.id.pay_success_check_order_tv);
		failLayout = (LinearLayout)findViewById(R.id.pay_fail_ll);
		
		checkOrderButton.setOnClickListener(new CheckOrderClickListener(this));
		
	}
	/**
	 * The up arrow uses returnToHome instead of a plain finish. Every other item goes to the
	 * superclass, whose result is returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result =false;
		if (item.getItemId() == android.R.id.home) {
			returnToHome();
			result =true;
		}else{
			result =super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity and clears anything above it;
	 * pendingMainTab is set first so the main screen opens on its index tab.
	 */
	private void returnToHome() {
		Intent intent = new Intent(WXPayEntryActivity.this, DpMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UserPrefs.pendingMainTab = "index";// 首页
		WXPayEntryActivity.this.finish();// 关闭当前页面
		startActivity(intent);
	}

	/**
	 * setIntent keeps getIntent() in step with the latest delivery, the stored orderId is read
	 * again, and a result arriving at a running instance is dispatched again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		orderId = PreferenceStore.getInstance().getString("orderId");
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errCode+"resp.getType():"+resp.getType()+"ConstantsAPI.COMMAND_PAY_BY_WX:5");
		// 5 is the SDK's pay-by-WeChat response type, as the log text notes. Any other response
		// type is ignored.
		if (resp.getType() == 5) {
			Logger.d("resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX="+orderId);
			if (resp.errCode == 0) {//支付成功
				if(getSupportActionBar()!=null){
					getSupportActionBar().setTitle("支付成功");
				}
				// With an empty or null orderId, payStatus is left unchanged, but the details are
				// still requested. On a first result showPaymentResult would then show a null
				// title and take the success branch, because neither failure string matches.
				if(!TextUtils.isEmpty(orderId)){
					payStatus = "支付成功";
				}
				loadPaymentResult(orderId);
			}else if(resp.errCode == -1){//支付失败
				if(getSupportActionBar()!=null){
					getSupportActionBar().setTitle("支付失败");
				}
				payStatus = "支付失败";
				// The dialog's button dismisses it and finishes this activity. loadPaymentResult
				// still runs after the dialog is shown, so the views may be filled behind it.
				MessageUtils.getInstance().showDialog(WXPayEntryActivity.this, payStatus, new DismissAndFinishListener(WXPayEntryActivity.this));
				loadPaymentResult(orderId);
			}else if(resp.errCode == -2){//支付取消
				if(getSupportActionBar()!=null){
					getSupportActionBar().setTitle("支付取消");
				}
				payStatus = "支付取消";
				MessageUtils.getInstance().showDialog(WXPayEntryActivity.this, payStatus, new FinishOnDismissListener(WXPayEntryActivity.this));
				loadPaymentResult(orderId);
			}
		}
	}
	/**
	 * Back always goes through returnToHome, which finishes this activity. The superclass still
	 * receives the key event, and its return value is passed on.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode){
			returnToHome();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**加载支付结果
	 * @param orderId 
	 */
	private void loadPaymentResult(String orderId) {
		// Builds the parameter map for the buyerOrderDetail call of H5OrderApiService: the order
		// id, the user's token and a timestamp formatted by CommonUtils.formatDate. Constructing
		// WxPayResultRequest with this activity is the whole call, and nothing is returned here.
		HashMap<String,String> data = new HashMap<String,String>();
		data.put("strServiceName","H5OrderApiService");
		data.put("strTransName","buyerOrderDetail");
		data.put("orderId",orderId);
		data.put("token",UserPrefs.getToken());
		data.put("timeStamp",CommonUtils.formatDate(new Date()));
		new WxPayResultRequest(data, this);
		Logger.d("getPaymentResultDate");
	}
	/**展示支付结果
	 * @param paySuccessResultModel
	 */
	public final void showPaymentResult(PaySuccessResultModel paySuccessResultModel) {
		
		// A null model leaves every view as it is.
		if(paySuccessResultModel!=null){
			resultTitle.setText(payStatus);
			consigneeName.setText("收货人："+paySuccessResultModel.getClientName());
			consigneeMobile.setText(""+paySuccessResultModel.getClientMobile());
			address.setText(paySuccessResultModel.getClientAddress());
			Logger.d("paySuccessResultModel:"+paySuccessResultModel+" paySuccessResultModel.getPaySuccessCouponPrice():"+paySuccessResultModel.getCouponPrice());
			// On failure or cancel, the icon and delivery hint are hidden and the amount is shown
			// as "0.00", whatever the model holds.
			if("支付取消".equals(payStatus) || "支付失败".equals(payStatus)){
				successIcon.setVisibility(View.GONE);
				deliveryHint.setVisibility(View.GONE);
				actualPayment.setText("0.00");
			}else{
				deliveryHint.setText("请等待物流发货");
				successIcon.setBackgroundResource(R.mipmap.order_pay_success_top_backgrounds);
				// A null, empty or blank coupon price counts as no coupon. An actual payment of
				// "100" is then shown through Double's toString as "¥ 100.0", and a non-numeric
				// value makes parseDouble throw NumberFormatException.
				if(paySuccessResultModel.getCouponPrice() == null || (paySuccessResultModel.getCouponPrice().trim()).equals("")){
					actualPayment.setText("¥ "+Double.parseDouble(paySuccessResultModel.getActualPaymentMoney()));
				}else{
					// The coupon is subtracted and the result is rounded to two decimals. For
					// example, "100" minus "20" displays "¥ 80.00".
					double act = Double.parseDouble(paySuccessResultModel.getActualPaymentMoney())-Double.parseDouble(paySuccessResultModel.getCouponPrice());
					actualPayment.setText("¥ "+String.format("%.2f", act));
				}
			}
		}
	}

}
