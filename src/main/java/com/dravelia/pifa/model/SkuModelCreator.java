/*
 * Parcelable.Creator that rebuilds a DpSkuModel through its two-argument constructor, given the
 * parcel and a zero byte, and allocates arrays of that model.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SkuModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpSkuModel(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpSkuModel[size];
    }
}
