/*
 * Plain-Activity variant of the WeChat Pay result screen for the order whose id is stored in
 * PreferenceStore under "orderId". The SDK handle passes each delivered intent to onResp, from
 * onCreate and again from onNewIntent. Only a successful pay response is acted on: it builds the
 * buyerOrderDetail parameters and hands them to WxPayResultRequest. The check-order button opens
 * the order detail page through OrderDetailClickListener. Back clears the task and starts
 * DpMainActivity afresh.
 */
package com.dravelia.pifa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.main.DpMainActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.pay.WechatPay;
import com.dravelia.pifa.request.WxPayResultRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.HashMap;

/**
 * 微信支付结果展示
 */
public class WXPayEntryActivityDemo extends Activity implements IWXAPIEventHandler {
	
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
	
	String orderId;
	/**
	 * Ends with "?orderId=", so OrderDetailClickListener only has to append the id.
	 */
	String orderDetailUrl = ApiUrls.pifaBaseUrl + "/apppage/membercenter/order/orderdetail.jsp?orderId=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxapi_pay_result_success);
		wxApi = WXAPIFactory.createWXAPI(this, WechatPay.APP_ID);
		// onResp reads the order id from PreferenceStore itself, so dispatching here before
		// orderId is set below does not affect the request.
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
		
		checkOrderButton.setOnClickListener(new OrderDetailClickListener(this));
		// This is the only place the field is set, because onNewIntent does not re-read it, so the
		// check-order button keeps the id read when the activity was created.
		orderId = PreferenceStore.getInstance().getString("orderId");
	}
	/**
	 * The up arrow finishes the activity, and the item is then still passed to the superclass,
	 * whose result is returned for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errCode+"resp.getType():"+resp.getType()+"ConstantsAPI.COMMAND_PAY_BY_WX:5");
		// Only a pay response (type 5) with errCode 0 is handled. Failures, cancellations and
		// other types produce no request and no UI change.
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {//支付成功
				//获取支付结果
				if(PreferenceStore.getInstance().getString("orderId") != null){
					String orderId = PreferenceStore.getInstance().getString("orderId");
					HashMap<String,String> data = new HashMap<String,String>();
					data.put("strServiceName","H5OrderApiService");
					data.put("strTransName","buyerOrderDetail");
					data.put("orderId",orderId);
					data.put("token",UserPrefs.getToken());
					data.put("timeStamp",CommonUtils.formatDate(new Date()));
					new WxPayResultRequest(data, this);
				}
			}
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode){
			Intent intent = new Intent(this, DpMainActivity.class);
			// NEW_TASK together with CLEAR_TASK removes every activity in the task and starts
			// DpMainActivity as its new root, carrying "backfrom" set to "userCenter".
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("backfrom", "userCenter");
			finish();
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
