// Stand-in for the ThinkingData analytics SDK: each record is sent as JSON by HTTP POST to serverUrl + "/sync",
// in order, off the main thread.
package cn.thinkingdata.android;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
	private static final String TAG = "ThinkingAnalytics";
	private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<String, ThinkingAnalyticsSDK>();
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	public enum AutoTrackEventType {
		APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CLICK, APP_CRASH
	}

	private final TDConfig config;
	private final JSONObject superProperties = new JSONObject();
	private List<AutoTrackEventType> autoTrackEventTypes = new ArrayList<AutoTrackEventType>();
	private String accountId;

	private ThinkingAnalyticsSDK(TDConfig config){
		this.config = config;
	}

	public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config){
		String key = config.appId + config.serverUrl;
		if(!instances.containsKey(key)){
			instances.put(key, new ThinkingAnalyticsSDK(config));
		}
		return instances.get(key);
	}

	// No time server is reachable here: records carry the device's time.
	public static void calibrateTimeWithNtp(String... ntpServers){
	}

	/**
	 * This stub only stores the list and nothing reads it, so no automatic events are sent,
	 * whereas the ThinkingData SDK itself records the chosen events such as app install and start.
	 */
	public void enableAutoTrack(List<AutoTrackEventType> eventTypes){
		autoTrackEventTypes = new ArrayList<AutoTrackEventType>(eventTypes);
	}

	public synchronized void setSuperProperties(JSONObject properties){
		merge(properties, superProperties);
	}

	public synchronized void login(String accountId){
		this.accountId = accountId;
	}

	public synchronized void track(String eventName, JSONObject properties){
		send("track", eventName, merge(properties, merge(superProperties, new JSONObject())));
	}

	public synchronized void track(TDFirstEvent event){
		send("track_first", event.eventName, merge(event.properties, merge(superProperties, new JSONObject())));
	}

	public synchronized void user_set(JSONObject properties){
		send("user_set", null, properties);
	}

	public synchronized void user_setOnce(JSONObject properties){
		send("user_setOnce", null, properties);
	}

	public synchronized void user_add(JSONObject properties){
		send("user_add", null, properties);
	}

	private static JSONObject merge(JSONObject from, JSONObject into){
		try{
			Iterator<String> keys = from.keys();
			while(keys.hasNext()){
				String key = keys.next();
				into.put(key, from.get(key));
			}
		}catch(JSONException e){
			Log.e(TAG, "merge", e);
		}
		return into;
	}

	private void send(String type, String eventName, JSONObject properties){
		final JSONObject record = new JSONObject();
		try{
			record.put("#type", type);
			record.put("#event_name", eventName);
			record.put("#account_id", accountId);
			record.put("#time", System.currentTimeMillis());
			record.put("properties", new JSONObject(properties.toString()));
		}catch(JSONException e){
			Log.e(TAG, "record", e);
			return;
		}
		final String url = config.serverUrl + "/sync";
		sender.execute(new Runnable() {
			@Override
			public void run() {
				try{
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json");
					OutputStream out = conn.getOutputStream();
					out.write(record.toString().getBytes(StandardCharsets.UTF_8));
					out.close();
					Log.d(TAG, "sent " + record + ": " + conn.getResponseCode());
				}catch(Exception e){
					Log.e(TAG, "send failed", e);
				}
			}
		});
	}
}
