// Stand-in for Huawei's ad kit RewardAdStatusListener.
package com.huawei.hms.ads.reward;

public interface RewardAdStatusListener {
	void onRewardAdOpened();

	void onRewardAdFailedToShow(int errorCode);

	void onRewardAdClosed();

	void onRewarded(Reward reward);
}
