/*
 * Searches shops by keyword and shows the results in a paged list that grows as more pages load.
 * The search bar is a custom action-bar view holding the edit box and a cancel text. The search
 * button, or the keyboard action via SearchEditorActionListener, calls onClick, which calls
 * requestShops. Load-more calls it again for the next page. onShopsLoaded appends results,
 * advances currentPage and turns load-more on or off. SearchTextWatcher resets currentPage,
 * shopList and visibility on every edit, so a changed keyword starts again at page 1.
 */
package com.dravelia.pifa.activity.addshop;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.adapter.ShopSearchAdapter;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseApplication;
import com.dravelia.pifa.config.UserPrefs;
import com.dravelia.pifa.helper.CommonUtils;
import com.dravelia.pifa.helper.MessageUtils;
import com.dravelia.pifa.model.ShopModel;
import com.dravelia.pifa.request.SearchShopRequest;
import com.dravelia.pifa.view.DpXListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 *  商户搜索
 */

@ContentView(R.layout.activity_dp_search_shop)
public class DpSearchShopActivity extends DpBaseActivity implements View.OnClickListener, DpXListView.LoadListener {
    private DpXListView resultListView;                         // 搜索结果显示列表
    private TextView cancelSearchText;                          // 取消搜索
    private LinearLayout searchButton;                          // 搜索按钮
    private EditText searchEdit;                                // 输入搜索内容编辑框
    /**
     * Package-visible so that SearchTextWatcher can copy each edit into it.
     */
    TextView keywordText;                                        // 显示输入内容的文本
    private LinearLayout searchBar;                             // ActionBar设置的搜索栏自定义视图

    /**
     * Collects results across pages. Only SearchTextWatcher clears it, when the text is edited.
     */
    List<ShopModel> shopList = new ArrayList<ShopModel>(); // 搜索结果
    private ShopSearchAdapter shopAdapter;                 // 显示搜索结果的列表适配器
    /**
     * Last page loaded, where 0 means none yet. The next request asks for currentPage + 1.
     */
    int currentPage = 0;                                    // 当前页码
    private int pageSize = 10;                              // 每页的条数
    private int totalCount;                                 // 搜索结果总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {                               // 设置自定义搜索栏
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            // Inflated with the application context and then installed as the action bar's custom
            // view, filling it.
            searchBar = (LinearLayout) View.inflate(DpBaseApplication.getInstance(),
                    R.layout.title_addshop_search, null);
            getSupportActionBar().setCustomView(searchBar, layoutParams);
        }

        // 初始化视图组件
        cancelSearchText = (TextView) searchBar.findViewById(R.id.cancel_search_tv);
        // The edit box and cancel text live inside the inflated searchBar, so they are looked up
        // there. The other views come from the content layout.
        keywordText = (TextView) this.findViewById(R.id.search_result_tv);
        resultListView = (DpXListView) this.findViewById(R.id.search_result_lv);
        searchEdit = (EditText) searchBar.findViewById(R.id.shop_search_et);
        searchButton = (LinearLayout) this.findViewById(R.id.search_ll);


        shopAdapter = new ShopSearchAdapter(shopList, this);    // 搜索商户结果
        resultListView.setAdapter(shopAdapter);
        resultListView.setup();
        //  实现搜索结果列表的加载更多功能
        resultListView.setPullLoadEnable(true);
        // Load-more events from the list arrive in onLoadMore.
        resultListView.setLoadListener(this);

        cancelSearchText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // The keyboard's send or Enter goes through the same onClick path as the search button.
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     *  搜索事件（点击搜索框、完成按钮）
     */
    @Override
    public void onClick(View v) {
        // If the button is pressed again with unchanged text, nothing is reset, so it asks for
        // page currentPage + 1 and appends to the list.
        switch (v.getId()) {
            case R.id.search_ll:
                // 判断输入框内容是否为空
                if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) break;

                // The progress dialog opened here is dismissed at the start of onShopsLoaded.
                MessageUtils.getInstance().showProgressDialog(this, "正在搜索中...");
                requestShops(searchEdit.getText().toString().trim());  //请求搜索结果
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.cancel_search_tv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     *  加载更多触发事件
     */
    @Override
    public final void onLoadMore() {
        // Re-reads the edit box, so the next page uses the same trimmed keyword as long as the
        // text was not edited.
        String searchText = searchEdit.getText().toString().trim();
        requestShops(searchText);
    }

    /**
     *  请求搜索结果
     */
    private void requestShops(String keyword) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("strServiceName", "APPShopApiService");
        map.put("strTransName", "queryShopForConcern");
        try {
            // The keyword is URL-encoded as UTF-8. If encoding fails, the map goes out without a
            // "condition" entry.
            map.put("condition", URLEncoder.encode(keyword, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example: currentPage 0 sends page "1"; after page 2 has loaded, it sends "3".
        map.put("page", "" + (currentPage + 1));
        map.put("pageSize", "" + pageSize);
        map.put("timeStamp", CommonUtils.formatDate(new Date()));
        map.put("token", UserPrefs.getToken());
        // The request receives the filled map and this activity.
        new SearchShopRequest(map, this);
    }

    /**
     *  加载数据结果及其它状态
     */
    public final void onShopsLoaded(int page, List<ShopModel> list, int count) {
        // Load-more is stopped and the progress dialog dismissed before any branch runs, so both
        // end even when nothing was found.
        resultListView.stopLoadMore();
        MessageUtils.getInstance().dismissDialog();
        if (list != null && list.size() > 0) {
            shopList.addAll(list);
            currentPage = page;
            totalCount = count;
            shopAdapter.setShops(shopList);
            // Load-more stays on while results remain. With count 25 and pageSize 10, page 2 gives
            // 25 > 20 and stays on, while page 3 gives 25 > 30, false, and turns it off.
            if (count > currentPage * pageSize) {
                Log.i("test", "addFooter" + resultListView.getFooterViewsCount());
                if (resultListView.getFooterViewsCount() == 1) {
                    Log.i("test", "addFooter+getFooterViewsCount");
                    // 状态切换
                    resultListView.setPullLoadEnable(true);
                }
            } else {
                Log.i("test", "removeFooterView" + resultListView.getFooterViewsCount());
                if (resultListView.getFooterViewsCount() > 0) {
                    Log.i("test", "removeFooterView+getFooterViewsCount");
                    resultListView.setPullLoadEnable(false);
                }
            }
            setResultVisible(true);
        } else if (shopList.size() != 0 && (list == null || list.size() == 0)) {
            // 提示没有更多搜索结果
            MessageUtils.showToast(this, "没有更多的店铺了哦");
            setResultVisible(true);
        } else {
            // 没有搜索到结果
            MessageUtils.getInstance().showDialogWithButtons(this, "没有您要找的商户", new DialogDismissListener(this), "", "确定");
            // A first search with no results hides the list and shows the search button again.
            setResultVisible(false);
        }
    }

    /**
     *  显示结果列表或搜索按钮
     */
    final void setResultVisible(boolean isVisibility) {
        // The search button and the result list swap places: exactly one of them is shown.
        if (isVisibility) {
            searchButton.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
        }
    }
}
