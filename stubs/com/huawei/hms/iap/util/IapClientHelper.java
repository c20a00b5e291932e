// Stand-in for HMS Core's IapClientHelper.
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

public class IapClientHelper {

	public static int parseRespCodeFromIntent(Intent data){
		return data.getIntExtra("returnCode", IapClient.CANCELLED);
	}
}
