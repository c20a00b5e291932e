// Stand-in for HMS Core's JosApps.
package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

public class JosApps {

	public static JosAppsClient getJosAppsClient(Activity activity){
		return new JosAppsClient(activity);
	}

	public static AppUpdateClient getAppUpdateClient(Context context){
		return new AppUpdateClient();
	}
}
