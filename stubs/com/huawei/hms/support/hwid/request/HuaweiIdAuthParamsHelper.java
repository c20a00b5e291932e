// Stand-in for HMS Core's HuaweiIdAuthParamsHelper.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
	private final HuaweiIdAuthParams params;

	public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params){
		this.params = params;
	}

	/**
	 * Hands back the very params given, where HMS Core's helper builds a new set.
	 */
	public HuaweiIdAuthParams createParams(){
		return params;
	}
}
