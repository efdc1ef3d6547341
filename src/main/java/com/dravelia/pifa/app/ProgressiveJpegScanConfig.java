/*
 * Tells Fresco's image pipeline how to decode progressive JPEGs: which scan to decode after each
 * decoded one, and whether a given scan is good enough to show.
 */
package com.dravelia.pifa.app;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

/**
 * Progressive JPEG rules for Fresco. For example, after scan 3 the next one decoded is 5, the
 * first that counts as good enough.
 */
final class ProgressiveJpegScanConfig
  implements ProgressiveJpegConfig
{
  final DpBaseApplication application;

  ProgressiveJpegScanConfig(DpBaseApplication paramDpBaseApplication)
  {
    this.application = paramDpBaseApplication;
  }

  // decode every second progressive scan
  public final int getNextScanNumberToDecode(int paramInt)
  {
    // For example, after scan 1 comes 3, and after scan 4 comes 6.
    return 2 + paramInt;
  }

  // scans from the fifth on are good enough to show
  public final QualityInfo getQualityInfo(int paramInt)
  {
    boolean bool = false;
    // Scans 1 to 4 are reported as not good enough, and scan 5 and later as good enough.
    if (paramInt >= 5)
      bool = true;
    // The full-quality flag is always false here.
    return ImmutableQualityInfo.of(paramInt, bool, false);
  }
}
