/*
 * Parcelable.Creator that rebuilds a DpNewSkuModel through its Parcel constructor and allocates
 * arrays of that model when unmarshalling.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NewSkuModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpNewSkuModel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpNewSkuModel[size];
    }
}
