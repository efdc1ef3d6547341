/*
 * Plain holder for a shop's id, name, address, icon and an isConcern flag. It implements neither
 * Serializable nor Parcelable, so it cannot go into a Bundle or Intent extra as an object.
 */
package com.dravelia.pifa.model;

public final class ShopModel {

    private String shopId;
    private String shopName;
    private String shopAddress;
    private String icon;
    /**
     * Boxed Boolean, so it can be null as well as true or false. toString prints null as "null",
     * and unboxing a null value throws NullPointerException.
     */
    private Boolean isConcern;

    public final String getShopId() {
        return shopId;
    }

    public final void setIsConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final String getShopAddress() {
        return shopAddress;
    }

    public final void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final Boolean getIsConcern() {
        return isConcern;
    }

    @Override
    public final String toString() {
        // Concatenation prints unset fields as "null" rather than failing.
        return "DpShopModel{shopId='" + shopId + "', shopName='" + shopName + "', shopAddress='" + shopAddress + "', icon='" + icon + "', isConcern='" + isConcern + "'}";
    }
}
