// Stand-in for HMS Core's HuaweiIdAuthManager: the sign-in screen answers with the extra "playerId", absent when cancelled.
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
	// no account signed in, or the sign-in was cancelled
	public static final int NOT_SIGNED_IN = 1;
	private static AuthHuaweiId signedIn;

	public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params){
		return new HuaweiIdAuthService();
	}

	public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data){
		String playerId = data.getStringExtra("playerId");
		if(playerId == null){
			return Task.failure(new ApiException(new Status(NOT_SIGNED_IN, null)));
		}
		signedIn = new AuthHuaweiId(playerId);
		return Task.success(signedIn);
	}

	// the account that signed in last, or null
	public static AuthHuaweiId getSignedIn(){
		return signedIn;
	}
}
