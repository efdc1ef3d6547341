/*
 * Holds one goods entry of a quick replenishment list and carries it between Android components as
 * a Parcelable. writeToParcel writes nine fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. The static CREATOR hands an incoming parcel to that
 * constructor. unit, imageUrl and shopId have no setter here, so in this class they only get
 * values from a parcel.
 */
package com.dravelia.pifa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DpQuickReplenishGoodsDetailModel implements Parcelable {

    private String goodsName;
    private String goodsId;
    private String goodsNo;
    private int quantity;
    private String unit;
    private double price;
    private String imageUrl;
    private String shopId;
    private ArrayList<String> imageList;
    
    /**
     * Leaves every field at its default: null strings and list, and zero quantity and price.
     */
    public DpQuickReplenishGoodsDetailModel() {
        
    }

    public final String getGoodsName() {
        return goodsName;
    }

    public final void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public final String getGoodsId() {
        return goodsId;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final String getGoodsNo() {
        return goodsNo;
    }

    public final void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final ArrayList<String> getImageList() {
        return imageList;
    }

    public final void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeString(goodsName);
        parcel.writeString(goodsId);
        parcel.writeString(goodsNo);
        parcel.writeInt(quantity);
        parcel.writeString(unit);
        parcel.writeDouble(price);
        parcel.writeString(imageUrl);
        parcel.writeString(shopId);
        parcel.writeStringList(imageList);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; one mismatch would
     * shift every later value into the wrong field.
     */
    public DpQuickReplenishGoodsDetailModel(Parcel parcel) {
        goodsName = parcel.readString();
        goodsId = parcel.readString();
        goodsNo = parcel.readString();
        quantity = parcel.readInt();
        unit = parcel.readString();
        price = parcel.readDouble();
        imageUrl = parcel.readString();
        shopId = parcel.readString();
        // readStringList fills a list the caller supplies rather than returning one, so the list
        // is created first and a rebuilt object never has a null imageList.
        imageList = new ArrayList<String>();
        parcel.readStringList(imageList);
    }

    /**
     * Android finds this static field by name when unmarshalling; it creates a new instance
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<DpQuickReplenishGoodsDetailModel> CREATOR = new QuickReplenishGoodsDetailCreator();
}
