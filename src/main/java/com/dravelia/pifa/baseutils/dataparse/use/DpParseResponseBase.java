/*
 * Parses a reply shaped as status, code, message and result into the DpResponseBase fields. Unless
 * status is "error", it passes the result object to the onParsed hook that subclasses override.
 */
package com.dravelia.pifa.baseutils.dataparse.use;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.DpResponseBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DpParseResponseBase extends DpResponseBase {

    protected boolean parseEnabled = true;

    public DpParseResponseBase() {

    }

    public DpParseResponseBase(String sourceData) {
        this(sourceData, true);
    }

    public DpParseResponseBase(String sourceData, boolean parseData) {
        this.parseEnabled = parseData;

        if (parseEnabled) {
            JSONObject jsonRoot = null;
            try {
                jsonRoot = new JSONObject(sourceData);
            } catch (JSONException e) {
                // Text that is not a JSON object leaves every inherited field as DpResponseBase
                // set it, and onParsed is not called.
                return;
            }

            status = DpJsonHelper.getString(jsonRoot, "status");
            code = DpJsonHelper.getInt(jsonRoot, "code");
            message = DpJsonHelper.getString(jsonRoot, "message");
            data = DpJsonHelper.getJSONObject(jsonRoot, "result");

            if (!status.equals("error")) {
                // This call runs inside the constructor, before any subclass field initializers.
                onParsed((JSONObject) data);
            }
        }
    }

    public void onParsed(JSONObject data) {

    }
}
