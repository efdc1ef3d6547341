/*
 * Sets up the process once in onCreate. Fresco is configured with a custom progressive-JPEG scan
 * config, then xUtils, QbSdk pre-init and the logger, and the instance is kept in a static field
 * for getInstance. Two static helpers read the installed version name and test for a live network
 * connection.
 */
package com.dravelia.pifa.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

import org.xutils.x;

public class DpBaseApplication extends Application
{
  private static DpBaseApplication instance;

  /**
   * Returns null until onCreate has assigned instance.
   */
  public static DpBaseApplication getInstance()
  {
    return instance;
  }

  /**
   * Returns the package's versionName; if the package lookup throws, it logs the trace and returns
   * an empty string.
   */
  public static String getVersionName(Activity paramActivity)
  {
    String str = "";
    try
    {
      return paramActivity.getPackageManager().getPackageInfo(paramActivity.getPackageName(), 0).versionName;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  /**
   * Returns true only when an active network exists, reports connected and is in the CONNECTED
   * state. A missing service, no active network or any exception gives false.
   */
  public static boolean isNetworkConnected(Context paramContext)
  {
    boolean bool = false;
    try
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (localConnectivityManager != null)
      {
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isConnected()) && (localNetworkInfo.getState() == NetworkInfo.State.CONNECTED))
          bool = true;
      }
    }
    catch (Exception localException)
    {
    }
    return bool;
  }

  public void onCreate()
  {
    super.onCreate();
    // Progressive JPEGs are decoded by the rules in ProgressiveJpegScanConfig.
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setProgressiveJpegConfig(new ProgressiveJpegScanConfig(this)).build());
    x.Ext.init(this);
    QbSdk.preInit(this);
    // Assigned after the library setup, so getInstance still returns null inside those init calls.
    instance = this;
    Logger.init("DpBaseApplication").hideThreadInfo().logLevel(LogLevel.FULL);
  }
}
