/*
 * Minimal Activity for the tests that forwards onActivityResult and lifecycle calls to the U8SDK
 * singleton, which passes them to any registered ActivityCallbackAdapter.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * A plain game Activity: it forwards its results and lifecycle to U8SDK.
 */
public class GameActivity extends Activity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		U8SDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// The SDK hears of pause and destroy before super runs, and of resume only after it.
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}
}
