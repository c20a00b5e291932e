// Stand-in for HMS Core's JosAppsClient: starting the game services succeeds when the device is online.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class JosAppsClient {
	public static final int NETWORK_ERROR = 7002;
	private final Activity activity;

	JosAppsClient(Activity activity){
		this.activity = activity;
	}

	public Task<Void> init(AppParams params){
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(network == null || !network.isConnected()){
			return Task.failure(new ApiException(new Status(NETWORK_ERROR, null)));
		}
		return Task.success(null);
	}
}
