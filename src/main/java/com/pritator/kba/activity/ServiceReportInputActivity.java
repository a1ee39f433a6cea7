/*
 * Loads the service report for the order held in MySJOActivity.serviceOrdersInfo and shows it in
 * four sections: fault report fields, work time rows, work part rows and order part rows. Then it
 * lets the user edit, save or submit it. onCreate wires the buttons and starts LoadingTask.
 * LoadingTask stores the result in the static serviceReportInfo and posts to handler, whose
 * success case calls init(). init() rebuilds every section from serviceReportInfo, and
 * child-activity results and row deletions change its lists and call init() again. Fault text
 * reaches serviceReportInfo only when a field loses focus, so save and submit move focus before
 * sending the report.
 */
package com.pritator.kba.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServiceOrdersMfdInfo;
import com.pritator.kba.bean.ServiceOrdersPartsInfo;
import com.pritator.kba.bean.ServiceReportInfo;
import com.pritator.kba.bean.ServiceReportMfdrInfo;
import com.pritator.kba.bean.ServiceReportPartsInfo;
import com.pritator.kba.bean.ServiceReportWorkInfo;
import com.pritator.kba.control.AkaButton;
import com.pritator.kba.define.ServiceReportDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.CommonFunction;
import com.pritator.kba.util.DateHelper;
import com.pritator.kba.util.FunctionApplication;

import java.util.List;

/**
 * 服务报告填写
 */
public class ServiceReportInputActivity extends CommonActivity {
	private Button btn_work_parts_info, btn_work_time_info,button_save, button_submit;
	private TextView lb_reportStatus;
	private LinearLayout work_report_info;
	private LinearLayout work_parts_info;
	private LinearLayout work_time_info;
	private LinearLayout work_parts_use;

	/**
	 * One LayoutParams instance, full width and wrap height, is shared by every view that init()
	 * builds in code.
	 */
	private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private RelativeLayout.LayoutParams paramsR = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * Static, so it outlives this activity instance. Each LoadingTask run replaces it, and init()
	 * and all row builders read it, so they must not run before a load has stored a value.
	 */
	public static ServiceReportInfo serviceReportInfo;
	private EditText txt_work_order_num;
	private EditText txt_total_print;
	
	/**
	 * Written by the uniqueness check on a background thread and read by checkHandler on the UI
	 * thread; false there counts as a duplicate report number.
	 */
	private boolean isNumOK = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paramsR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		setContentView(R.layout.service_report_input);

		txt_work_order_num = (EditText) findViewById(R.id.txt_work_order_num);
		txt_total_print = (EditText) findViewById(R.id.txt_total_print);
		
		btn_work_parts_info = (Button) findViewById(R.id.btn_pick_photo);
		btn_work_time_info = (Button) findViewById(R.id.btn_work_time_info);
		work_report_info = (LinearLayout) findViewById(R.id.work_report_info);
		work_parts_info = (LinearLayout) findViewById(R.id.work_parts_info);
		work_time_info = (LinearLayout) findViewById(R.id.work_time_info);
		work_parts_use = (LinearLayout) findViewById(R.id.work_parts_use);
		lb_reportStatus = (TextView) findViewById(R.id.lb_reportStatus);
		button_save = (Button) findViewById(R.id.button_save);

		button_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moving focus to the total print field, which can always take it, makes any fault
				// report field lose focus, so its listener writes the pending text into
				// serviceReportInfo before the two fields below are copied and the save starts.
				txt_total_print.requestFocus();
				// The two plain text fields have no focus listener, so they are copied into the
				// report here, just before the save.
				serviceReportInfo.setTotalPrintQty(txt_total_print.getText().toString());
				serviceReportInfo.setCode(txt_work_order_num.getText().toString());
				new SaveTask().execute(0);
			}
		});
		
		button_submit = (Button) findViewById(R.id.button_submit);
		button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Focus moves before the confirmation dialog, so a pending fault text is stored
				// even if the user then cancels; the two plain fields are copied only on confirm.
				txt_total_print.requestFocus();
				CommonFunction
						.dialogMessage(ServiceReportInputActivity.this,
								R.string.message, R.string.sure_submit,
								new DialogInterface.OnClickListener() {
									@SuppressWarnings("unused")
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Same copy as in the save handler, but done inside the
										// dialog's positive button so that cancelling sends
										// nothing.
										serviceReportInfo.setTotalPrintQty(txt_total_print.getText().toString());
										serviceReportInfo.setCode(txt_work_order_num.getText().toString());
										new SubmitTask().execute(0);
									}
								}, null);
			}
		});

		// 跳转到选择工件页面
		btn_work_parts_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						SelectWorkPartsActivity.class);
				// Started without an "index" extra; the edit buttons in the row builders pass one,
				// which is how the chooser can tell adding from editing.
				startActivityForResult(intent, SelectWorkPartsActivity.REQUEST_CODE);
			}
		});
		// 跳转到选择作业费界面
		btn_work_time_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						SelectWorkTimeActivity.class);
				startActivityForResult(intent, SelectWorkTimeActivity.REQUEST_CODE);
			}
		});

		new LoadingTask().execute(0);
	}

	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// A null data, as when the chooser closes without a result, skips the whole branch,
		// including the re-render.
		if (requestCode == SelectWorkPartsActivity.REQUEST_CODE && data != null) {
			ServiceReportPartsInfo serviceReportPartsInfo = (ServiceReportPartsInfo) data
					.getSerializableExtra("serviceReportPartsInfo");
			// Only a result whose flag equals 0 is appended as a new row. Any other flag leaves
			// the list as it is, and the following init() just redraws it.
			if (serviceReportPartsInfo.getFlag().equals(0)) {
				serviceReportInfo.getServiceReportPartsInfos().add(
						serviceReportPartsInfo);
			}
			// init() clears and rebuilds all four sections, so the new or edited row shows without
			// any separate update.
			init();
		} else if (requestCode == SelectWorkTimeActivity.REQUEST_CODE && data != null) {
			ServiceReportWorkInfo serviceReportWorkInfo = (ServiceReportWorkInfo) data
					.getSerializableExtra("serviceReportWorkInfo");
			if (serviceReportWorkInfo.getFlag().equals(0)) {
				serviceReportInfo.getServiceReportWorkInfos().add(
						serviceReportWorkInfo);
			}
			init();
		}else if (requestCode == SelectServiceOrderPartsActivity.REQUEST_CODE && data != null) {
			// The result of the order parts chooser is not read here; the sections are only
			// redrawn from the current data.
			init();
		}
		// The base class is told of every result after this screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each call first clears every container and then refills it, so repeated calls never add
	 * duplicate rows. The header part runs only when serviceReportInfo is set.
	 */
	private void init() {
		//初始化的时候，根据serviceReportInfo对象判断该页面是否是只读的；
		if (serviceReportInfo != null) {
			// A report with no code yet gets an editable number field with a uniqueness check. One
			// that has a code shows it and locks the field against focus and editing.
			if(serviceReportInfo.getCode() == null || "".equals(serviceReportInfo.getCode())){
				// The check fires only when the field loses focus and its trimmed text is not
				// empty, so blanking the field never calls the service.
				txt_work_order_num
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {
							@Override
							public void onFocusChange(View arg0, boolean hasFocus) {
								if (!hasFocus
										&& !"".equals(txt_work_order_num
												.getText().toString().trim())) {
									// The network call runs off the UI thread; the reply goes back
									// through checkHandler as a Message.
									new AsyncTask<Integer, Integer, String>() {
										@Override
										protected String doInBackground(Integer... params) {
											Message attaget = Message.obtain();
											try {
												ServiceOrderService serviceReportService = new ServiceOrderService();
												// The trimmed number is checked under the key
												// "serviceReport.code", and the boolean is kept in
												// isNumOK for checkHandler to read.
												isNumOK = serviceReportService.checkUnique("serviceReport.code",txt_work_order_num.getText().toString().trim());
											} catch (Exception e) {
												attaget.what = WebServiceStatusDefine.EXCEPTION;
												e.printStackTrace();
											}
											// The message's what is set only when the call throws;
											// otherwise it keeps the default that Message.obtain()
											// gives.
											checkHandler.sendMessage(attaget);									
											return "0";
										}
									}.execute(0);
								}
							}
						});
			}else {
				// Turning off the cursor, focusable and focusable-in-touch-mode together keeps the
				// stored code from being edited.
				txt_work_order_num.setText(serviceReportInfo.getCode());
				txt_work_order_num.setCursorVisible(false);
				txt_work_order_num.setFocusable(false);
				txt_work_order_num.setFocusableInTouchMode(false);
			}
			
			if(serviceReportInfo.getTotalPrintQty() != null && !"".equals(serviceReportInfo.getTotalPrintQty())){
				txt_total_print.setText(serviceReportInfo.getTotalPrintQty());
			}
			if (serviceReportInfo.getStatus() != null) {
				lb_reportStatus.setText(ServiceReportDefine
						.getServiceReportDesc(serviceReportInfo.getStatus()));
				// Any status other than status_10 makes the page read only by hiding save, submit
				// and both add buttons. INVISIBLE keeps their space in the layout.
				if (!serviceReportInfo.getStatus().equals(ServiceReportDefine.Status.status_10.toInteger())) {
					// 非保存状态时隐藏保存、提交及添加按钮
					button_save.setVisibility(View.INVISIBLE);
					button_submit.setVisibility(View.INVISIBLE);
					btn_work_time_info.setVisibility(View.INVISIBLE);
					btn_work_parts_info.setVisibility(View.INVISIBLE);
				}
			}
		}
		// 客户端故障描述
		work_report_info.removeAllViews();
		// Report entries are matched to the order's fault details, taken from the static
		// MySJOActivity.serviceOrdersInfo, to build one block per fault.
		List<ServiceReportMfdrInfo> serviceReportMfdrInfos = serviceReportInfo
				.getServiceReportMfdrInfos();
		List<ServiceOrdersMfdInfo> serviceOrdersMfdInfos = MySJOActivity.serviceOrdersInfo
				.getServiceOrdersMfdInfos();
		// A null fault list adds no blocks; the null test is part of the loop condition.
		for (int i = 0; serviceOrdersMfdInfos != null
				&& i < serviceOrdersMfdInfos.size(); i++) {
			ServiceOrdersMfdInfo serviceOrdersMfdInfo = serviceOrdersMfdInfos
					.get(i);
			LinearLayout ll = new LinearLayout(FunctionApplication.getInstance());
			ll.setLayoutParams(params);
			ll.setBackgroundColor(Color.TRANSPARENT);
			ll.setOrientation(LinearLayout.VERTICAL);

			TextView tx = new TextView(FunctionApplication.getInstance());
			tx.setTextSize(15);
			tx.setTextColor(Color.RED);
			tx.setLayoutParams(params);
			String orgFaultDesc = serviceOrdersMfdInfo
					.getMachineFaultDetailInfo().getFaultDesc();
			String faultDesc = orgFaultDesc;
			// Long descriptions are cut for the label: a 20-character text shows its first 16
			// characters plus "..." and then the click hint. The full text is kept in orgFaultDesc
			// for the dialog.
			if (faultDesc != null && faultDesc.length() > 16) {
				faultDesc = faultDesc.substring(0, 16) + "...";
			}
			faultDesc += " " + getString(R.string.click_check_detail);
			tx.setText(faultDesc);
			// A tap shows the full, uncut description in a confirm dialog.
			tx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					CommonFunction
							.confirmMessage(
									ServiceReportInputActivity.this,
									getString(R.string.my_service_order_fault_desc),
									orgFaultDesc, null);
				}
			});
			ll.addView(tx);
			// Two input fields follow each label: et is bound to the report's mfdReport and etEn
			// to mfdReportEn.
			EditText et = new EditText(FunctionApplication.getInstance());
			et.setLayoutParams(params);
			tx.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			ll.addView(et);

			EditText etEn = new EditText(FunctionApplication.getInstance());
			etEn.setLayoutParams(params);
			tx.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			ll.addView(etEn);
			// The first report entry whose mfdId equals the fault's detail id fills both fields,
			// and the loop then stops. With no match, both fields stay empty and have no listener,
			// so text typed there is not stored.
			for (int j = 0; j < serviceReportMfdrInfos.size(); j++) {
				ServiceReportMfdrInfo serviceReportMfdrInfo = serviceReportMfdrInfos
						.get(j);
				// 通过mfdId和机器故障值相对应
				if (serviceReportMfdrInfo.getMfdId().equals(
						serviceOrdersMfdInfo.getMachineFaultDetailId())) {
					// The list position is captured so the listeners write back into this exact
					// entry on blur.
					final int jj = j;
					et.setText(serviceReportMfdrInfo.getMfdReport());
					etEn.setText(serviceReportMfdrInfo.getMfdReportEn());
					// On focus a toast tells which language the field expects. On blur the text is
					// written into the entry, which is why save and submit move focus away first.
					et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View arg0, boolean hasFocus) {
							if (hasFocus) {
								Toast.makeText(application,R.string.my_service_report_chinese, Toast.LENGTH_SHORT).show();
							} else {
								EditText et = (EditText) arg0;
								serviceReportInfo.getServiceReportMfdrInfos()
										.get(jj)
										.setMfdReport(et.getText().toString());
							}
						}
					});
					etEn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View arg0, boolean hasFocus) {
							if (hasFocus) {
								Toast.makeText(application,R.string.my_service_report_english, Toast.LENGTH_SHORT).show();
							} else {
								EditText et = (EditText) arg0;
								serviceReportInfo.getServiceReportMfdrInfos()
										.get(jj)
										.setMfdReportEn(et.getText().toString());
							}
						}
					});
					break;
				}
			}
			work_report_info.addView(ll);
		}

		// 作业费添加
		work_time_info.removeAllViews();
		// One row is added per work time entry; each row's buttons carry its list index.
		List<ServiceReportWorkInfo> serviceReportWorkInfos = serviceReportInfo
				.getServiceReportWorkInfos();
		for (int i = 0; i < serviceReportWorkInfos.size(); i++) {
			work_time_info.addView(reportWorkLayout(i));
		}
		// 工件添加
		work_parts_info.removeAllViews();
		// One row is added per work part entry, in list order.
		List<ServiceReportPartsInfo> serviceReportPartsInfos = serviceReportInfo
				.getServiceReportPartsInfos();
		for (int i = 0; i < serviceReportPartsInfos.size(); i++) {
			work_parts_info.addView(reportPartsLayout(i));
		}
		// 部品交换内容
		work_parts_use.removeAllViews();
		// These rows come from the service order, not from the report; their delete button is
		// hidden in serviceOrderPartsLayout.
		List<ServiceOrdersPartsInfo> serviceOrdersPartsInfos = MySJOActivity.serviceOrdersInfo
				.getServiceOrdersPartseInfos();
		for (int i = 0; i < serviceOrdersPartsInfos.size(); i++) {
			work_parts_use.addView(serviceOrderPartsLayout(i));
		}
	}

	// 添加作业费区域
	private RelativeLayout reportWorkLayout(Integer index) {
		// Builds one work time row from the shared row layout: date, time span, status and
		// edit/delete buttons for entry index.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.service_report_layout, null);
		ServiceReportWorkInfo serviceReportWorkInfo = serviceReportInfo
				.getServiceReportWorkInfos().get(index);

		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		textView1.setText(DateHelper.convertDate(serviceReportWorkInfo
				.getWorkDate()));
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		// Both times must contain a colon, because parts [0] and [1] of each split are read.
		String[] startTime = serviceReportWorkInfo.getStartTime().split(":");
		String[] endTime = serviceReportWorkInfo.getEndTime().split(":");
		// One-digit hours and minutes get a leading zero, so start "8:5" and end "17:30" show as "
		// 08:05 - 17:30".
		textView2.setText(" "
				+ (startTime[0].length() == 1 ? "0" + startTime[0]
						: startTime[0])
				+ ":"
				+ (startTime[1].length() == 1 ? "0" + startTime[1]
						: startTime[1])
				+ " - "
				+ (endTime[0].length() == 1 ? "0" + endTime[0] : endTime[0])
				+ ":"
				+ (endTime[1].length() == 1 ? "0" + endTime[1] : endTime[1]));
		TextView textView3 = (TextView) view.findViewById(R.id.textView3);
		// Status 10 shows the first work status label; any other value shows the second.
		textView3
				.setText(" "
						+ (serviceReportWorkInfo.getStatus() == 10 ? getString(R.string.my_service_report_workStatus_10)
								: getString(R.string.my_service_report_workStatus_20)));
		// AkaButton carries the row's list index, so the shared click listener knows which entry
		// to open or remove.
		AkaButton btEdit = (AkaButton) view.findViewById(R.id.button_edit);
		btEdit.setIndex(index);
		btEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AkaButton button = (AkaButton) view;
				Bundle mBundle = new Bundle();
				// The index extra tells SelectWorkTimeActivity which existing entry to edit.
				mBundle.putInt("index", button.getIndex());
				Intent intent = new Intent(getApplicationContext(),
						SelectWorkTimeActivity.class);
				intent.putExtras(mBundle);
				startActivityForResult(intent, SelectWorkTimeActivity.REQUEST_CODE);
			}
		});
		AkaButton btDel = (AkaButton) view.findViewById(R.id.button_del);
		btDel.setIndex(index);
		btDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AkaButton button = (AkaButton) view;
				// The entry at the button's index is removed and the page is rebuilt, so every
				// remaining row gets a fresh index.
				serviceReportInfo
						.getServiceReportWorkInfos()
						.remove(serviceReportInfo.getServiceReportWorkInfos()
								.get(button.getIndex()));
				init();
			}
		});
		// 作业费添加里状态为已提交则不可操作
		if (serviceReportWorkInfo.getStatus() == 20) {
			// For status 20 the delete button is hidden and edit is relabelled as view.
			btDel.setVisibility(View.INVISIBLE);
			btEdit.setText(getString(R.string.view));
		}
		return view;
	}

	// 添加工件
	private RelativeLayout reportPartsLayout(Integer index) {
		// Builds one work part row: part name, quantity and edit/delete buttons. Unlike work time
		// rows, these have no status check, so both buttons always stay active.
		ServiceReportPartsInfo serviceReportPartsInfo = serviceReportInfo
				.getServiceReportPartsInfos().get(index);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.service_report_layout, null);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		// The name is set only when the entry has machine parts info; otherwise the label keeps
		// its layout text.
		if (serviceReportPartsInfo.getMachinePartsInfo() != null) {
			textView1.setText(serviceReportPartsInfo.getMachinePartsInfo()
					.getPartsInfo().getName());
		}
		TextView textView2 = (TextView) view.findViewById(R.id.textView2);
		// A null quantity is passed to setText as null rather than as the string "null".
		textView2
				.setText(serviceReportPartsInfo.getPartsQty() != null ? serviceReportPartsInfo
						.getPartsQty().toString() : null);

		AkaButton btEdit = (AkaButton) view.findViewById(R.id.button_edit);
		btEdit.setIndex(index);
		btEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle mBundle = new Bundle();
				AkaButton bt = (AkaButton) view;
				mBundle.putInt("index", bt.getIndex());
				Intent intent = new Intent(getApplicationContext(),
						SelectWorkPartsActivity.class);
				intent.putExtras(mBundle);
				startActivityForResult(intent, SelectWorkPartsActivity.REQUEST_CODE);
			}
		});
		// Deleting works as in the work time rows: the entry at the stored index is removed, then
		// init() redraws.
		AkaButton btDel = (AkaButton) view.findViewById(R.id.button_del);
		btDel.setIndex(index);
		btDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AkaButton button = (AkaButton) view;
				serviceReportInfo
						.getServiceReportPartsInfos()
						.remove(serviceReportInfo.getServiceReportPartsInfos()
								.get(button.getIndex()));
				init();
			}
		});
		return view;
	}
	
	//机器故障-部品交换情况；
	private RelativeLayout serviceOrderPartsLayout(int index) {
		// Builds a row for an order part at index. Only edit is offered, opening
		// SelectServiceOrderPartsActivity, whose return just triggers a redraw.
		ServiceOrdersPartsInfo serviceOrdersPartsInfo = MySJOActivity.serviceOrdersInfo.getServiceOrdersPartseInfos().get(index);
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.service_report_layout, null);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		textView1.setText(serviceOrdersPartsInfo.getMachinePartsInfo().getPartsInfo().getName());
		AkaButton btEdit = (AkaButton) view.findViewById(R.id.button_edit);
		btEdit.setIndex(index);
		btEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AkaButton bt = (AkaButton) view;
				Intent intent = new Intent(getApplicationContext(), SelectServiceOrderPartsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("index", bt.getIndex());
				intent.putExtras(bundle);
				startActivityForResult(intent, SelectServiceOrderPartsActivity.REQUEST_CODE);
			}
		});
		AkaButton btDel = (AkaButton) view.findViewById(R.id.button_del);
		// Order parts cannot be removed from this screen.
		btDel.setVisibility(View.INVISIBLE);
		return view;
	}

	/**
	 * Receives LoadingTask's result on the UI thread: success renders the report, and every other
	 * status shows a matching toast.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The inherited loading dialog is closed before any branch runs, so it goes away on
			// failure too.
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				init();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application,
						R.string.msg_username_password_error, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	/**
	 * Shared by SaveTask and SubmitTask. On success both show the same submit-success toast and
	 * close the screen; a failed call shows the report error message.
	 */
	private final Handler savehandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				Toast.makeText(application, R.string.submit_success,
						Toast.LENGTH_LONG).show();
				// Closing here returns to the screen that opened this one, without reloading.
				finish();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application, R.string.my_service_report_msg_error,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * Receives the report-number uniqueness result from the check started in init().
	 */
	private final Handler checkHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// A duplicate number is cleared, and focus goes back to the field so the user can
				// type another one.
				if(!isNumOK){
					txt_work_order_num.setText("");
					txt_work_order_num.requestFocus();
					Toast.makeText(application, R.string.my_service_report_num_repeat,
							Toast.LENGTH_LONG).show();
				}
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application,
						R.string.msg_username_password_error, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	//刚进入报告页面，异步加载含维修作业费、工件、机器故障情况等信息；
	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Runs the report fetch off the UI thread and hands the outcome to handler.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			// As in the uniqueness check, what is set only on exception and otherwise keeps its
			// default.
			Message attaget = Message.obtain();
			try {
				ServiceOrderService serviceReportService = new ServiceOrderService();
				// The report is fetched by the current service order's id and replaces the static
				// serviceReportInfo even while old rows are still shown.
				serviceReportInfo = serviceReportService.getServiceReportInfo(MySJOActivity.serviceOrdersInfo.getId());
			} catch (Exception e) {
				attaget.what = WebServiceStatusDefine.EXCEPTION;
				e.printStackTrace();
			}
			handler.sendMessage(attaget);
			return "0";
		}
	}

	//保存的异步加载
	class SaveTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Saves the report as a draft: the service call receives false. Its outcome goes to
		 * savehandler.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			try {
				ServiceOrderService serviceReportService = new ServiceOrderService();
				// A true result maps to SUCCESS, and false maps to FAIL.
				if(serviceReportService.saveOrUpdateReport(false)){
					attaget.what = WebServiceStatusDefine.SUCCESS;
				}else {
					attaget.what = WebServiceStatusDefine.FAIL;
				}
			} catch (Exception e) {
				attaget.what = WebServiceStatusDefine.EXCEPTION;
				// The inner try keeps a failure of this toast from stopping the message send
				// below.
				try {
					Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			savehandler.sendMessage(attaget);
			return "0";
		}
	}

	//提交的异步加载
	class SubmitTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Same flow as SaveTask, except the service call receives true, which marks the report as
		 * submitted rather than saved.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			try {
				ServiceOrderService serviceReportService = new ServiceOrderService();
				if(serviceReportService.saveOrUpdateReport(true)){
					attaget.what = WebServiceStatusDefine.SUCCESS;
				}else {
					attaget.what = WebServiceStatusDefine.FAIL;
				}
			} catch (Exception e) {
				attaget.what = WebServiceStatusDefine.EXCEPTION;
				try {
					Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// Submit and save share one handler, so their outcomes show the same messages.
			savehandler.sendMessage(attaget);
			return "0";
		}
	}
}
