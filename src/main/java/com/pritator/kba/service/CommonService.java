/*
 * Loads startup settings from the local Config table into the shared Define and CommonData state,
 * and fetches initial data from the server. InitDB reads the language, server address, user name
 * and user id, inserting defaults for any that are missing. It reports failure through the result
 * status instead of throwing. The two loading methods post to their URLs without parameters and
 * return the server result to the caller.
 */
package com.pritator.kba.service;

import com.pritator.kba.bean.Config;
import com.pritator.kba.bean.LocalCompanyInfo;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.TableDefine;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.util.FunctionApplication;
import com.pritator.kba.util.GsonUtil;
import com.pritator.kba.util.HttpUtil;
import com.pritator.kba.util.Language;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonService {

    public static WebServiceResult InitDB() {
	WebServiceResult result = new WebServiceResult();
	try {
	    ConfigService configService = new ConfigService(FunctionApplication.getInstance());
	    // A missing language falls back to Locale.SIMPLIFIED_CHINESE, stored as its string form
	    // "zh_CN". The stored value is applied to the resources only when a row already exists.
	    Config config = configService.find(TableDefine.LOCAL_LANGUAGE);
	    if (config != null) {
		Language.ChangeLanguage(FunctionApplication.getInstance().getResources(), config.getValue());
		Define.Language = config.getValue();
	    } else {
		configService.add(new Config(TableDefine.LOCAL_LANGUAGE, Locale.SIMPLIFIED_CHINESE.toString()));
		Define.Language = Locale.SIMPLIFIED_CHINESE.toString();
	    }
	    config = configService.find(TableDefine.SERVICE_IP);
	    if (config != null) {
		Define.SERVICE_IP = config.getValue();
		Define.BASE_URL = "http://" + Define.SERVICE_IP + "/";
	    } else {
		configService.add(new Config(TableDefine.SERVICE_IP, Define.SERVICE_IP));
	    }
	    config = configService.find(TableDefine.USERNAME);
	    if (config != null) {
		Define.userinfo.setUsername(config.getValue());
	    } else {
		configService.add(new Config(TableDefine.USERNAME, ""));
	    }
	    config = configService.find(TableDefine.USERID);
	    if (config == null) {
		// Stored as an empty string, which BackgroundService treats as not logged in.
		configService.add(new Config(TableDefine.USERID, ""));
	    }
	    result.setStatus(WebServiceStatusDefine.SUCCESS);
	} catch (Exception e) {
	    // Any failure, including a database error, ends the setup early, and settings already read
	    // stay applied.
	    result.setStatus(WebServiceStatusDefine.EXCEPTION);
	}
	return result;
    }

    public static WebServiceResult LoadingInitDataWebServiceLogin() {
	WebServiceResult modelresult = HttpUtil.queryStringForPost(UrlDefine.LoginLoadingData, null);
	if (modelresult.getStatus() == WebServiceStatusDefine.SUCCESS) {
	}
	removeInvalid();
	return modelresult;
    }

    public static WebServiceResult LoadingInitDataWebService() {
	WebServiceResult modelresult = HttpUtil.queryStringForPost(UrlDefine.LoadingData, null);
	if (modelresult.getStatus() == WebServiceStatusDefine.SUCCESS) {
	    @SuppressWarnings("unchecked")
	    Map<String, Object> objMap = (Map<String, Object>) modelresult.getObj();
	    List<LocalCompanyInfo> localCompanyInfos = GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(objMap.get(LocalCompanyInfo.class.getSimpleName())), new TypeToken<List<LocalCompanyInfo>>() {
	    }.getType());
	    if (localCompanyInfos != null && localCompanyInfos.size() > 0) {
		for (LocalCompanyInfo localCompanyInfo : localCompanyInfos) {
		    if (localCompanyInfo != null) {
			// Entries are keyed by id and added to the existing map, so a repeated id keeps the
			// last entry and entries from earlier loads remain.
			CommonData.localCompanyInfoMap.put(localCompanyInfo.getId(), localCompanyInfo);
		    }
		}
	    }
	}
	removeInvalid();
	return modelresult;
    }

    private static void removeInvalid() {
    }
}
