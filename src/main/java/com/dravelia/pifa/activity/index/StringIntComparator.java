/*
 * Orders strings by the integers they hold, so "9" sorts before "10". A string that is not a valid
 * integer, or null, makes compare throw NumberFormatException.
 */
package com.dravelia.pifa.activity.index;

import java.util.Comparator;

/**
 *
 * 按数值比较数字字符串
 */
final class StringIntComparator implements Comparator {
    final DpCheckImgAndCartActivity activity;

    StringIntComparator(DpCheckImgAndCartActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object first, Object second) {
        return (new Integer((String)first)).compareTo(new Integer((String)second));
    }
}
