/*
 * Drives DpBaseActivity's shared helpers through a DpQuickReplenishActivity built by Robolectric,
 * so each check runs against a real inflated screen. setUp starts the stub server and builds the
 * screen. Each test then calls one helper and reads the outcome back through Robolectric shadows:
 * the intent the login gate started, the placeholder view's image and button, and the custom
 * action bar's texts and click routing.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.activity.usercenter.DpQuickReplenishActivity;
import com.dravelia.pifa.app.DpBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The base screen helpers, on a real screen built on DpBaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Rebuilt for every test in setUp, so clicks or finishing in one test never carry over to the
     * next.
     */
    private DpQuickReplenishActivity screen;

    @Before
    public void setUp() {
        // Started before the screen is built, so the server is already up when the screen's
        // creation runs.
        TestSupport.server();
        screen = Robolectric.buildActivity(DpQuickReplenishActivity.class).setup().get();
    }

    @Test
    public void requireLoginOpensLoginForResultOnlyWithoutToken() {
        // A blank token such as a single space counts as logged out: requireLogin returns false
        // and starts the login screen for result with request code 5.
        assertFalse(DpBaseActivity.requireLogin(screen, " "));
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(5, login.requestCode);
        assertEquals(DpLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // With a non-blank token the helper returns true and starts nothing, as the null next
        // start shows.
        assertTrue(DpBaseActivity.requireLogin(screen, "tok-buyer-1"));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void showDefaultViewPicksImageAndButtonByType() {
        View view = LayoutInflater.from(screen).inflate(R.layout.layout_default_view, null);
        ImageView image = view.findViewById(R.id.default_image);
        View button = view.findViewById(R.id.default_but);

        // Type 2 gives the order placeholder with its button hidden, type 10 gives the
        // supplier-shop image with the button shown, and a type the helper does not handle, such
        // as 99, hides the whole view.
        screen.showDefaultView(view, 2);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(R.mipmap.default_order, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, button.getVisibility());

        // The same view is reused, so this also checks that the image and button are set again for
        // the new type rather than left from type 2.
        screen.showDefaultView(view, 10);
        assertEquals(R.mipmap.default_no_mysupplier_shop, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, button.getVisibility());

        screen.showDefaultView(view, 99);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void initActionBarShowsTextsAndClicksReachOnSelectBtnClick() {
        // The title is passed as a plain string and the right button as a string resource id,
        // whose resolved text is checked below.
        screen.initActionBar("标题", R.string.pay_check_order);
        View bar = screen.getSupportActionBar().getCustomView();
        assertEquals("标题", ((TextView) bar.findViewById(R.id.center_text)).getText().toString());
        TextView right = bar.findViewById(R.id.right_but_model);
        assertEquals("查看订单", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        // The right button's listener is the activity itself, so its clicks land in the activity's
        // own click handling.
        assertEquals(screen, shadowOf(right).getOnClickListener());

        // DpQuickReplenishActivity.onSelectBtnClick finishes on the back layout
        bar.findViewById(R.id.app_back_forward_ll).performClick();
        assertTrue(screen.isFinishing());
    }
}
