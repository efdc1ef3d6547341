/*
 * An empty Parcelable whose CREATOR is a NewGoodsDetailCreator. Writing and reading a parcel both
 * touch nothing, so a round trip carries no data.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only what NewGoodsDetailCreator needs: a Parcelable built from a Parcel. It carries no fields.
 */
public class DpNewGoodsDetailModel implements Parcelable {

    /**
     * Package-private, so only code in this package can build one from a Parcel.
     */
    DpNewGoodsDetailModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Parcelable.Creator<DpNewGoodsDetailModel> CREATOR = new NewGoodsDetailCreator();
}
