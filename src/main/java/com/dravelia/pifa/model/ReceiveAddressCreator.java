/*
 * Rebuilds DpReceiveAddressModel through its package-level constructor, passing a zero byte only
 * to select that overload. It also allocates typed arrays.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReceiveAddressCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpReceiveAddressModel(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpReceiveAddressModel[size];
    }
}
