/*
 * Wraps the server calls for service orders and service reports. Each method builds a list of form
 * name/value pairs, posts it through HttpUtil.queryStringForPost to an endpoint from UrlDefine,
 * and compares the result status with WebServiceStatusDefine.SUCCESS. Read methods turn the result
 * object back into typed beans with GsonUtil and return null on any other status. Save and check
 * methods return only whether the status was success. saveOrUpdateReport takes no report argument;
 * it reads ServiceReportInputActivity.serviceReportInfo and MySJOActivity.serviceOrdersInfo, so
 * both static fields must be filled before it runs, and it flattens each child list into indexed
 * keys such as serviceReportWorks[0].id.
 */
package com.pritator.kba.service;

import com.pritator.kba.activity.MySJOActivity;
import com.pritator.kba.activity.ServiceReportInputActivity;
import com.pritator.kba.bean.MachinePartsInfo;
import com.pritator.kba.bean.ServiceOrdersInfo;
import com.pritator.kba.bean.ServiceOrdersPartsInfo;
import com.pritator.kba.bean.ServiceReportInfo;
import com.pritator.kba.bean.ServiceReportMfdrInfo;
import com.pritator.kba.bean.ServiceReportPartsInfo;
import com.pritator.kba.bean.ServiceReportWorkInfo;
import com.pritator.kba.bean.UserInfo;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.util.DateHelper;
import com.pritator.kba.util.GsonUtil;
import com.pritator.kba.util.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no fields, so each method builds its own parameter list and one instance can be reused for
 * any number of calls.
 */
public class ServiceOrderService {

	/**
	 * 我的订单列表
	 */
	@SuppressWarnings("unchecked")
	public List<ServiceOrdersInfo> myServiceOrderList(int currentPage,
			int pageSize, Integer status) {
		// The keys use a dotted bean path (serviceOrdersInfo.status), and the server side binds
		// the values by these names, so they must match exactly.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Paging values are sent as decimal text; for example, page 2 with 20 rows per page sends
		// currentPage "2" and pageSize "20".
		params.add(new BasicNameValuePair("currentPage", String
				.valueOf(currentPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		// A null status is not dropped: the pair is still added, only with a null value instead of
		// a number's text.
		params.add(new BasicNameValuePair("serviceOrdersInfo.status",
				status == null ? null : status.toString()));

		// getStatus is called on the result straight away, so queryStringForPost must hand back a
		// non-null WebServiceResult here and in every other method of this class.
		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.ServiceOrderList, params);

		// getObj is written back to JSON and read again with a TypeToken, which turns whatever
		// object form the result holds into a List of ServiceOrdersInfo. The anonymous TypeToken
		// subclass keeps the generic element type that a plain class literal would lose. A
		// non-success status gives null, not an empty list, so callers must handle null.
		List<ServiceOrdersInfo> list = (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil
				.getInstance().fromJson(
						GsonUtil.getInstance().toJson(
								webServiceResult.getObj()),
						new TypeToken<List<ServiceOrdersInfo>>() {
						}.getType()) : null);
		return list;
	}

	/**
	 * 我的订单详情
	 */
	public ServiceOrdersInfo myServiceOrderDetail(Object id) {
		ServiceOrdersInfo info = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// String.valueOf accepts any Object. A null id becomes the four-letter text "null", not a
		// missing value, so the server receives that word as the id.
		params.add(new BasicNameValuePair("serviceOrdersInfo.id", String
				.valueOf(id)));

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.ServiceOrderDetail, params);

		// Same round trip as the list call, but the TypeToken names a single ServiceOrdersInfo, so
		// the result object must be one JSON object rather than an array.
		info = (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil.getInstance()
				.fromJson(GsonUtil.getInstance().toJson(webServiceResult.getObj()),
						new TypeToken<ServiceOrdersInfo>() {
						}.getType()) : null);

		return info;

	}

	/**
	 * 机器零件列表
	 */
	@SuppressWarnings("unchecked")
	public List<MachinePartsInfo> machinePartsList(Integer machineId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// A null machineId is likewise sent as the text "null", because String.valueOf on a null
		// Integer goes through the Object overload.
		params.add(new BasicNameValuePair("machinePartsInfo.machineId",
				String.valueOf(machineId)));

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.MachinePartsList, params);

		// Null on any non-success status, otherwise the parts of the given machine as typed
		// MachinePartsInfo beans.
		List<MachinePartsInfo> list = (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil
				.getInstance().fromJson(
						GsonUtil.getInstance().toJson(
								webServiceResult.getObj()),
						new TypeToken<List<MachinePartsInfo>>() {
						}.getType()) : null);
		return list;

	}

	/**
	 * 获得用户
	 */
	@SuppressWarnings("unchecked")
	public List<UserInfo> userList() {
		// No filter values are sent: the endpoint gets a null parameter list instead of an empty
		// one.
		List<NameValuePair> params = null;

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.userList, params);

		List<UserInfo> list = (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil
				.getInstance().fromJson(
						GsonUtil.getInstance().toJson(
								webServiceResult.getObj()),
						new TypeToken<List<UserInfo>>() {
						}.getType()) : null);
		return list;
	}

	/**
	 * Looks up the report that belongs to a service order, keyed by the order id under the same
	 * serviceOrdersInfo.id name that the detail call uses.
	 */
	public ServiceReportInfo getServiceReportInfo(Integer serviceOrdersId) {
		ServiceReportInfo info = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("serviceOrdersInfo.id", String
				.valueOf(serviceOrdersId)));

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.reportInfo, params);

		// Returns null on any non-success status; otherwise the JSON round trip yields one
		// ServiceReportInfo.
		info = (webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil.getInstance()
				.fromJson(GsonUtil.getInstance().toJson(webServiceResult.getObj()),
						new TypeToken<ServiceReportInfo>() {
						}.getType()) : null);

		return info;

	}

	/**
	 * Asks the server whether fieldValue is still unused for fieldName. Only a SUCCESS status
	 * gives true; every other status, whatever its cause, gives false.
	 */
	public boolean checkUnique(String fieldName, String fieldValue) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("fieldName", fieldName));
		params.add(new BasicNameValuePair("fieldValue", fieldValue));

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.checkUnique, params);

		return webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS;
	}

	/**
	 * isSubmit picks the endpoint only; the parameters built are the same either way. The report,
	 * its three child lists and the order's parts list must all be non-null, since size() is
	 * called on each.
	 */
	public boolean saveOrUpdateReport(boolean isSubmit) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The report comes from a static field shared with the input screen, so the values sent
		// are whatever that screen holds at call time.
		ServiceReportInfo serviceReport = ServiceReportInputActivity.serviceReportInfo;

		// ServiceReport部分
		// 序列化报告
		params.add(new BasicNameValuePair("serviceReport.id",
				(serviceReport.getId() == null ? null : serviceReport.getId()
						.toString())));
		// Unlike the other numeric fields, the order id has no null guard, so the report must
		// already carry its service order id before saving.
		params.add(new BasicNameValuePair("serviceReport.serviceOrdersId",
				(serviceReport.getServiceOrdersId().toString())));
		// Text fields such as code and invoiceCode pass through unchanged, and a null string stays
		// a null value.
		params.add(new BasicNameValuePair("serviceReport.code", serviceReport
				.getCode()));
		params.add(new BasicNameValuePair("serviceReport.invoiceCode",
				serviceReport.getInvoiceCode()));
		// 序列化客户id
		params.add(new BasicNameValuePair("serviceReport.customerId",
				(serviceReport.getCustomerId() == null ? null : serviceReport
						.getCustomerId().toString())));
		// 序列化状态
		params.add(new BasicNameValuePair("serviceReport.status",
				(serviceReport.getStatus() == null ? null : serviceReport
						.getStatus().toString())));
		// 序列化总打印次数
		params.add(new BasicNameValuePair("serviceReport.totalPrintQty",
				(serviceReport.getTotalPrintQty() == null ? null : serviceReport
						.getTotalPrintQty().toString())));

		// ServiceReportWorkInfo部分
		List<ServiceReportWorkInfo> serviceReportWorkInfos = ServiceReportInputActivity.serviceReportInfo
				.getServiceReportWorkInfos();

		// The index i ties all fields of one row together. For example, the second work row's
		// start time is sent as serviceReportWorks[1].startTime and its rest time as
		// serviceReportWorks[1].restTimes, so rows keep their list order.
		for (int i = 0; i < serviceReportWorkInfos.size(); i++) {
			// Each work row sends id, serviceReportId, workDate, startTime, endTime, trafficTimes,
			// restTimes, workTimes, workOvertimes, workTimesType and status; the numeric fields
			// become decimal text or null, and the work date goes through DateHelper.convertDate
			// only when set.
			ServiceReportWorkInfo serviceReportWorkInfo = serviceReportWorkInfos
					.get(i);

			// 序列化工作报告
			// 序列化Id
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].id", (serviceReportWorkInfo.getId() == null ? null
					: serviceReportWorkInfo.getId().toString())));

			// 序列化服务报告Id
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].serviceReportId",
					(serviceReportWorkInfo.getServiceReportId() == null ? null
							: serviceReportWorkInfo.getServiceReportId()
									.toString())));

			// 序列化日期

			params.add(new BasicNameValuePair(
					"serviceReportWorks[" + i + "].workDate",
					(serviceReportWorkInfo.getWorkDate() == null ? null
							: DateHelper.convertDate(serviceReportWorkInfo
									.getWorkDate()))));
			// 序列化开始时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].startTime", serviceReportWorkInfo.getStartTime()));

			// 序列化结束时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].endTime", serviceReportWorkInfo.getEndTime()));

			// 序列化路途时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].trafficTimes",
					(serviceReportWorkInfo.getTrafficTimes() == null ? null
							: serviceReportWorkInfo.getTrafficTimes()
									.toString())));
			// 序列化休息时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].restTimes",
					(serviceReportWorkInfo.getRestTimes() == null ? null
							: serviceReportWorkInfo.getRestTimes().toString())));

			// 序列化工作时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].workTimes",
					(serviceReportWorkInfo.getWorkTimes() == null ? null
							: serviceReportWorkInfo.getWorkTimes().toString())));

			// 序列化加班时间
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].workOvertimes",
					(serviceReportWorkInfo.getWorkOvertimes() == null ? null
							: serviceReportWorkInfo.getWorkOvertimes()
									.toString())));

			// 序列化工作时间类别
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].workTimesType",
					(serviceReportWorkInfo.getWorkTimesType() == null ? null
							: serviceReportWorkInfo.getWorkTimesType()
									.toString())));

			// 序列化状态
			params.add(new BasicNameValuePair("serviceReportWorks[" + i
					+ "].status",
					(serviceReportWorkInfo.getStatus() == null ? null
							: serviceReportWorkInfo.getStatus().toString())));
		}

		// ServiceReportMfdrInfo部分
		List<ServiceReportMfdrInfo> serviceReportMfdrInfos = ServiceReportInputActivity.serviceReportInfo
				.getServiceReportMfdrInfos();

		// The rows of the report's mfdr list are flattened under the serviceReportMfdrs prefix.
		// Each row sends three ids, null-guarded, and its two report texts, mfdReport and
		// mfdReportEn, unchanged.
		for (int i = 0; i < serviceReportMfdrInfos.size(); i++) {
			ServiceReportMfdrInfo serviceReportMfdrInfo = serviceReportMfdrInfos
					.get(i);

			// 序列化ServiceReportMfdrInfoId
			params.add(new BasicNameValuePair("serviceReportMfdrs[" + i
					+ "].id", (serviceReportMfdrInfo.getId() == null ? null
					: serviceReportMfdrInfo.getId().toString())));

			// 序列化服务报告Id
			params.add(new BasicNameValuePair("serviceReportMfdrs[" + i
					+ "].serviceReportId",
					(serviceReportMfdrInfo.getServiceReportId() == null ? null
							: serviceReportMfdrInfo.getServiceReportId()
									.toString())));

			// 序列化mfdId
			params.add(new BasicNameValuePair("serviceReportMfdrs[" + i
					+ "].mfdId",
					(serviceReportMfdrInfo.getMfdId() == null ? null
							: serviceReportMfdrInfo.getMfdId().toString())));

			// 序列化mfd报告
			params.add(new BasicNameValuePair("serviceReportMfdrs[" + i
					+ "].mfdReport", serviceReportMfdrInfo.getMfdReport()));

			// 序列化英文mfd报告
			params.add(new BasicNameValuePair("serviceReportMfdrs[" + i
					+ "].mfdReportEn", serviceReportMfdrInfo.getMfdReportEn()));
		}

		// ServiceReportPartsInfo部分
		// 序列化报告零件

		List<ServiceReportPartsInfo> serviceReportPartsInfos = ServiceReportInputActivity.serviceReportInfo
				.getServiceReportPartsInfos();

		// The report's parts rows use the serviceReportPartses prefix. The ids and quantity are
		// null-guarded before toString, and the string fields go through as they are.
		for (int i = 0; i < serviceReportPartsInfos.size(); i++) {
			// The five date fields of each row (kbaRMGOrderDate, kbaRMGDeliveryDate,
			// kbaHKDeliveryDate, arrivalDateDg, dgTwDeliveryDate) are each checked for null before
			// DateHelper.convertDate, so an unset date is sent as a null value.
			ServiceReportPartsInfo serviceReportPartsInfo = serviceReportPartsInfos
					.get(i);

			// 序列化ServiceReportPartsInfoId
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].id", (serviceReportPartsInfo.getId() == null ? null
					: serviceReportPartsInfo.getId().toString())));

			// 序列化服务报告Id
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].serviceReportId",
					(serviceReportPartsInfo.getServiceReportId() == null ? null
							: serviceReportPartsInfo.getServiceReportId()
									.toString())));

			// 序列化零件Id
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].machinePartsId",
					(serviceReportPartsInfo.getMachinePartsId() == null ? null
							: serviceReportPartsInfo.getMachinePartsId()
									.toString())));

			// 序列化零件数量
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].partsQty",
					(serviceReportPartsInfo.getPartsQty() == null ? null
							: serviceReportPartsInfo.getPartsQty().toString())));

			// 序列化备注
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].remark", serviceReportPartsInfo.getRemark()));

			// 序列化位置
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].position", serviceReportPartsInfo.getPosition()));

			// 序列化pu
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].pu", serviceReportPartsInfo.getPu()));

			// 序列化子位置
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].subPosition", serviceReportPartsInfo.getSubPosition()));

			// 序列化零件描述
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].partsDescription",
					serviceReportPartsInfo.getPartsDescription()));

			// 序列化wasOrWere
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].wasOrWere",
					serviceReportPartsInfo.getWasOrWere()));
			// 序列化有缺陷或损坏
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].defectiveOrDamaged",
					serviceReportPartsInfo.getDefectiveOrDamaged()));

			//序列化故障情况
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].errorInfo",
					serviceReportPartsInfo.getErrorInfo()));
			
			//序列化故障情况说明
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].furtherExplanation",
					serviceReportPartsInfo.getFurtherExplanation()));
			
			//序列化零件运送方式
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].deliveryTerm",
					serviceReportPartsInfo.getDeliveryTerm()));
			
			//序列化缺件说明
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].shortShip",
					serviceReportPartsInfo.getShortShip()));
			
			//序列化偶尔故障
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].outOfOrderSometimes",
					serviceReportPartsInfo.getOutOfOrderSometimes()));
			
			//序列化图片
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].pictures",
					serviceReportPartsInfo.getPictures()));
			
			//序列化KBA RMG 订单日期 
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].kbaRMGOrderDate",
					(serviceReportPartsInfo.getKbaRMGOrderDate()==null ?null:DateHelper.convertDate(serviceReportPartsInfo.getKbaRMGOrderDate()))));
			
			//序列化KBA RMG 交货日期
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].kbaRMGDeliveryDate",
					(serviceReportPartsInfo.getKbaRMGDeliveryDate()==null ?null:DateHelper.convertDate(serviceReportPartsInfo.getKbaRMGDeliveryDate()))));
			
			//序列化KBA HK 交货日期
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].kbaHKDeliveryDate",
					(serviceReportPartsInfo.getKbaHKDeliveryDate()==null ?null:DateHelper.convertDate(serviceReportPartsInfo.getKbaHKDeliveryDate()))));
			
			//序列化DG 到货日期
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].arrivalDateDg",
					(serviceReportPartsInfo.getArrivalDateDg()==null ?null:DateHelper.convertDate(serviceReportPartsInfo.getArrivalDateDg()))));
			
			//序列化DG 交货日期
			params.add(new BasicNameValuePair("serviceReportPartses[" + i
					+ "].dgTwDeliveryDate",
					(serviceReportPartsInfo.getDgTwDeliveryDate()==null ?null:DateHelper.convertDate(serviceReportPartsInfo.getDgTwDeliveryDate()))));

		}

		// 序列化服务订单零件
		List<ServiceOrdersPartsInfo> serviceOrdersPartsInfos = MySJOActivity.serviceOrdersInfo
				.getServiceOrdersPartseInfos();

		// These rows come from the order held by MySJOActivity, not from the report, yet they go
		// in the same request under the serviceOrdersPartses prefix, so the order's parts are
		// saved together with the report.
		for (int i = 0; i < serviceOrdersPartsInfos.size(); i++) {
			// solvedDate is converted with DateHelper only when set. The three yes/no style fields
			// (isSubPartsStandardApply, isPartsCorrect, isFirstReply) are already strings and are
			// sent unchanged.
			ServiceOrdersPartsInfo serviceOrdersPartsInfo = serviceOrdersPartsInfos
					.get(i);
			// 序列化服务零件Id
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].id", (serviceOrdersPartsInfo.getId() == null ? null
					: serviceOrdersPartsInfo.getId().toString())));

			// 序列化服务订单Id
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].serviceOrdersId",
					(serviceOrdersPartsInfo.getServiceOrdersId() == null ? null
							: serviceOrdersPartsInfo.getServiceOrdersId()
									.toString())));

			// 序列化机器Id
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].machineId",
					(serviceOrdersPartsInfo.getMachineId() == null ? null
							: serviceOrdersPartsInfo.getMachineId().toString())));

			// 序列化零件Id
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].machinePartsId",
					(serviceOrdersPartsInfo.getMachinePartsId() == null ? null
							: serviceOrdersPartsInfo.getMachinePartsId()
									.toString())));
			// 序列化零件数量
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].partsQty",
					(serviceOrdersPartsInfo.getPartsQty() == null ? null
							: serviceOrdersPartsInfo.getPartsQty().toString())));

			// 序列化已解决日期
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].solvedDate",
					(serviceOrdersPartsInfo.getSolvedDate() == null ? null
							: DateHelper.convertDate(serviceOrdersPartsInfo
									.getSolvedDate()))));

			// 序列化返件/仓库收据号
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].godownReceipt",
					serviceOrdersPartsInfo.getGodownReceipt()));

			// 序列化工程师Id
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].engineerId",
					(serviceOrdersPartsInfo.getEngineerId() == null ? null
							: serviceOrdersPartsInfo.getEngineerId()
									.toString())));
			// 序列化返件数量
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].returnPartsQty",
					(serviceOrdersPartsInfo.getReturnPartsQty() == null ? null
							: serviceOrdersPartsInfo.getReturnPartsQty()
									.toString())));
			//子部件标准是否适用
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].isSubPartsStandardApply",
					serviceOrdersPartsInfo.getIsSubPartsStandardApply()));
			
			//零件是否正确 
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].isPartsCorrect",
					serviceOrdersPartsInfo.getIsPartsCorrect()));
			
			//是否第一次答复
			params.add(new BasicNameValuePair("serviceOrdersPartses[" + i
					+ "].isFirstReply",
					serviceOrdersPartsInfo.getIsFirstReply()));
		}

		// true posts to submitReport, false to saveOrUpdateReport; both receive the full parameter
		// list built above.
		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				isSubmit ? UrlDefine.submitReport
						: UrlDefine.saveOrUpdateReport, params);

		// The caller learns only success or not; nothing from the result object, such as a new
		// report id, is read back here.
		return webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS;
	}

	// 获得计算出来的工作时间
	public double[] getCalWordTimes(Date date, String beginTime, String endTime) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Unlike the report loops, the date gets no null check before DateHelper.convertDate here.
		params.add(new BasicNameValuePair("workDate", DateHelper
				.convertDate(date)));
		params.add(new BasicNameValuePair("beginTime", beginTime));
		params.add(new BasicNameValuePair("endTime", endTime));

		WebServiceResult webServiceResult = HttpUtil.queryStringForPost(
				UrlDefine.calWordTimes, params);

		// Unlike the other read calls, getObj() is turned into text with toString and parsed as
		// double[], so that text must be a JSON array of numbers. Any non-success status gives
		// null instead of an array.
		return webServiceResult.getStatus() == WebServiceStatusDefine.SUCCESS ? GsonUtil.getInstance()
				.fromJson(webServiceResult.getObj().toString(), double[].class)
				: null;

	}

}
