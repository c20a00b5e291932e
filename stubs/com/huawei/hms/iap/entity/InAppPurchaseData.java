// Stand-in for HMS Core's InAppPurchaseData: reads a purchase's JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
	private final String purchaseToken;
	private final int purchaseState;
	private final String developerPayload;

	/**
	 * Unlike HMS Core's class, reads only token, state and payload.
	 */
	public InAppPurchaseData(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		purchaseToken = data.getString("purchaseToken");
		purchaseState = data.getInt("purchaseState");
		developerPayload = data.optString("developerPayload");
	}

	public String getPurchaseToken(){
		return purchaseToken;
	}

	public int getPurchaseState(){
		return purchaseState;
	}

	public String getDeveloperPayload(){
		return developerPayload;
	}
}
