/*
 * Read-only view of the configuration Properties; getString gives null for an absent key.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * SDK的配置参数
 */
public class SDKParams {
	private Properties properties;

	public SDKParams(Properties properties){
		this.properties = properties;
	}

	public String getString(String key){
		return properties.getProperty(key);
	}
}
