/*
 * Describes one goods item: ids, name, number, price, inventory, a show flag, an image list and a
 * SKU list. It is Serializable, and both list element types, GoodsImageModel and GoodsSkuModel,
 * are Serializable too, so the whole object graph serializes together. goodsName, price,
 * inventory, show and dpCode have setters but no getters, so within this class their values
 * surface only through toString.
 */
package com.dravelia.pifa.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class GoodsModel implements Serializable {
    private int index;
    private String goodsId;
    private String sellerId;
    private String goodsName;
    private String goodsNo;
    private String shopId;
    private double price;
    private String dpCode;
    private int inventory;
    private boolean show;
    /**
     * Elements are GoodsImageModel. The list may be null, since nothing here sets a default.
     */
    private ArrayList<GoodsImageModel> imagesList;
    /**
     * Elements are GoodsSkuModel; null unless set.
     */
    private ArrayList<GoodsSkuModel> skuList;

    public final String getGoodsId() {
        return goodsId;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public final void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public final void setImagesList(ArrayList<GoodsImageModel> imagesList) {
        this.imagesList = imagesList;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }

    public final String getGoodsNo() {
        return goodsNo;
    }

    public final void setSkuList(ArrayList<GoodsSkuModel> skuList) {
        this.skuList = skuList;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final String getShopId() {
        return shopId;
    }

    public final void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public final ArrayList<GoodsImageModel> getImagesList() {
        return imagesList;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final ArrayList<GoodsSkuModel> getSkuList() {
        return skuList;
    }

    public final void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public final int getIndex() {
        return index;
    }

    public final void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public final String getSellerId() {
        return sellerId;
    }

    @Override
    public final String toString() {
        // String concatenation prints null fields as "null". The lists print through
        // ArrayList.toString, which calls each element's toString, so the output nests the image
        // and SKU strings.
        return "DpGoodsModel{goodsName='" + goodsName + "', show=" + show + ", price=" + price + ", goodsId='" + goodsId + "', goodsNo='" + goodsNo + "', shopId='" + shopId + "', inventory=" + inventory + ", dpCode='" + dpCode + "', index=" + index + ", sellerId='" + sellerId + "', imgagesList=" + imagesList + ", skuList=" + skuList + "}";
    }
}
