/*
 * Holds a shop's id, name, address, mobile number, icon and a follow flag as a serializable bean.
 * Each field is read and written only through its own getter and setter, with no checks and no
 * link between fields.
 */
package com.dravelia.pifa.model;

import java.io.Serializable;

/**
 * Serializable record. Nothing sets defaults, so any of the five text fields may be null.
 */
public final class ContactShopModel implements Serializable {
    private String shopId;
    private String shopName;
    private String shopAddress;
    private String mobile;
    private String icon;

    /**
     * concern is serialized with the rest, so a deserialized copy keeps the follow it had.
     */
    private boolean concern;

    /**
     * Getters return the stored value unchanged, so callers must handle null themselves.
     */
    public final String getShopId() {
        return shopId;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The flag is false on a new object until this setter runs, and isConcern reads it back.
     */
    public final void setConcern(boolean concern) {
        this.concern = concern;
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

    public final String getMobile() {
        return mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final boolean isConcern() {
        return concern;
    }
}
