/*
 * Immutable pair of userID and sdkUserID that AuthTask reads from the auth response's data object.
 */
package com.u8.sdk;

/**
 * SDK服务器登录认证的结果
 */
public class UToken {
	private int userID;
	private String sdkUserID;

	public UToken(int userID, String sdkUserID){
		this.userID = userID;
		this.sdkUserID = sdkUserID;
	}

	public int getUserID(){
		return userID;
	}

	public String getSdkUserID(){
		return sdkUserID;
	}
}
