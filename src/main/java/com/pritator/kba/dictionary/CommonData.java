/*
 * Process-wide mutable state kept in static fields: current user info, local company, role-name
 * flags, and local company info keyed by Integer id.
 */
package com.pritator.kba.dictionary;

import com.pritator.kba.bean.LocalCompanyInfo;
import com.pritator.kba.bean.UserInfo;
import com.pritator.kba.po.LocalCompany;

import java.util.HashMap;

public class CommonData {
	public static UserInfo userInfo = new UserInfo();
	public static LocalCompany localCompany;
	public static HashMap<String, Boolean> roleMap = new HashMap<String, Boolean>();
	public static HashMap<Integer, LocalCompanyInfo> localCompanyInfoMap = new HashMap<Integer, LocalCompanyInfo>();
}
