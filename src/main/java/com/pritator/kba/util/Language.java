/*
 * Keeps the current language in the global Define.Language. ChangeLanguage stores it, switches the
 * Resources locale so later resource lookups use it, and saves it through ConfigService under
 * TableDefine.LOCAL_LANGUAGE. getLangeInfo reads the same value to choose among three supplied
 * strings.
 */
package com.pritator.kba.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.pritator.kba.define.Define;
import com.pritator.kba.define.TableDefine;
import com.pritator.kba.service.ConfigService;

import java.util.Locale;

public class Language
{

	public static void ChangeLanguage(Resources mResources, String language) {
		Define.Language = language;

		Configuration config = mResources.getConfiguration();
		// The accepted values are the Locale.toString() forms en, zh_CN and zh_TW. Any other value
		// leaves the locale unchanged, but it is still stored and saved.
		if (Define.Language.equals(Locale.ENGLISH.toString())) {
			config.locale = Locale.ENGLISH;
		} else if (Define.Language.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (Define.Language.equals(Locale.TRADITIONAL_CHINESE
				.toString())) {
			config.locale = Locale.TRADITIONAL_CHINESE;
		}
		DisplayMetrics dm = mResources.getDisplayMetrics();
		mResources.updateConfiguration(config, dm);
		ConfigService configService = new ConfigService(FunctionApplication.getInstance());
		configService.alter(TableDefine.LOCAL_LANGUAGE, language);
	}

	/***
	 * 得到对应语言的字符
	 * 
	 * @param EN
	 * @param CHS
	 * @param CHT
	 * @return
	 */
	public static String getLangeInfo(String EN, String CHS, String CHT) {
		String ifo;
		if (Define.Language.equals(Locale.ENGLISH.toString())) {

			ifo = EN;
		} else if (Define.Language.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
			ifo = CHS;
		} else if (Define.Language.equals(Locale.TRADITIONAL_CHINESE.toString())) {
			ifo = CHT;
		} else {
			// Unknown languages fall back to the English text.
			ifo = EN;
		}
		// A literal string "null" becomes empty text.
		if("null".equals(ifo)){
			ifo = "";
		}
		return ifo;
	}
}
