/*
 * Holds application-wide static settings: the version, external storage paths for logs and
 * downloads, the service host and the base URL built from it, the current language with the
 * selectable languages, and one shared UserInfo instance.
 */
package com.pritator.kba.define;

import android.os.Environment;

import com.pritator.kba.bean.UserInfo;

import java.util.Locale;

public class Define {

	// Current version.
	//当前版本号
	public final static Double currentVersion = 1.51;
	
	// Saving reported Error.
	public final static String LOG_LOCATION = Environment.getExternalStorageDirectory().getPath() + "//KBA//Logs//";
	public final static String savePath = Environment.getExternalStorageDirectory().getPath() + "//KBA//Download//";
	public static String LOG_NAME = "aka.log";
	
	// Service host, BASE_URL is built from it.
	public static String SERVICE_IP = "www.app-server.example";
	/**
	 * Computed once at class initialisation from SERVICE_IP, so assigning SERVICE_IP later does
	 * not change BASE_URL unless it is rebuilt.
	 */
	public static String BASE_URL = "http://" + SERVICE_IP + "/";
	public static String Language = Locale.ENGLISH.toString();
	/**
	 * Parallel to SelectLanguageValue: the display name at each index belongs to the locale key at
	 * the same index.
	 */
	public static String[] SelectLanguageKey = {Locale.ENGLISH.toString(), Locale.SIMPLIFIED_CHINESE.toString(),Locale.TRADITIONAL_CHINESE.toString()};
	public static String[] SelectLanguageValue = {"English","中文(简体)","中文(繁體)"};
	public static UserInfo userinfo = new UserInfo();
	
}
