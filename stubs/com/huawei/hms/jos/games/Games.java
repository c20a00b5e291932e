// Stand-in for HMS Core's Games: hands out the players and buoy clients.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Games {

	public static PlayersClient getPlayersClient(Activity activity){
		return new PlayersClient(HuaweiIdAuthManager.getSignedIn());
	}

	public static PlayersClient getPlayersClient(Activity activity, AuthHuaweiId account){
		return new PlayersClient(account);
	}

	public static BuoyClient getBuoyClient(Activity activity){
		return new BuoyClient();
	}
}
