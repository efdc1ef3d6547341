/*
 * Robolectric tests of the address list against a stub REST server. The list is shown, an address
 * is added by walking the province, city and county pickers, the default is set from the detail
 * page, and an address is deleted by long press. Helpers start the next activity, pass a finished
 * child's result back, read list rows, and pick a region by name. Each test starts from a
 * logged-in buyer whose list has already loaded its two stub addresses.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressDetailActivity;
import com.dravelia.pifa.activity.usercenter.DpCityListActivity;
import com.dravelia.pifa.activity.usercenter.DpCountListActivity;
import com.dravelia.pifa.activity.usercenter.DpAddressEditActivity;
import com.dravelia.pifa.activity.usercenter.DpProvenceListActivity;
import com.dravelia.pifa.model.DpReceiveAddressModel;
import com.dravelia.pifa.helper.PreferenceStore;
import com.dravelia.stub.StubRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My addresses — list, add through the region pickers, detail with set-default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Kept so tests can count the requests the app sent to each service method.
     */
    private StubRestServer server;
    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<DpAddressActivity> controller;
    private DpAddressActivity addresses;
    private ListView listView;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
        controller = Robolectric.buildActivity(DpAddressActivity.class).setup();
        addresses = controller.get();
        listView = addresses.findViewById(R.id.address_listview);
        // Every test relies on the two stub addresses having loaded, so setUp waits up to 5 s for
        // them.
        assertTrue(TestSupport.idleUntil(() -> listView.getAdapter().getCount() == 2, 5000));
    }

    /** Builds the activity `from` started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued, so a later back call can still take it with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished child's result back to `from`. */
    private static void back(Activity from, Activity child) {
        // This removes the started-for-result record, so it must run once per child and in the
        // order the children were started from this parent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private DpReceiveAddressModel row(int position) {
        return (DpReceiveAddressModel) listView.getAdapter().getItem(position);
    }

    private static void pick(Activity list, String name) {
        ListView view = list.findViewById(R.id.region_listview);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Matches on the row model's toString text. If no row has that name, the test fails
            // with the name as its message.
            if (view.getAdapter().getItem(i).toString().contains("addressname=" + name)) {
                view.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void listsAndAddsThroughRegionPickers() {
        View first = listView.getAdapter().getView(0, null, listView);
        assertEquals("李小明", ((TextView) first.findViewById(R.id.receive_address_name)).getText().toString());
        assertEquals("浙江省-杭州市-西湖区文三路100号", ((TextView) first.findViewById(R.id.receive_address_all_address)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.mycenter_address_default).getVisibility());
        // The non-default row hides its marker with INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, listView.getAdapter().getView(1, null, listView).findViewById(R.id.mycenter_address_default).getVisibility());

        addresses.findViewById(R.id.address_add_btn).performClick();
        DpAddressEditActivity edit = next(addresses, DpAddressEditActivity.class);
        edit.findViewById(R.id.address_edit_region).performClick();
        DpProvenceListActivity provinces = next(edit, DpProvenceListActivity.class);
        pick(provinces, "上海市");
        Activity cities = next(provinces, DpCityListActivity.class);
        pick(cities, "市辖区");
        Activity counties = next(cities, DpCountListActivity.class);
        pick(counties, "浦东新区");
        // Results go back innermost first, county to city to province to the edit page, mirroring
        // how each picker returns to the one that started it.
        back(cities, counties);
        back(provinces, cities);
        back(edit, provinces);
        // The region text is province, city and county joined with "-".
        assertEquals("上海市-市辖区-浦东新区", ((TextView) edit.findViewById(R.id.address_edit_region)).getText().toString());

        ((EditText) edit.findViewById(R.id.address_edit_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.address_edit_tel)).setText("13900000003");
        ((EditText) edit.findViewById(R.id.address_edit_detail)).setText("世纪大道8号");
        ((EditText) edit.findViewById(R.id.address_edit_zipcode)).setText("200120");
        // Saving is asynchronous, so the edit page finishes only after the stub server replies.
        edit.findViewById(R.id.address_edit_save).performClick();
        assertTrue(TestSupport.idleUntil(edit::isFinishing, 5000));
        back(addresses, edit);
        // The new address is appended, so it appears as row 2 once the list reloads with three
        // rows.
        assertTrue(TestSupport.idleUntil(() -> listView.getAdapter().getCount() == 3, 5000));
        DpReceiveAddressModel added = row(2);
        assertEquals("张三", added.getName());
        assertEquals("上海市-市辖区-浦东新区", added.getRegion());
        assertEquals("浦东新区", added.getDistrict());
        assertEquals("200120", added.getZipCode());
    }

    @Test
    public void otherProvinceReturnsAtOnce() {
        DpProvenceListActivity provinces = Robolectric.buildActivity(DpProvenceListActivity.class).setup().get();
        // The "其他" entry skips the city step, so the province list finishes at once with that name
        // as the address result.
        pick(provinces, "其他");
        assertTrue(provinces.isFinishing());
        assertEquals("其他", shadowOf(provinces).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void detailSetsDefaultAndLongPressDeletes() {
        listView.performItemClick(null, 1, 1);
        // The intent is peeked before next runs so its extras can be checked. next peeks the same
        // intent, which stays queued for the back call.
        Intent detailIntent = shadowOf(addresses).peekNextStartedActivity();
        Activity detail = next(addresses, DpAddressDetailActivity.class);
        assertEquals("502", detailIntent.getStringExtra("addressid"));
        assertEquals("李大明", ((TextView) detail.findViewById(R.id.address_detail_name)).getText().toString());
        assertEquals("13800000011", ((TextView) detail.findViewById(R.id.address_detail_contactway)).getText().toString());
        assertEquals("广东省-广州市-天河区", ((TextView) detail.findViewById(R.id.address_detail_city)).getText().toString());
        assertEquals("体育西路8号", ((TextView) detail.findViewById(R.id.address_detail_detail)).getText().toString());
        assertEquals("510620", ((TextView) detail.findViewById(R.id.address_detail_mailcode)).getText().toString());

        detail.findViewById(R.id.address_detail_save).performClick();
        assertTrue(TestSupport.idleUntil(() -> "默认地址设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        detail.findViewById(R.id.address_detail_close).performClick();
        back(addresses, detail);
        // After the detail page returns, the list reloads and the default marker has moved from
        // row 0 to row 1.
        assertTrue(TestSupport.idleUntil(() -> row(1).getDefaultFlag() && !row(0).getDefaultFlag(), 5000));

        // Calls the long-click listener directly. The confirm dialog's positive button then
        // triggers the delete.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> listView.getAdapter().getCount() == 1, 5000));
        assertEquals("502", row(0).getAddressId());
        assertEquals(1, server.requestsFor("APPAddressApiService", "deleteAddress").size());
        // A timeStamp built from a zero time value would start with that year, so this check shows
        // a real clock value was sent.
        assertFalse(server.requestsFor("APPAddressApiService", "deleteAddress").get(0).get("timeStamp").startsWith("1970"));
    }

    @Test
    public void deleteWithoutTokenAsksForLoginAndSendsNothing() {
        PreferenceStore.getInstance().putString("token", "");
        // Pausing and resuming makes the page go through onResume with the blank token already
        // stored.
        controller.pause().resume();
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The condition is never true, so this just runs queued work for 300 ms before the checks.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(DpLoginActivity.class.getName(), shadowOf(addresses).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requestsFor("APPAddressApiService", "deleteAddress").isEmpty());
        // Both rows are still there and no delete request was sent, because the login page opened
        // instead.
        assertEquals(2, listView.getAdapter().getCount());
    }
}
