/*
 * Drives a web page's getAddress call through the address chooser and back. It checks that the
 * chooser marks the expected row, that picking a row finishes it, and that the page then receives
 * a setAddress JavaScript call with every field of the chosen address.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dravelia.pifa.activity.usercenter.DpAddressListActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.model.DpReceiveAddressModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page's getAddress opens the chooser and the chosen address goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AddressChooserTest {

    @Test
    public void pageGetsChosenAddress() throws Exception {
        TestSupport.server();
        TestSupport.login("tok-buyer-1", "13800000001");
        Intent open = new Intent().putExtra("url", ApiUrls.pifaBaseUrl + "/webpage/order/confirm.jsp");
        DpH5Activity h5 = Robolectric.buildActivity(DpH5Activity.class, open).setup().get();
        // callPage sends the same JSON message a page script would send. Here the page asks for
        // addresses with id 501 preselected.
        TestSupport.callPage(h5.webView, "{\"method\":\"getAddress\",\"params\":{\"addressId\":\"501\"}}");

        ShadowActivity.IntentForResult started = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(DpAddressListActivity.class.getName(), started.intent.getComponent().getClassName());
        DpAddressListActivity chooser = Robolectric.buildActivity(DpAddressListActivity.class, started.intent).setup().get();
        ListView list = chooser.findViewById(R.id.address_list_listview);
        // The list fills asynchronously from the stub server, so the test waits up to 5 s for both
        // rows.
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2, 5000));
        assertTrue(((DpReceiveAddressModel) list.getAdapter().getItem(0)).isSelected());
        assertFalse(((DpReceiveAddressModel) list.getAdapter().getItem(1)).isSelected());

        // Position 1 is the second row; choosing it should finish the chooser with a result.
        list.performItemClick(null, 1, 1);
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the test hands the
        // chooser's result code and intent back to the page.
        shadowOf(h5).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        String js = TestSupport.lastUrl(h5.webView);
        String prefix = "javascript:_dpAppToWeipi(";
        assertTrue(js, js.startsWith(prefix) && js.endsWith(")"));
        // The JSON argument is what lies between the prefix and the closing parenthesis.
        JSONObject call = new JSONObject(js.substring(prefix.length(), js.length() - 1));
        assertEquals("setAddress", call.getString("method"));
        JSONObject p = call.getJSONObject("params");
        // Joining the eight fields with "|" lets one assertion report every mismatch at once.
        assertEquals("李大明|13800000011|502|广东省|广州市|天河区|体育西路8号|510620",
                String.join("|", p.getString("name"), p.getString("tel"), p.getString("addressId"), p.getString("province"),
                        p.getString("city"), p.getString("district"), p.getString("address"), p.getString("zipcode")));
    }
}
