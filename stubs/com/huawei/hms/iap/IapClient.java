// Stand-in for HMS Core's in-app purchases: the cashier is a screen that answers with "returnCode",
// "inAppPurchaseData" and "inAppDataSignature"; a purchase answered with 0 stays owned, on this device, until consumed.
// Without a network the cashier can't be opened.
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IapClient {
	public static final String ACTION_CASHIER = "com.huawei.hms.iap.CASHIER";
	public static final int CANCELLED = 60000;
	public static final int NOT_OWNED = 1;
	public static final int NETWORK_ERROR = 60005;
	private final Activity activity;
	// purchase token -> [purchase data, signature]
	private final SharedPreferences owned;

	IapClient(Activity activity){
		this.activity = activity;
		owned = activity.getSharedPreferences("hms_iap_owned", 0);
	}

	/**
	 * Always succeeds here; HMS Core's check fails when no account is signed in.
	 */
	public Task<IsEnvReadyResult> isEnvReady(){
		return Task.success(new IsEnvReadyResult());
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req){
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(network == null || !network.isConnected()){
			return Task.failure(new IapApiException(new Status(NETWORK_ERROR, null)));
		}
		Intent cashier = new Intent(ACTION_CASHIER)
				.putExtra("productId", req.getProductId())
				.putExtra("developerPayload", req.getDeveloperPayload());
		return Task.success(new PurchaseIntentResult(new Status(0, cashier)));
	}

	/**
	 * Ownership is kept only when this parses code 0; HMS Core keeps a paid purchase for the
	 * account regardless.
	 */
	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data){
		PurchaseResultInfo info = new PurchaseResultInfo(data.getIntExtra("returnCode", CANCELLED),
				data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
		if(info.getReturnCode() == 0){
			try{
				String token = new InAppPurchaseData(info.getInAppPurchaseData()).getPurchaseToken();
				owned.edit().putString(token, new JSONArray().put(info.getInAppPurchaseData()).put(info.getInAppDataSignature()).toString()).commit();
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * Ignores the price type and lists this device's purchases; HMS Core lists the account's owned
	 * purchases of that type.
	 */
	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req){
		List<String> data = new ArrayList<String>();
		List<String> signatures = new ArrayList<String>();
		try{
			for(Object purchase : owned.getAll().values()){
				JSONArray pair = new JSONArray((String) purchase);
				data.add(pair.getString(0));
				signatures.add(pair.optString(1));
			}
		}catch(JSONException e){
			return Task.failure(e);
		}
		return Task.success(new OwnedPurchasesResult(data, signatures));
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req){
		if(!owned.contains(req.getPurchaseToken())){
			return Task.failure(new IapApiException(new Status(NOT_OWNED, null)));
		}
		owned.edit().remove(req.getPurchaseToken()).commit();
		return Task.success(new ConsumeOwnedPurchaseResult());
	}
}
