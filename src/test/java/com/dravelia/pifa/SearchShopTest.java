/*
 * Drives DpSearchShopActivity against the shared stub REST server for a logged-in buyer. Each test
 * types into the action bar's search field, clicks the search row, then idles the main looper
 * until the list, a dialog or a toast shows the answer. The parameter maps the server recorded for
 * queryShopForConcern and mobileUserBindShop are read back to check paging and following. setUp
 * resets the server and the stored login before the activity is built, so every test starts from
 * the same seed data.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.activity.addshop.DpSearchShopActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.view.DpXListView;
import com.dravelia.stub.StubRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Shop search with paging, the no-result dialog, following a shop and its intro page. */
@RunWith(RobolectricTestRunner.class)
public class SearchShopTest {

    /**
     * Rebuilt in setUp for every test; list is the result list inside activity, so it is only
     * valid for that activity.
     */
    private StubRestServer server;
    private DpSearchShopActivity activity;
    private DpXListView list;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
        // The login is stored before the activity is built, so anything the screen reads while
        // starting already sees this buyer.
        activity = Robolectric.buildActivity(DpSearchShopActivity.class).setup().get();
        list = (DpXListView) activity.findViewById(R.id.search_result_lv);
    }

    /**
     * Fills the search field inside the action bar's custom view and then clicks the search row,
     * the same two steps a user takes; nothing is sent until the click.
     */
    private void search(String text) {
        ((EditText) activity.getSupportActionBar().getCustomView().findViewById(R.id.shop_search_et)).setText(text);
        activity.findViewById(R.id.search_ll).performClick();
    }

    /**
     * The adapter count includes the load-more footer, so footers are subtracted to count shop
     * rows only; for example, 10 shops plus one footer gives 11 - 1 = 10.
     */
    private int rows() {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Every queryShopForConcern request the server has recorded since the reset, as parameter maps
     * in the order they were sent; index 0 is the first page.
     */
    private List<Map<String, String>> searches() {
        return server.requestsFor("APPShopApiService", "queryShopForConcern");
    }

    @Test
    public void pagesWithLoadMoreUntilTheLast() {
        search("Spring");
        // The first page is 10 rows, which matches the pageSize the request carried.
        assertTrue(TestSupport.idleUntil(() -> rows() == 10, 5000));
        assertEquals("1", searches().get(0).get("page"));
        assertEquals("10", searches().get(0).get("pageSize"));
        assertEquals(View.VISIBLE, list.getVisibility());

        // The footer asks for page 2, and the seed has 12 matches, so only 2 more rows arrive.
        list.footView.performClick();
        assertTrue(TestSupport.idleUntil(() -> rows() == 12, 5000));
        assertEquals("2", searches().get(1).get("page"));
        list.footView.performClick();
        // The condition never holds, so this only idles for about 300 ms to give a third request
        // time to go out; the count still being 2 shows that nothing is requested past the last
        // page.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(2, searches().size());
    }

    @Test
    public void blankSendsNothingAndNoMatchShowsDialog() {
        // Whitespace-only text sends no request at all; the count is checked right away because
        // nothing was queued.
        search("   ");
        assertEquals(0, searches().size());

        search("Nothing");
        // Waits for the newest dialog to be a MaterialDialog whose positive button is already
        // visible, so the button can be clicked below.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE)
                .getVisibility() == View.VISIBLE, 5000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有您要找的商户", dialog.getContentView().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_ll).getVisibility());
        // The positive button only closes the dialog; the search screen stays open for another
        // try.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void followsShopFromRowAndOpensIntro() {
        search("Spring");
        assertTrue(TestSupport.idleUntil(() -> rows() == 10, 5000));
        // Row 1 comes from the seed already followed; getView with a null convertView builds a
        // fresh row view.
        View followed = list.getAdapter().getView(1, null, list);
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.attention_to_tv)).getText().toString());

        View row = list.getAdapter().getView(0, null, list);
        TextView attention = (TextView) row.findViewById(R.id.attention_to_tv);
        assertEquals("关注", attention.getText().toString());
        // a follow the server refuses (the login has lapsed) leaves the row unfollowed
        TestSupport.login("tok-lapsed", "13800000001");
        attention.performClick();
        // The refusal shows the toast the response pre-handler uses for code -1, and the row keeps
        // its unfollowed label.
        assertTrue(TestSupport.idleUntil(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("关注", attention.getText().toString());
        // The row stays clickable after a refused follow, so the user can retry.
        assertTrue(attention.isClickable());
        TestSupport.login("tok-buyer-1", "13800000001");
        attention.performClick();
        assertTrue(TestSupport.idleUntil(() -> "已关注".equals(attention.getText().toString()), 5000));
        // Index 1 is taken because the refused attempt above was recorded first, at index 0.
        Map<String, String> bind = server.requestsFor("H5WeixinApiService", "mobileUserBindShop").get(1);
        assertEquals("101", bind.get("shopId"));
        assertEquals("tok-buyer-1", bind.get("token"));
        // Once the follow succeeds, the button is no longer clickable, which prevents a second
        // bind request.
        assertFalse(attention.isClickable());

        // Clicking the shop name opens the shop's intro page in DpH5Activity, with row 0's shopId
        // (101) appended to the intro URL.
        row.findViewById(R.id.shop_name_tv).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), intro.getComponent().getClassName());
        assertEquals(ApiUrls.shopIntroUrl + "?shopId=101", intro.getStringExtra("url"));
    }
}
