/*
 * Robolectric test of the add-shops screen. It logs in a buyer, checks the account line, then taps
 * search, contacts and recommended shops in turn and checks which activity each tap starts.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dravelia.pifa.activity.addshop.DpAddShopActivity;
import com.dravelia.pifa.activity.addshop.DpSearchShopActivity;
import com.dravelia.pifa.activity.message.DpAddMobileContactActivity;
import com.dravelia.pifa.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The add-shops menu shows the account and opens search, contacts and recommended shops. */
@RunWith(RobolectricTestRunner.class)
public class AddShopTest {

    @Test
    public void showsAccountAndOpensSearchContactsAndRecommendedPage() {
        // Logging in first gives the screen the phone number it shows in the account line.
        TestSupport.login("tok-buyer-1", "13800000001");
        DpAddShopActivity activity = Robolectric.buildActivity(DpAddShopActivity.class).setup().get();
        assertEquals("我的批发圈账号： 13800000001",
                ((TextView) activity.findViewById(R.id.my_account_tv)).getText().toString());

        activity.findViewById(R.id.title_search_bar).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start caused by the following tap.
        assertEquals(DpSearchShopActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.addshop_add_contacts_ll).performClick();
        assertEquals(DpAddMobileContactActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.addshop_add_shop_ll).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), page.getComponent().getClassName());
        // The recommended-shops tap opens the in-app web page, and the test checks the exact URL
        // it passes.
        assertEquals(ApiUrls.pifaBaseUrl + "/webpage/goods/recommendshop.jsp", page.getStringExtra("url"));
    }
}
