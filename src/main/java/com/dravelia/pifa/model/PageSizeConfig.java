/*
 * Holds paging settings: label, code, hint, current and default page sizes, a retry count and
 * minimum and maximum counts. pageSize has no getter and no setter, and is assigned only by
 * resetPageSize. defaultPageSize is assigned only by resetDefaultPageSize and read through
 * getDefaultPageSize. Until a reset runs, both stay 0.
 */
package com.dravelia.pifa.model;

public final class PageSizeConfig {

    private String label;
    private String code;
    private String hint;
    private int defaultPageSize;
    private int pageSize;
    private int retryCount;
    /**
     * Nothing here checks that maxCount is at least minCount, or that either bounds a page size.
     */
    private int maxCount;
    private int minCount;

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getHint() {
        return hint;
    }

    public final void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void resetPageSize(){
        // Both resets assign 14, but each keeps its own literal, so changing one does not change
        // the other.
        this.pageSize = 14;
    }

    public final int getDefaultPageSize() {
        return defaultPageSize;
    }

    public final void resetDefaultPageSize() {
        this.defaultPageSize = 14;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final int getMinCount() {
        return minCount;
    }

    public final String getCode() {
        return code;
    }
}
