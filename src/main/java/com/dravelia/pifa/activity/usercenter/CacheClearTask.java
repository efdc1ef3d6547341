/*
 * Clears the cache off the UI thread. It waits 1.5 seconds, then empties the activity's external
 * cache directory. After that it posts message 100 to the activity's handler, so the size label
 * and toast are updated on the UI thread.
 */
package com.dravelia.pifa.activity.usercenter;

import android.os.Message;

import com.dravelia.pifa.view.CacheCleaner;
import com.orhanobut.logger.Logger;

final class CacheClearTask
  implements Runnable
{
  final CacheHandler cacheHandler;

  CacheClearTask(CacheHandler paramCacheHandler)
  {
    this.cacheHandler = paramCacheHandler;
  }

  public final void run()
  {
    try
    {
      Thread.sleep(1500L);
      CacheCleaner.clear(this.cacheHandler.activity.getExternalCacheDir());
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupted sleep skips the clearing, but message 100 is still sent below, so the
      // dialog always closes.
      Logger.d(localInterruptedException.toString());
    }
    Message localMessage = new Message();
    localMessage.what = 100;
    this.cacheHandler.activity.handler.sendMessage(localMessage);
  }
}
