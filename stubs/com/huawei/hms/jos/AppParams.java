// Stand-in for HMS Core's AppParams: what a game starts the game services with.
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
	private final AccountAuthParams authParams;
	private final AntiAddictionCallback callback;

	public AppParams(AccountAuthParams authParams, AntiAddictionCallback callback){
		this.authParams = authParams;
		this.callback = callback;
	}
}
