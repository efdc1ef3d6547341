/*
 * Rebuilds DpQuickReplenishGoodsDetailModel from a parcel. The shop model's readTypedList uses it
 * through the goods model's CREATOR, once per goods entry.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品快速补货信息detail列表解析
 * */

final class QuickReplenishGoodsDetailCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpQuickReplenishGoodsDetailModel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpQuickReplenishGoodsDetailModel[size];
    }
}
