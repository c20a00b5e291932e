// Stand-in for HMS Core's BuoyClient: the floating game-service button, which no screen shows here.
package com.huawei.hms.jos.games;

public class BuoyClient {

	public void showFloatWindow(){
	}

	public void hideFloatWindow(){
	}
}
