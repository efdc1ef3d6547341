package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Groups one shop's details with the goods to replenish from it, and parcels both together. The
 * goods list is written with writeTypedList and read back with readTypedList using
 * DpQuickReplenishGoodsDetailModel.CREATOR, so each goods entry goes through that class's own
 * write and read order. The selected flag is never written, so a copy rebuilt from a parcel always
 * starts unselected.
 */
public class DpQuickReplenishShopInfoModel implements Parcelable {

    /**
     * Not part of the parcel format; it holds a value only within the instance that set it.
     */
    private boolean selected;
    private String shopId;
    private String shopName;
    private String shopAddress;
    private String phone;
    private int shopLevel;
    private int shopStars;
    private ArrayList<DpQuickReplenishGoodsDetailModel> goodsList;

    public DpQuickReplenishShopInfoModel() {
    
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public final void setShopLevel(int shopLevel) {
        this.shopLevel = shopLevel;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final void setShopStars(int shopStars) {
        this.shopStars = shopStars;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final ArrayList<DpQuickReplenishGoodsDetailModel> getGoodsList() {
        return goodsList;
    }

    public final void setGoodsList(ArrayList<DpQuickReplenishGoodsDetailModel> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(shopId);
        parcel.writeString(shopName);
        parcel.writeString(shopAddress);
        parcel.writeString(phone);
        parcel.writeInt(shopLevel);
        parcel.writeInt(shopStars);
        parcel.writeTypedList(goodsList);
    }

    public DpQuickReplenishShopInfoModel(Parcel parcel) {
        shopId = parcel.readString();
        shopName = parcel.readString();
        shopAddress = parcel.readString();
        phone = parcel.readString();
        shopLevel = parcel.readInt();
        shopStars = parcel.readInt();
        // The list is allocated before readTypedList, which fills the given list, so the rebuilt
        // goodsList is never null.
        goodsList = new ArrayList<DpQuickReplenishGoodsDetailModel>();
        // Uses the goods model's CREATOR to rebuild each element; passing a different creator
        // would read the bytes with the wrong layout.
        parcel.readTypedList(goodsList, DpQuickReplenishGoodsDetailModel.CREATOR);
    }

    public static final Parcelable.Creator<DpQuickReplenishShopInfoModel> CREATOR = new QuickReplenishShopInfoCreator();
}
