/*
 * Callbacks the game implements: a result code with its message, and the authenticated user token.
 */
package com.u8.sdk;

/**
 * 游戏接收SDK结果的回调
 */
public interface SDKListener {

	void onResult(int code, String msg);

	void onAuthResult(UToken authResult);
}
