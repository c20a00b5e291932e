// Stand-in for the app store's update check: the store holds a newer version only once one is published to it.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
	private static ApkUpgradeInfo newerVersion;

	public static void publish(ApkUpgradeInfo info){
		newerVersion = info;
	}

	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack){
		Intent intent = new Intent();
		if(newerVersion != null){
			intent.putExtra("updatesdk_update_info", newerVersion);
		}
		callBack.onUpdateInfo(intent);
	}

	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate){
		new AlertDialog.Builder(context)
				.setTitle("Update")
				.setMessage("Version " + info.getVersion() + " is available")
				.setPositiveButton("OK", null)
				.setCancelable(!forceUpdate)
				.show();
	}
}
