/*
 * Reads every phone number from the device contacts on a background thread and sends them as JSON
 * to the shop service to find matching merchants. The results are listed with paged load-more.
 * onCreate shows a progress dialog and starts ContactLoader, which builds mobilesJson and posts
 * what 1 or 2 to AddContactHandler. On success the handler calls requestContacts. Each page of
 * results arrives in onContactsLoaded, which grows the list, updates the adapter and decides
 * whether more pages remain; onLoadMore requests the next page. Several fields are package-visible
 * because the handler reads them.
 */
package com.dravelia.pifa.activity.message;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.R;
import com.dravelia.pifa.adapter.MobileContactAdapter;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.pifa.model.ContactShopModel;
import com.dravelia.pifa.request.AddMobileContactRequest;
import com.dravelia.pifa.view.DpXListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加手机通讯录
 */
@ContentView(R.layout.activity_message_add_mobile_contact)
public class DpAddMobileContactActivity extends DpBaseActivity implements
		DpXListView.LoadListener {
	@ViewInject(R.id.activity_message_add_mobile_contact_lv)
	DpXListView listView;
	private MobileContactAdapter adapter;
	@ViewInject(R.id.activity_message_add_mobile_contact_default_ll)
	private LinearLayout emptyView;

	@ViewInject(R.id.activity_recommend_customer_tv)
	private TextView recommendView;

	ProgressDialog progressDialog;
	/**
	 * Last page number returned by the server; requests ask for page + 1, so 0 makes the first
	 * request ask for page 1.
	 */
	int page = 0;
	int pageSize = 10;
	/**
	 * Total item count from the latest response; onLoadMore stops requesting once the held
	 * contacts reach it.
	 */
	private int totalCount;
	private int total;
	/**
	 * 存放所有的商户联系人列表
	 */
	private ArrayList<ContactShopModel> contacts;
	private Cursor cursor = null;
	private ContactShopModel selectedContact = null;
	/**
	 * Filled by ContactLoader on its own thread before mobilesJson is set and the handler message
	 * is posted; duplicate numbers are kept.
	 */
	private ArrayList<String> mobiles = new ArrayList<String>();
	/**
	 * Null until ContactLoader finishes; requestContacts is reached only after the loader's
	 * success message, so by then it holds the JSON array.
	 */
	String mobilesJson = null;

	Handler handler = new AddContactHandler(this);

	/**
	 * Builds the form for the concernShopByContacts call on APPShopApiService and hands it, with
	 * this activity, to AddMobileContactRequest.
	 */
	void requestContacts(String token, String timeStamp, String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("strServiceName", "APPShopApiService");
		map.put("strTransName", "concernShopByContacts");
		map.put("token", token);
		map.put("timeStamp", timeStamp);
		map.put("mobiles", "" + mobilesJson);
		// Asks for the page after the last one received; e.g. after page 2 arrives the next
		// request sends 3.
		map.put("page", "" + (page + 1));
		map.put("pageSize", pageSize);
		new AddMobileContactRequest(map, this);
	}

	public final void onContactsLoaded(ArrayList<ContactShopModel> _contacts,
			int _page, int _total) {
		// Stored before the list changes so onLoadMore compares against the newest total.
		totalCount = _total;
		listView.stopLoadMore();
		// The first batch becomes the list itself, replacing the new empty list at once; later
		// batches are appended, so the adapter always sees the accumulated contacts.
		if (contacts == null) {
			contacts = new ArrayList<ContactShopModel>();
			contacts = _contacts;
		} else {
			contacts.addAll(_contacts);
		}
		// page advances only when some contacts exist; an empty first result shows the empty view
		// and leaves page at 0.
		if (contacts != null && contacts.size() > 0) {
			this.page = _page;
			total = _total;
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		if (adapter == null) {
			adapter = new MobileContactAdapter(this, contacts);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(contacts);
			adapter.notifyDataSetChanged();
		}

		// Stops paging once the total fits in the pages loaded: with pageSize 10 and total 25,
		// page 2 gives 25 > 20 so loading stays on, while page 3 gives 25 <= 30 and turns it off.
		if (_total <= page * pageSize) {
			listView.stopRefresh();
			listView.setPullLoadEnable(false);
			if (listView.footView != null) {
				listView.footView.setVisibility(View.INVISIBLE);
			}
			listView.footView.showNoMore();
		} else {
			listView.stopRefresh();
			listView.setPullLoadEnable(true);
			if (listView.footView != null) {
				listView.footView.setVisibility(View.VISIBLE);
			}
			listView.footView.showMore();
		}
	}

	@Override
	public final void onLoadMore() {
		// Requests the next page only while fewer contacts are held than the server total; e.g. 20
		// held of 25 sends page 3.
		if (contacts != null && contacts.size() < totalCount) {
			String token = PreferenceStore.getInstance()
					.getString("token");
			String timeStamp = CommonUtils.formatDate(new Date());
			String pageStr = String.valueOf(page);
			requestContacts(token, timeStamp, String.valueOf(pageSize));
			listView.setPullLoadEnable(true);
			listView.footView.showMore();
		} else {
			listView.setPullLoadEnable(false);
			listView.footView.showNoMore();
		}
	}

	/**
	 * Runs on a separate thread so the contacts query does not block the screen, and reports back
	 * only through handler messages.
	 */
	final class ContactLoader implements Runnable {
		public final void run() {
			try {
				// Only the phone number column is read, one row per stored number, so a contact
				// with two numbers gives two entries.
				cursor = getContentResolver()
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
				// 开始移动Cursor的指针
				cursor.moveToFirst();
				// 游标移动到末尾时为true
				while (!cursor.isAfterLast()) {
					// Only spaces are stripped; other formatting characters in the number stay as
					// stored.
					mobiles.add(cursor.getString(0).replace(" ", ""));
					cursor.moveToNext();
				}
				// Builds a JSON array of objects with a mobile key by hand: two numbers give
				// [{"mobile":"a"},{"mobile":"b"}], and no numbers give [].
				StringBuilder sb = new StringBuilder();
				sb.append("[");
				for (int i = 0; i < mobiles.size(); i++) {
					sb.append("{");
					sb.append("\"mobile\":\"" + mobiles.get(i) + "\"");
					if (i != mobiles.size() - 1) {
						sb.append("},");
					} else {
						sb.append("}");
					}
				}
				sb.append("]");
				mobilesJson = sb.toString();
				cursor.close();
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (SecurityException e) {
				Logger.d("addMobile:" + e.toString());
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().show();
			getSupportActionBar().setDisplayShowTitleEnabled(true);
			getSupportActionBar().setTitle("添加手机联系人");
		}
		// Indeterminate and cancelable; AddContactHandler dismisses it after the first request is
		// sent, and onDestroy dismisses it if it is still showing.
		progressDialog = ProgressDialog.show(this, "提示", "正在读取联系人...", true,
				true);
		// Reading starts before the recommend listener is set; the result reaches the main thread
		// through the handler, not through this method.
		new Thread(new ContactLoader()).start();
		//设置推荐商户点击事件
		recommendView.setOnClickListener(new ContactRecommendClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, and the event is still passed to the superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		// The up button returns RESULT_OK to the caller before finishing; other items fall through
		// to the superclass.
		case android.R.id.home:
			setResult(RESULT_OK);
			finish();
			handled = true;
			break;
		}
		if (handled == false) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
