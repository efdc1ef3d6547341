/*
 * Parses the version check reply. Building the object parses at once, since autoParse is true, and
 * onParsed fills the fields that the getters hand to AppVersionRequest.
 */
package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;

import org.json.JSONObject;

public final class AppVersionResponse extends DpParseResponseBase {

    /**
     * Private, so every caller goes through the one-argument constructor, which always asks for
     * automatic parsing.
     */
    private AppVersionResponse(String response, Boolean autoParse) {
        super(response, autoParse);
    }

    public AppVersionResponse(String response) {
        this(response, true);
    }

    private String lastVersion;
    private String downloadUrl;
    private String description;
    @SuppressWarnings("unused")
    private boolean isForce;
    /**
     * The integer is returned exactly as parsed, and this class gives its values no meaning.
     */
    private int flag;

    @Override
    public final void onParsed(JSONObject jsonObject) {
        super.onParsed(jsonObject);
        // On a null object the fields keep their defaults: null strings and a flag of 0.
        if (jsonObject != null) {
            lastVersion = DpJsonHelper.getString(jsonObject, "lastVersion");
            downloadUrl = DpJsonHelper.getString(jsonObject, "downloadUrl");
            description = DpJsonHelper.getString(jsonObject, "description");
            isForce = DpJsonHelper.getBoolean(jsonObject, "isForce");
            flag = DpJsonHelper.getInt(jsonObject, "flag");
        }
    }

    public final String getDescription() {
        return description;
    }

    public final int getFlag() {
        return flag;
    }

    public final String getLastVersion() {
        return lastVersion;
    }

    public final String getDownloadUrl() {
        return downloadUrl;
    }
}
