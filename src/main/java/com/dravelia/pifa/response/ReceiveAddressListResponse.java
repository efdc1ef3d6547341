/*
 * Parses the saved delivery addresses in the reply into DpReceiveAddressModel objects, one for
 * each readable entry of the "addresses" array. getAddresses returns them in array order.
 */
package com.dravelia.pifa.response;

import com.orhanobut.logger.Logger;
import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.model.DpReceiveAddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAddressListResponse extends DpParseResponseBase {
	private static final String TAG = ReceiveAddressListResponse.class.getSimpleName();
	
	private ReceiveAddressListResponse(String response, Boolean autoParse) {
		super(response, autoParse);
	}

	public ReceiveAddressListResponse(String response) {
		this(response, true);
	}
	
	private ArrayList<DpReceiveAddressModel> addresses;
	private DpReceiveAddressModel address;

	@Override
	public final void onParsed(JSONObject jsonObject) {
		super.onParsed(jsonObject);
		if (jsonObject != null) {
			address = new DpReceiveAddressModel();
			JSONArray arrays = DpJsonHelper.getJSONArray(jsonObject, "addresses");
			// The list exists only when the reply object is non-null, and with no "addresses"
			// array it stays empty.
			this.addresses = new ArrayList<DpReceiveAddressModel>();
			if (arrays != null)
				for (int k = 0; k < arrays.length(); k++) {
					// An entry that cannot be read as an object is logged and left out, so list
					// positions can differ from array indexes.
					try {
						this.addresses.add(parseAddress(arrays
								.getJSONObject(k)));
					} catch (JSONException e) {
						Logger.d(e.toString());
					}
				}
		}
	}

	/**
	 * Builds a new model for each entry. Some JSON keys differ from the setter names: "zipcode"
	 * goes to the zip code, "address" to the detail address, "tel" to the mobile and
	 * "defaultAddress" to the default flag.
	 */
	private DpReceiveAddressModel parseAddress(JSONObject jsonObject) {
		DpReceiveAddressModel address = new DpReceiveAddressModel();
		address.setAddressId(DpJsonHelper.getString(jsonObject, "addressId"));
		address.setName(DpJsonHelper.getString(jsonObject, "name"));
		address.setZipCode(DpJsonHelper.getString(jsonObject, "zipcode"));
		// Joins three parts with "-", e.g. "P", "C", "D" gives "P-C-D".
		String region = DpJsonHelper.getString(jsonObject, "province") + "-"
				+ DpJsonHelper.getString(jsonObject, "city") + "-"
				+ DpJsonHelper.getString(jsonObject, "district");
		// The three parts are also stored one by one below, so callers can read either the joined
		// region or each part.
		address.setRegion(region);
		address.setProvince(DpJsonHelper.getString(jsonObject, "province"));
		address.setCity(DpJsonHelper.getString(jsonObject, "city"));
		address.setDistrict(DpJsonHelper.getString(jsonObject, "district"));
		address.setDetailAddress(DpJsonHelper.getString(jsonObject, "address"));
		address.setDefaultFlag(DpJsonHelper.getBoolean(jsonObject, "defaultAddress"));
		address.setMobile(DpJsonHelper.getString(jsonObject, "tel"));
		return address;
	}
	public final ArrayList<DpReceiveAddressModel> getAddresses() {
		return addresses;
	}
}
