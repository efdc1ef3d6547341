/*
 * Checks the quick replenish screen, which lists the shops the logged-in buyer follows, each with
 * its goods in a vertical list when unfolded or a horizontal strip when folded. setUp seeds two
 * follows for the buyer's token, logs in and waits until the shop adapter exists; shopRow lays a
 * row out so its nested lists create their children. Buying a goods row asks the server for that
 * goods' detail and then opens the cart screen with it as JSON, while a sold-out goods only shows
 * a toast. The last test makes every request fail and checks that the loading dialog is closed.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelia.pifa.activity.index.DpH5BuyingActivity;
import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.model.DpQuickReplenishGoodsDetailModel;
import com.dravelia.pifa.view.DpHorizontalListView;
import com.dravelia.stub.StubRestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Quick replenish lists the followed shops with their goods; buy -> goods detail -> cart screen. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplenishTest {

    private StubRestServer server;
    private DpQuickReplenishActivity activity;
    private ListView shops;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Both follows are keyed to tok-buyer-1, the token logged in below, so the screen's list
        // holds shops 101 and 102.
        server.state.put("follows", new JSONArray()
                .put(new JSONObject().put("token", "tok-buyer-1").put("shopId", "101"))
                .put(new JSONObject().put("token", "tok-buyer-1").put("shopId", "102")));
        TestSupport.login("tok-buyer-1", "13800000001");
        activity = Robolectric.buildActivity(DpQuickReplenishActivity.class).setup().get();
        shops = activity.findViewById(R.id.quick_replenish_lv);
        // The shop list is filled only after the server answers, so setUp waits up to five seconds
        // for its adapter.
        assertTrue(TestSupport.idleUntil(() -> shops.getAdapter() != null, 5000));
    }

    /** Row view of a shop, laid out so its goods rows exist; drawn into `recycled` when given. */
    private View shopRow(int position, View recycled) {
        View row = shops.getAdapter().getView(position, recycled, shops);
        // An exact 480 width with unspecified height lets the row grow to its full content, so the
        // nested goods lists lay out all their rows.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        return row;
    }

    @Test
    public void listsShopsFirstUnfoldedAndBuyOpensCartWithDetail() {
        assertEquals(2, shops.getAdapter().getCount());
        View first = shopRow(0, null);
        assertEquals("Spring Fashion 1", ((TextView) first.findViewById(R.id.quick_replenish_shop_name_tv)).getText().toString());
        ListView goods = first.findViewById(R.id.quick_replenish_vertical_goods_listview);
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.quick_replenish_horizontal_goods_listview).getVisibility());
        // Only the first shop opens unfolded; the second shows its horizontal strip instead of the
        // vertical list.
        assertEquals(View.VISIBLE, shopRow(1, null).findViewById(R.id.quick_replenish_horizontal_goods_listview).getVisibility());
        assertEquals(2, goods.getAdapter().getCount());

        View goodsRow = goods.getAdapter().getView(0, null, goods);
        assertEquals("Linen Shirt", ((TextView) goodsRow.findViewById(R.id.quick_replenish_goods_name_tv)).getText().toString());
        // The goods number is shown after a label prefix, e.g. "A1001" as "货号:A1001".
        assertEquals("货号:A1001", ((TextView) goodsRow.findViewById(R.id.quick_replenish_goods_no_tv)).getText().toString());
        // each goods field holds the value sent under its own name
        DpQuickReplenishGoodsDetailModel linen = (DpQuickReplenishGoodsDetailModel) goods.getAdapter().getItem(0);
        assertEquals("Linen Shirt A1001 g1001", linen.getGoodsName() + " " + linen.getGoodsNo() + " " + linen.getGoodsId());
        goodsRow.findViewById(R.id.quick_replenish_btn).performClick();
        // the fold label's texts are blank in the code: a tap folds the shop
        first.findViewById(R.id.quick_replenish_fold_and_unfold_rl).performClick();
        // Folding right after the buy tap hides the vertical list but does not stop the pending
        // detail request; the cart screen still opens below.
        assertEquals(View.GONE, goods.getVisibility());
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity
        // further down still finds it.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
        Map<String, String> detail = server.requestsFor("APPGoodsApiService", "buyerGoodsDetailLit").get(0);
        assertEquals("g1001", detail.get("goodsId"));
        assertFalse(detail.get("timeStamp").startsWith("1970"));
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5BuyingActivity.class.getName(), cart.getComponent().getClassName());
        String json = cart.getStringExtra("goodsJson");
        // goodsJson wraps the fetched detail as a goodsToCart bridge message and carries goodsId
        // g1001.
        assertTrue(json, json.startsWith("{\"method\":\"goodsToCart\",\"params\":{\"goods\":{") && json.contains("\"goodsId\":\"g1001\""));
    }

    @Test
    public void recycledRowShowsItsOwnShopsSoldOutGoodsAndSendsNothing() {
        // the second shop drawn into the first shop's row, as the list does when it scrolls
        View recycled = shopRow(1, shopRow(0, null));
        // The reused row's vertical list now holds the second shop's single goods, not the first
        // shop's two, so a recycled view is rebound completely.
        assertEquals(1, ((ListView) recycled.findViewById(R.id.quick_replenish_vertical_goods_listview)).getAdapter().getCount());
        DpHorizontalListView row = recycled.findViewById(R.id.quick_replenish_horizontal_goods_listview);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).findViewById(R.id.quick_replenish_horizontal_goods_img).performClick();
        assertEquals("该商品已售罄", ShadowToast.getTextOfLatestToast());
        // Runs the looper for 300 ms so a request sent by the tap would already have been
        // recorded.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(0, server.requestsFor("APPGoodsApiService", "buyerGoodsDetailLit").size());
    }

    @Test
    public void networkFailureClosesTheLoadingDialog() {
        System.setProperty("http.proxyPort", "1"); // nothing listens there
        try {
            Robolectric.buildActivity(DpQuickReplenishActivity.class).setup();
            assertTrue(TestSupport.idleUntil(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // After the server error toast the loading dialog must no longer be showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Sits in finally so it runs even when an assertion above fails.
            StubRestServer.get();
        }
    }
}
