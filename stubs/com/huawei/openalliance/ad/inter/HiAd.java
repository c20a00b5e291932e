// Stand-in for Huawei's ad kit HiAd: keeps whether ads may use the user's info.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
	private static final HiAd instance = new HiAd();
	private boolean userInfoEnabled;

	public static HiAd getInstance(Context context){
		return instance;
	}

	public void enableUserInfo(boolean enable){
		userInfoEnabled = enable;
	}
}
