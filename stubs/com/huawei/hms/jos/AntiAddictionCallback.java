// Stand-in for HMS Core's AntiAddictionCallback.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
	void onExit();
}
