/*
 * Empty hooks that U8SDK forwards Activity results and lifecycle calls to; a subclass overrides
 * only what it needs.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * 游戏Activity的生命周期回调，渠道按需覆写
 */
public class ActivityCallbackAdapter {

	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}

	public void onResume(){
	}

	public void onPause(){
	}

	public void onDestroy(){
	}
}
