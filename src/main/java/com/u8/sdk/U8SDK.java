/*
 * Singleton that keeps the game's Activity, configuration and listener, and relays channel results
 * and Activity lifecycle calls to them; init must run before anything that reads the Activity or
 * configuration. After a channel login, onLoginResult starts AuthTask, which sends the signed
 * login data to U8_AUTH_URL off the main thread and, back on it, either stores the returned UToken
 * and passes it on or reports code 5.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK入口：保存游戏的Activity和配置，把渠道的结果交给游戏
 */
public class U8SDK {
	private static String TAG = "U8SDK";
	private static U8SDK instance;

	private Activity context;
	private SDKParams sdkParams;
	private SDKListener listener;
	private ActivityCallbackAdapter activityCallback;
	private UToken tokenData;

	private U8SDK(){
	}

	public static U8SDK getInstance(){
		if(instance == null){
			instance = new U8SDK();
		}
		return instance;
	}

	public void init(Activity context, SDKParams sdkParams){
		this.context = context;
		this.sdkParams = sdkParams;
	}

	//渠道之外一起打包的SDK在这里初始化，当前没有
	public void initOtherSDK(Activity context){
	}

	public Activity getContext(){
		return context;
	}

	public int getAppID(){
		// A missing or non-numeric U8_APPID makes parseInt throw NumberFormatException;
		// getCurrChannel does the same with U8_CHANNEL.
		return Integer.parseInt(sdkParams.getString("U8_APPID"));
	}

	public String getAppKey(){
		return sdkParams.getString("U8_APPKEY");
	}

	public int getCurrChannel(){
		return Integer.parseInt(sdkParams.getString("U8_CHANNEL"));
	}

	public void setSDKListener(SDKListener listener){
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback){
		this.activityCallback = callback;
	}

	public UToken getUToken(){
		return tokenData;
	}

	public String getSDKUserID(){
		return tokenData == null ? null : tokenData.getSdkUserID();
	}

	public void runOnMainThread(Runnable runnable){
		context.runOnUiThread(runnable);
	}

	public void onResult(int code, String msg){
		Log.d(TAG, "onResult: " + code + " " + msg);
		if(listener != null){
			listener.onResult(code, msg);
		}
	}

	//渠道登录成功，到SDK服务器认证
	public void onLoginResult(String result){
		new AuthTask().execute(result);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(activityCallback != null){
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onResume(){
		if(activityCallback != null){
			activityCallback.onResume();
		}
	}

	public void onPause(){
		if(activityCallback != null){
			activityCallback.onPause();
		}
	}

	public void onDestroy(){
		if(activityCallback != null){
			activityCallback.onDestroy();
		}
	}

	class AuthTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... args) {
			Map<String, String> params = new HashMap<String, String>();
			// The sign is computed while the map holds only appID, channelID and extension, so the
			// sign entry is not part of its own input.
			params.put("appID", getAppID() + "");
			params.put("channelID", getCurrChannel() + "");
			params.put("extension", args[0]);
			params.put("sign", HuaWeiSDK.generateSign(params));
			return U8HttpUtils.httpGet(sdkParams.getString("U8_AUTH_URL"), params);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d(TAG, "the auth response : " + result);
			try{
				// A failed request gives null and is parsed as "{}", whose missing state reads as
				// 0 and ends in code 5; a JSONException from absent data fields ends the same way.
				JSONObject json = new JSONObject(result == null ? "{}" : result);
				if(json.optInt("state") == 1){
					JSONObject data = json.getJSONObject("data");
					// The token is stored before the listener runs, so getUToken and getSDKUserID
					// already return it inside onAuthResult.
					tokenData = new UToken(data.getInt("userID"), data.getString("sdkUserID"));
					if(listener != null){
						listener.onAuthResult(tokenData);
					}
					return;
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			onResult(5, "login failed");
		}
	}
}
