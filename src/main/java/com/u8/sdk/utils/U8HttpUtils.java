/*
 * Sends a blocking HTTP GET with URL-encoded query parameters and returns the body as UTF-8 text,
 * or null on a non-200 status or any I/O error.
 */
package com.u8.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class U8HttpUtils {

	/**
	 * GET请求，参数编码后拼在url后面；请求失败时返回null
	 */
	public static String httpGet(String url, Map<String, String> params){
		try{
			StringBuilder query = new StringBuilder();
			for(Map.Entry<String, String> entry : params.entrySet()){
				// Pairs follow the map's iteration order; keys go in unencoded, a null value
				// becomes empty, and "a b" becomes "a+b".
				query.append(query.length() == 0 ? "" : "&").append(entry.getKey()).append("=");
				query.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			// Each timeout is 10 seconds; hitting one raises an IOException that ends in null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK){
				Log.e("U8SDK", "http get failed: " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while((len = in.read(buffer)) != -1){
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		}catch(IOException e){
			e.printStackTrace();
			return null;
		}
	}
}
