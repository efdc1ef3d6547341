/*
 * Entry screen for adding shops or friends, with three tappable rows. The search row opens the
 * shop search screen, the contacts row opens the mobile-contact screen, and the recommend row
 * opens a web page in DpH5Activity. It also shows the user's own account number, read from the
 * stored "mobile" preference.
 */
package com.dravelia.pifa.activity.addshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.message.DpAddMobileContactActivity;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.helper.PreferenceStore;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加商户(好友)
 */
@ContentView(R.layout.activity_add_customer)
public class DpAddShopActivity extends DpBaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_search_bar) private LinearLayout searchBarLayout;        // 搜索商户
    @ViewInject(R.id.addshop_add_contacts_ll) private LinearLayout addContactsLayout;// 添加通讯录好友
    @ViewInject(R.id.addshop_add_shop_ll) private LinearLayout addShopLayout;        // 推荐商户
    @ViewInject(R.id.my_account_tv) private TextView accountText;                    // 我的账号显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent, so it is set up only when present, with an up arrow and a
        // fixed title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().show();
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle("添加商户");
        }

        searchBarLayout.setOnClickListener(this);
        addContactsLayout.setOnClickListener(this);
        addShopLayout.setOnClickListener(this);
        // Reads the stored "mobile" value at creation time, so a later change shows up only when
        // the screen is created again.
        accountText.setText("我的批发圈账号： " + PreferenceStore.getInstance().getString("mobile"));
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow in the action bar has the id android.R.id.home, and it closes this screen
		// like the back key.
		if (item.getItemId() == android.R.id.home) {
		    finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_search_bar:
                startActivity(new Intent(this, DpSearchShopActivity.class));        // 搜索商户
                break;
            case R.id.addshop_add_contacts_ll:                                      // 通讯录好友
                startActivity(new Intent(this, DpAddMobileContactActivity.class));
                break;
            case R.id.addshop_add_shop_ll:                                          // 推荐商户
                // The recommended-shops page is a web page, loaded by passing its full address
                // under the "url" extra.
                Intent intent = new Intent(this, DpH5Activity.class);
                intent.putExtra("url", ApiUrls.pifaBaseUrl + "/webpage/goods/recommendshop.jsp");
                startActivity(intent); 
                break;
            case R.id.title_return_ll:
                finish();
                break;
            default:
                break;
        }
    }
}
