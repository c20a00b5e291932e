// Stand-in for the app store's ApkUpgradeInfo: a newer version of the game.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
	private final String version;

	public ApkUpgradeInfo(String version){
		this.version = version;
	}

	public String getVersion(){
		return version;
	}
}
