/*
 * An empty Parcelable whose CREATOR is a SkuModelCreator. Its constructor reads nothing and
 * writeToParcel writes nothing, so any parcel round trip carries no data.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only what SkuModelCreator needs: a Parcelable built from a Parcel. It carries no fields.
 */
public class DpSkuModel implements Parcelable {

    DpSkuModel(Parcel in, byte unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Parcelable.Creator<DpSkuModel> CREATOR = new SkuModelCreator();
}
