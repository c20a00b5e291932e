// Stand-in for HMS Core's HuaweiIdAuthParams: the sign-in parameters of a game.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {
	public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
