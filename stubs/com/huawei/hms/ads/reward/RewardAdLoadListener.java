// Stand-in for Huawei's ad kit RewardAdLoadListener.
package com.huawei.hms.ads.reward;

public interface RewardAdLoadListener {
	void onRewardedLoaded();

	void onRewardAdFailedToLoad(int errorCode);
}
