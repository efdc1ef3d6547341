package com.dravelia.pifa.model;

import java.io.Serializable;

/**
 * Serializable record. Nothing sets defaults, so any of the five text fields may be null.
 */
public final class SettlementModel implements Serializable {
    private String title;
    private String subtitle;
    private String status;
    private String remark;
    private String note;

    /**
     * selected is serialized with the rest, so a deserialized copy keeps the selection it had.
     */
    private boolean selected;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final boolean isSelected() {
        return selected;
    }
}
