// Stand-in for the ThinkingData analytics SDK's TDFirstEvent: an event the receiver counts once per device.
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent {
	final String eventName;
	final JSONObject properties;

	public TDFirstEvent(String eventName, JSONObject properties){
		this.eventName = eventName;
		this.properties = properties;
	}
}
