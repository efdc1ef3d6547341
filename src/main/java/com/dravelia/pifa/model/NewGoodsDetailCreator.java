/*
 * Parcelable.Creator that rebuilds a DpNewGoodsDetailModel through its Parcel constructor and
 * allocates arrays of that model for Android's unmarshalling.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NewGoodsDetailCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpNewGoodsDetailModel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpNewGoodsDetailModel[size];
    }
}
