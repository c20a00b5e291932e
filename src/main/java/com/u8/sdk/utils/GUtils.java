/*
 * Reads the game's versionName through the Activity U8SDK holds, so U8SDK.init must come first; an
 * unknown package gives an empty string.
 */
package com.u8.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.u8.sdk.U8SDK;

public class GUtils {

	//游戏的版本号
	public static String getVersionName(){
		Activity context = U8SDK.getInstance().getContext();
		try{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
			return "";
		}
	}
}
