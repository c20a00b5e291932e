// Stand-in for Huawei's ad kit RewardAd: loads when it has an ad id, and plays through once per load.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
	// the request names no ad slot
	public static final int ERROR_INVALID_REQUEST = 1;
	private final String adId;
	private boolean loaded;

	public RewardAd(Context context, String adId){
		this.adId = adId;
	}

	public void loadAd(AdParam param, RewardAdLoadListener listener){
		loaded = !TextUtils.isEmpty(adId);
		if(loaded){
			listener.onRewardedLoaded();
		}else{
			listener.onRewardAdFailedToLoad(ERROR_INVALID_REQUEST);
		}
	}

	public boolean isLoaded(){
		return loaded;
	}

	public void show(Activity activity, RewardAdStatusListener listener){
		loaded = false;
		listener.onRewardAdOpened();
		listener.onRewarded(new Reward());
		listener.onRewardAdClosed();
	}
}
