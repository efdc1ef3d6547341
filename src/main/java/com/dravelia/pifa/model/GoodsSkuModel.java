/*
 * Describes one SKU by id, code, color and size. It is Serializable so GoodsModel's SKU list can
 * be serialized with it.
 */
package com.dravelia.pifa.model;

import java.io.Serializable;

public final class GoodsSkuModel implements Serializable {
    private String id;
    private String code;
    private String color;
    private String size;

    public final String getSize() {
        return size;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    @Override
    public final String toString() {
        // Only size has a getter, so id, code and color can be read back only through this string.
        return "DpGoodsSkuModel{id='" + id + "', code='" + code + "', color='" + color + "', size='" + size + "'}";
    }
}
