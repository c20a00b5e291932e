// Stand-in for the game's SDK server (login auth at /auth, pay delivery at /pay) and the analytics receiver (/sync),
// on loopback, knowing the app key.
package com.u8.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.utils.EncryptUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKServer {
	// the analytics records received, in order
	public final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
	// the order ids delivered
	public final List<String> delivered = Collections.synchronizedList(new ArrayList<String>());
	// sdkUserID -> userID
	public final Map<String, Integer> userIDs = new ConcurrentHashMap<String, Integer>();
	private final String appKey;
	private final HttpServer server;

	public SDKServer(int port, String appKey) throws IOException {
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer = answer(exchange).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
	}

	public String url(String path){
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	public void stop(){
		server.stop(0);
	}

	private String answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try{
			if(path.equals("/sync")){
				records.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				return "{}";
			}
			Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
			if(!signed(params)){
				return "{\"state\":0}";
			}
			if(path.equals("/auth")){
				JSONObject extension = new JSONObject(String.valueOf(params.get("extension")));
				String sdkUserID = extension.has("playerId") ? extension.getString("playerId") : extension.getString("uid");
				userIDs.putIfAbsent(sdkUserID, userIDs.size() + 1);
				JSONObject data = new JSONObject().put("userID", userIDs.get(sdkUserID)).put("sdkUserID", sdkUserID);
				return new JSONObject().put("state", 1).put("data", data).toString();
			}
			if(path.equals("/pay") && new JSONObject(String.valueOf(params.get("inAppPurchaseData"))).getInt("purchaseState") == 0){
				delivered.add(params.get("orderID"));
				return "{\"state\":1}";
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return "{\"state\":0}";
	}

	// all params but sign, key=value in key order, then the app key: md5, lower case
	private boolean signed(Map<String, String> params){
		StringBuilder text = new StringBuilder();
		for(Map.Entry<String, String> entry : params.entrySet()){
			if(!entry.getKey().equals("sign")){
				text.append(entry.getKey()).append("=").append(entry.getValue());
			}
		}
		return EncryptUtils.md5(text + appKey).equals(params.get("sign"));
	}

	private static Map<String, String> query(String query) throws IOException {
		Map<String, String> params = new TreeMap<String, String>();
		for(String pair : query == null ? new String[0] : query.split("&")){
			int eq = pair.indexOf('=');
			params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
