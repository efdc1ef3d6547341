/*
 * Base activity for the app's screens. onCreate removes the support action bar's elevation on
 * Lollipop and later and runs xUtils view injection. Every click with this activity as listener is
 * passed to onSelectBtnClick, which subclasses override. It also builds a custom action bar with a
 * back area, a centred title and optional right text. It offers an empty-state view chosen by a
 * type code and a static gate that sends users without a login value to the login screen.
 */
package com.dravelia.pifa.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravelia.pifa.R;
import com.dravelia.pifa.activity.login.DpLoginActivity;
import com.dravelia.pifa.helper.MessageUtils;
import com.orhanobut.logger.Logger;

public class DpBaseActivity extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Storage read and write permission names, filled in by the static initializer at the end of the
   * class.
   */
  private static String[] PERMISSIONS;
  /**
   * Custom bar view inflated by initActionBar; it stays null until that call, and so do
   * centerTextView, backForwardLayout and rightTextView.
   */
  protected View actionBarView;
  private View titleBarView;
  private TextView titleTextView;
  private ImageView leftImageView;
  private ImageView rightImageView;
  private View headerView;
  private ActionBar.LayoutParams actionBarParams;
  private TextView leftTextView;
  private TextView rightTitleTextView;
  private View defaultView;
  private DpBaseLinearLayout baseLayout;
  private ImageView defaultImageView;
  protected LinearLayout backForwardLayout;
  private TextView defaultTitleTextView;
  protected TextView centerTextView;
  private TextView defaultHintTextView;
  /**
   * Right-hand text in the custom bar; it is shown only when initActionBar gets a non-zero string
   * resource id.
   */
  protected TextView rightTextView;
  public String title;
  public boolean titleVisible;

  /**
   * The null assignments equal Java's field defaults, so setting titleVisible to true is the only
   * effective step.
   */
  public DpBaseActivity()
  {
    this.titleVisible = true;
    this.actionBarParams = null;
    this.titleBarView = null;
    this.titleTextView = null;
    this.leftImageView = null;
    this.rightImageView = null;
    this.headerView = null;
    this.leftTextView = null;
    this.rightTitleTextView = null;
    this.defaultView = null;
    this.baseLayout = null;
    this.defaultImageView = null;
    this.defaultTitleTextView = null;
    this.defaultHintTextView = null;
  }

  /**
   * A null string, or one that trims to empty such as " ", opens DpLoginActivity for result with
   * request code 5 and the extra method=needLoginActivity, then returns false. Any other value
   * returns true without side effects. The context must be a DpBaseActivity, or the cast throws
   * ClassCastException.
   */
  public static boolean requireLogin(Context paramContext, String paramString)
  {
    if ((paramString == null) || ("".equals(paramString.trim())))
    {
      Intent localIntent = new Intent(paramContext, DpLoginActivity.class);
      localIntent.putExtra("method", "needLoginActivity");
      ((DpBaseActivity)paramContext).startActivityForResult(localIntent, 5);
      return false;
    }
    return true;
  }

  /**
   * Static delegate to MessageUtils.cancelDialog, so it can be called without an activity
   * instance.
   */
  public static void cancelDialog()
  {
    MessageUtils.cancelDialog();
  }

  /**
   * Makes the given container visible and sets its image from type, with the button hidden first.
   * Only types 10 and 11 show the button and give it a listener. Type 9 keeps whatever image the
   * layout already has, and an unlisted type such as 8 hides the whole container. The view must
   * contain default_image and default_but, or the calls below fail on null.
   */
  public final void showDefaultView(View view, int type)
  {
    ImageView imageByMessage = (ImageView)view.findViewById(R.id.default_image);
    Button defaultBut = (Button)view.findViewById(R.id.default_but);
    view.setVisibility(View.VISIBLE);
    defaultBut.setVisibility(View.GONE);
    switch (type)
    {
    case 1:
      imageByMessage.setImageResource(R.mipmap.default_goods_result);
      break;
    case 2:
      imageByMessage.setImageResource(R.mipmap.default_order);
      break;
    case 3:
      imageByMessage.setImageResource(R.mipmap.default_scart);
      break;
    case 4:
      imageByMessage.setImageResource(R.mipmap.default_shop);
      break;
    case 5:
      imageByMessage.setImageResource(R.mipmap.default_for_goods_list_is_null);
      break;
    case 6:
      imageByMessage.setImageResource(R.mipmap.default_supplier_apply);
      break;
    case 7:
      imageByMessage.setImageResource(R.mipmap.default_supplier_list);
      break;
    case 9:
      break;
    case 10:
      imageByMessage.setImageResource(R.mipmap.default_no_mysupplier_shop);
      // Each call sets a new listener, replacing any listener set on the button earlier.
      defaultBut.setVisibility(View.VISIBLE);
      defaultBut.setOnClickListener(new NoSupplierClickListener(this));
      break;
    case 11:
      imageByMessage.setImageResource(R.mipmap.default_supplier_have_no_my_supplyer);
      defaultBut.setVisibility(View.VISIBLE);
      defaultBut.setOnClickListener(new NoMySupplierClickListener(this));
      break;
    case 12:
      imageByMessage.setImageResource(R.mipmap.default_have_no_address);
      break;
    case 13:
      imageByMessage.setImageResource(R.mipmap.default_have_no_shop_collect);
      break;
    case 143:
      imageByMessage.setImageResource(R.mipmap.default_scart_no_login);
      break;
    case 145:
      imageByMessage.setImageResource(R.mipmap.default_have_no_coupons_imageview);
      break;
    default:
      view.setVisibility(View.GONE);
      break;
    }
  }

  /**
   * Sets actionbar_only_right_text as the support action bar's custom view, wrap-content and
   * right-aligned; without an action bar nothing happens. A null centerTextStr keeps the layout's
   * own title text. A rightTextStrId of 0 makes the right text INVISIBLE, so it still takes up its
   * space.
   */
  public final void initActionBar(String centerTextStr, int rightTextStrId)
  {
    ActionBar localActionBar = getSupportActionBar();
    if (localActionBar != null)
    {
      localActionBar.setDisplayShowCustomEnabled(true);
      this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_only_right_text, null);
      this.centerTextView = ((TextView)this.actionBarView.findViewById(R.id.center_text));
      this.backForwardLayout = ((LinearLayout)this.actionBarView.findViewById(R.id.app_back_forward_ll));
      // This activity listens to both the back area and the right text, so their taps arrive in
      // onSelectBtnClick.
      this.backForwardLayout.setOnClickListener(this);
      this.centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
      this.centerTextView.setVisibility(View.VISIBLE);
      if (centerTextStr != null)
        this.centerTextView.setText(centerTextStr);
      this.rightTextView = ((TextView)this.actionBarView.findViewById(R.id.right_but_model));
      this.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
      this.rightTextView.setOnClickListener(this);
      if (this.rightTextView != null)
        if (rightTextStrId != 0)
        {
          this.rightTextView.setText(rightTextStrId);
          this.rightTextView.setOnClickListener(this);
          this.rightTextView.setVisibility(View.VISIBLE);
        }
      else
        this.rightTextView.setVisibility(View.INVISIBLE);
      ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams( ActionBar.LayoutParams.WRAP_CONTENT,  ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
      localActionBar.setCustomView(this.actionBarView, layoutParams);
    }
  }

  /**
   * Subclasses tell the source views apart in onSelectBtnClick, not here.
   */
  public void onClick(View paramView)
  {
    onSelectBtnClick(paramView);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Zero elevation removes the bar's shadow; the check also avoids a null bar on themes without
    // one.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (getSupportActionBar() != null))
      getSupportActionBar().setElevation(0.0F);
    Logger.d("DpBaseActivity_onCreate");
    // Subclasses can use xUtils-injected fields only after their call to super.onCreate returns.
    org.xutils.x.view().inject(this);
  }

  protected void onResume()
  {
    Logger.d("DpBaseActivity_onResume");
    super.onResume();
  }

  /**
   * Empty hook; override to react to the back area, the right text and any other view wired to
   * this activity.
   */
  public void onSelectBtnClick(View paramView)
  {
  }

  static
  {
    PERMISSIONS = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
  }
}
