/*
 * Stages of one reward video: request success or failure code, then completion and close.
 */
package com.u8.sdk.ad;

public interface RewardVideoAdListener {

	void onRequestADSuccess();

	void onRequestADFail(int code);

	void onRewardVideoAdComplete();

	void onRewardVideoAdClose();
}
