/*
 * Z in the date pattern means offsets like +0800; HTML escaping is off, so < > & = stay literal.
 */
package com.pritator.kba.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the server's JSON; dates use the server's pattern, the same as LoginActivity.
 */
public class GsonUtil {

	private static final Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
			.disableHtmlEscaping()
			.create();

	public static Gson getInstance() {
		return gson;
	}
}
