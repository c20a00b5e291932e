/*
 * Receives the outcome of djAccountLogin: an account result or a failure message.
 */
package com.u8.sdk.ad;

public interface DJAccountLoginListener {

	void onAccountLoginSuccess(String result);

	void onAccountLoginFail(String msg);
}
