/*
 * Wraps a single image URL, and is Serializable so GoodsModel's image list can be serialized with
 * it.
 */
package com.dravelia.pifa.model;

import java.io.Serializable;

public final class GoodsImageModel implements Serializable {
    private String imgUrl;

    public final String getImgUrl() {
        return imgUrl;
    }

    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public final String toString() {
        return "DpGoodsImageModel{imgUrl='" + imgUrl + "'}";
    }
}
