// Stand-in for HMS Core's AuthHuaweiId: the account that signed in.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
	private final String playerId;

	public AuthHuaweiId(String playerId){
		this.playerId = playerId;
	}

	public String getPlayerId(){
		return playerId;
	}
}
