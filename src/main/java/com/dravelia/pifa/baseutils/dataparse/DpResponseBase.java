/*
 * Base class for parsed server replies. Only the code and the data can be read from outside;
 * status and message are left to subclasses and to this package.
 */
package com.dravelia.pifa.baseutils.dataparse;

/**
 * The server's envelope: status ("success"/"error"), code (negative on errors), message and
 * the result object (null when missing or not an object).
 */
public class DpResponseBase {

    protected String status = "";
    protected int code;
    protected String message = "";
    protected Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
