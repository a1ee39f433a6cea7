/*
 * Lists the relative endpoint paths of the web service, each written as module!action.aka with
 * login, service, web and file modules, together with the file name of the downloadable
 * application package. The constants carry no host; the service address is kept separately.
 */
package com.pritator.kba.define;

public class UrlDefine {

	/**
	 * A file name, not an endpoint path like the other constants.
	 */
	public static final String DownFile = "KBA.apk";

	public static final String Login = "login!loginWebService.aka";

	public static final String CheckVersion = "login!checkPdaVersion.aka";

	public static final String CompanyInfos = "login!queryCompanyInfos.aka";

	public static final String SetCompany = "login!company.aka";

	/**
	 * 获取服务单列表
	 */
	public static final String ServiceOrderList = "service!list.aka";

	/**
	 * 服务保养单详细信息
	 */
	public static final String ServiceOrderDetail = "service!view.aka";

	/**
	 * Two separate endpoints for initial data, the second with a Login suffix; pick the one
	 * matching the call site.
	 */
	public static final String LoadingData = "web!loadingInitDataWebService.aka";

	public static final String LoginLoadingData = "web!loadingInitDataWebServiceLogin.aka";

	public static final String reportInfo = "service!reportInfo.aka";

	public static final String saveOrUpdateReport="service!saveOrUpdateReport.aka";//服务报告保存和更新
	
	public static final String GeneratedPassword = "web!getServicePassword.aka";
	
	public static final String submitReport = "service!submitReport.aka";//提交服务报告
	
	public static final String uploadFile = "file!doUploadFile.aka";
	
	public static final String userList = "service!userList.aka";
	
	public static final String calWordTimes="service!getCalWorkTime.aka";//计算各时间
	
	public static final String MachinePartsList = "service!machinePartsList.aka";//machine parts list

	/**
	 * Checks whether a serial is unique, per the inline note.
	 */
	public static final String checkUnique = "service!unique.aka"; //unique serial

}
