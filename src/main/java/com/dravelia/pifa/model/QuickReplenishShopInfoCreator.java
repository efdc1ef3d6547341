/*
 * Rebuilds DpQuickReplenishShopInfoModel from a parcel; that constructor in turn rebuilds the
 * nested goods list. It also allocates typed arrays.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品快速补货信息列表解析
 * */

final class QuickReplenishShopInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new DpQuickReplenishShopInfoModel(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DpQuickReplenishShopInfoModel[size];
    }
}
