/*
 * Parses the login reply into the session and profile strings that the getters return: token, user
 * ids, icon, name, openid, uid and mobile. The one-argument constructor asks for automatic
 * parsing, so the values are ready once construction returns.
 */
package com.dravelia.pifa.response;

import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;

import org.json.JSONObject;

public final class LoginResponse extends DpParseResponseBase {

	private LoginResponse(String response, Boolean autoParse) {
		super(response, autoParse);
	}

	public LoginResponse(String response) {
		this(response, true);
	}

	private String token;
	private String userId;
	private String icon;
	private String userName;
	private String openid;
	private String uid;
	private String mobile;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		super.onParsed(jsonObject);
		if (jsonObject != null) {
			token = DpJsonHelper.getString(jsonObject, "token");
			// A blank token becomes the four-letter string "null", not a Java null. Both "" and "
			// " give "null", while "abc" stays "abc", so callers testing for null will not see a
			// missing token.
			if ("".equals(token.trim()))
				token = "null";
			userId = DpJsonHelper.getString(jsonObject, "userId");
			icon = DpJsonHelper.getString(jsonObject, "icon");
			userName = DpJsonHelper.getString(jsonObject, "userName");
			openid = DpJsonHelper.getString(jsonObject, "openid");
			uid = DpJsonHelper.getString(jsonObject, "uid");
			mobile = DpJsonHelper.getString(jsonObject, "mobile");
		}
	}

	public final String getMobile() {
		return mobile;
	}

	public final String getOpenid() {
		return openid;
	}

	public final String getUid() {
		return uid;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getToken() {
		return token;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getIcon() {
		return icon;
	}

}
