/*
 * Runs the screen that matches the phone's contacts against shops, with a ContentProvider under
 * the contacts authority standing in for the address book. Contacts.phones, a static field each
 * test sets before building the screen, decides whether a query returns rows or throws. The main
 * test checks the numbers sent to the server, paging through the footer, following a shop and
 * opening its intro page. The other checks that a refused read closes the screen without asking
 * the server.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.dravelia.pifa.activity.message.DpAddMobileContactActivity;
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

/** Shops among the phone's contacts, paged, followed from a row; refused contacts close the screen. */
@RunWith(RobolectricTestRunner.class)
public class MobileContactTest {

    /** The phone's contacts: the numbers in phones, or refused when null. */
    public static final class Contacts extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; tests can reach it only
         * through this field.
         */
        static String[] phones;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Null makes every query throw SecurityException, as a refused contacts permission
            // does.
            if (phones == null) {
                throw new SecurityException("READ_CONTACTS refused");
            }
            // data1 is the column name ContactsContract uses for a phone number; uri, projection,
            // selection and order are ignored, so every query returns all numbers in array order.
            MatrixCursor cursor = new MatrixCursor(new String[] {"data1"});
            for (String phone : phones) {
                cursor.addRow(new Object[] {phone});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StubRestServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static int rows(DpXListView list) {
        // The footer counts among the adapter's items and is subtracted; before the first page
        // arrives there is no adapter and the count is 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsMatchingShopsPagesAndFollows() {
        Contacts.phones = new String[13];
        for (int i = 0; i < 12; i++) {
            // e.g. i = 0 gives "138 0000 0101", which the request carries as "13800000101", so
            // spaces are stripped before sending; "10086" goes through unchanged as the last
            // entry.
            Contacts.phones[i] = "138 0000 0" + (101 + i);
        }
        Contacts.phones[12] = "10086";
        DpAddMobileContactActivity activity = Robolectric.buildActivity(DpAddMobileContactActivity.class).setup().get();
        DpXListView list = (DpXListView) activity.findViewById(R.id.activity_message_add_mobile_contact_lv);
        // a pull to load more while the first page is still on its way asks for nothing yet
        assertTrue(TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        list.footView.performClick();
        // All thirteen numbers go out in one request, and the first page shows 10 rows.
        assertTrue(TestSupport.idleUntil(() -> rows(list) == 10, 5000));
        Map<String, String> sent = server.requestsFor("APPShopApiService", "concernShopByContacts").get(0);
        assertTrue(sent.get("mobiles").startsWith("[{\"mobile\":\"13800000101\"},{\"mobile\":\"13800000102\"}"));
        assertTrue(sent.get("mobiles").endsWith("{\"mobile\":\"10086\"}]"));

        list.footView.performClick();
        // The second footer click brings the rest, 12 rows in all, after exactly two requests,
        // each stamped from a real clock.
        assertTrue(TestSupport.idleUntil(() -> rows(list) == 12, 5000));
        List<Map<String, String>> pages = server.requestsFor("APPShopApiService", "concernShopByContacts");
        assertEquals(2, pages.size());
        assertFalse(pages.get(0).get("timeStamp").startsWith("1970"));
        assertFalse(pages.get(1).get("timeStamp").startsWith("1970"));

        // Tapping the follow view of position 1 leaves no bind request behind, since the only bind
        // recorded later is for shop 101.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_for_add_mobile_contact_attention_tv).performClick();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13800000101", ((TextView) row.findViewById(R.id.item_for_add_mobile_contact_phone)).getText().toString());
        View attention = row.findViewById(R.id.item_for_add_mobile_contact_attention_tv);
        assertTrue(attention.isClickable());
        // The follow view stays clickable until the bind succeeds and is disabled after it.
        attention.performClick();
        assertTrue(TestSupport.idleUntil(() -> !attention.isClickable(), 5000));
        List<Map<String, String>> binds = server.requestsFor("H5WeixinApiService", "mobileUserBindShop");
        assertEquals(1, binds.size());
        assertEquals("101", binds.get(0).get("shopId"));
        assertFalse(binds.get(0).get("timeStamp").startsWith("1970"));

        // Tapping the row body opens the shop's intro page with shopId appended as a query
        // parameter.
        row.findViewById(R.id.item_for_add_mobile_contact_ll).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), intro.getComponent().getClassName());
        assertEquals(ApiUrls.shopIntroUrl + "?shopId=101", intro.getStringExtra("url"));
    }

    @Test
    public void refusedContactsShowToastAndClose() {
        Contacts.phones = null;
        DpAddMobileContactActivity activity = Robolectric.buildActivity(DpAddMobileContactActivity.class).setup().get();
        // The screen finishes itself after the refused read; idleUntil waits up to five seconds
        // for it.
        assertTrue(TestSupport.idleUntil(activity::isFinishing, 5000));
        assertEquals("无法读取联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requestsFor("APPShopApiService", "concernShopByContacts").isEmpty());
    }
}
