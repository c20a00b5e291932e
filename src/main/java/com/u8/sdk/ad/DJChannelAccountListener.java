/*
 * Receives the result string of a successful djChannelAccount call.
 */
package com.u8.sdk.ad;

public interface DJChannelAccountListener {

	void onDJChannelLoginSuccess(String result);
}
