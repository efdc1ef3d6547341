package com.dravelia.pifa.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.model.PaySuccessResultModel;
import com.dravelia.pifa.request.PaySuccessRequest;
import com.dravelia.pifa.response.OrderDetailResponse;

import java.util.Date;
import java.util.HashMap;

/**
 * 支付宝支付结果页：extras payStatus、orderId、actualPrice，收货人信息向服务器请求订单后展示
 */
public class DpPaySuccessActivity extends DpBaseActivity {

    private ImageView successIcon;
    private TextView resultTitle, deliveryHint;
    private TextView consigneeName, consigneeMobile, address;
    private TextView actualPayment;
    private String payStatus;
    private String orderId;
    private String actualPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxapi_pay_result_success);
        payStatus = getIntent().getStringExtra("payStatus");
        orderId = getIntent().getStringExtra("orderId");
        actualPrice = getIntent().getStringExtra("actualPrice");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(payStatus);
        }
        successIcon = (ImageView) findViewById(R.id.pay_success_iv);
        resultTitle = (TextView) findViewById(R.id.pay_success_or_failur_tv);
        deliveryHint = (TextView) findViewById(R.id.pay_success_logistics_delivery_tv);
        consigneeName = (TextView) findViewById(R.id.pay_success_result_consignee_name_tv);
        consigneeMobile = (TextView) findViewById(R.id.pay_success_result_consignee_mobile_tv);
        address = (TextView) findViewById(R.id.pay_success_result_address_tv);
        actualPayment = (TextView) findViewById(R.id.pay_success_actual_payment_tv);
        resultTitle.setText(payStatus);
        if ("支付成功".equals(payStatus)) {
            deliveryHint.setText("请等待物流发货");
            actualPayment.setText("¥ " + actualPrice);
        } else {
            successIcon.setVisibility(View.GONE);
            deliveryHint.setVisibility(View.GONE);
            actualPayment.setText("0.00");
        }
        findViewById(R.id.pay_success_check_order_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DpPaySuccessActivity.this, DpH5Activity.class);
                intent.putExtra("url", ApiUrls.orderDetailUrl + "?orderId=" + orderId);
                startActivity(intent);
            }
        });
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("strServiceName", "H5OrderApiService");
        data.put("strTransName", "buyerOrderDetail");
        data.put("orderId", orderId);
        data.put("token", UserPrefs.getToken());
        data.put("timeStamp", CommonUtils.formatDate(new Date()));
        new PaySuccessRequest(data, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 展示订单的收货人信息
     */
    public final void showOrder(OrderDetailResponse orderDetailResponse) {
        PaySuccessResultModel model = orderDetailResponse.getReceiver();
        if (model != null) {
            consigneeName.setText("收货人：" + model.getClientName());
            consigneeMobile.setText("" + model.getClientMobile());
            address.setText(model.getClientAddress());
        }
    }
}
