/*
 * Fills the base tab of a service order: header fields, and a list of the assigned engineers with
 * their planned dates. onCreate shows the loading dialog and starts LoadingTask, which fetches the
 * order detail by the id held in MySJOActivity.serviceOrdersInfo and writes the result back into
 * that static field before posting a status Message. On the main thread, handler dismisses the
 * dialog and either fills the views from the field or shows a toast for the status. Because the
 * parts and fault tabs read the same field, this fetch also changes the order they see.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.CustomerMachineInfo;
import com.pritator.kba.bean.ServiceOrdersEngineerInfo;
import com.pritator.kba.control.PullToRefreshListView;
import com.pritator.kba.define.ServiceOrdersDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySJOBaseActivity extends CommonActivity {
	
	private SimpleAdapter buttonItemAdapter;
	/**
	 * Backing list of the SimpleAdapter; each map holds "engName" and "planDate", which the
	 * adapter puts into the two item text views.
	 */
	public ArrayList<HashMap<String, Object>> engItem = new ArrayList<HashMap<String, Object>>();
	private PullToRefreshListView listView_eng;
	private TextView tw_sjo_num;
	private TextView tw_status;
	private TextView tw_customer;
	private TextView tw_machine_model;
	private TextView tw_machine_number;
	private TextView tw_customer_address;
	private TextView tw_repair_content;
	private Button btn_sjo_input;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sjo_base);
		
		listView_eng = (PullToRefreshListView) this.findViewById(R.id.listView_eng);
		
		buttonItemAdapter = new SimpleAdapter(this, engItem,
				R.layout.my_sjo_base_item, new String[] { "engName", "planDate" },
				new int[] { R.id.soj_eng_name, R.id.sjo_eng_plan_date });
		listView_eng.setAdapter(buttonItemAdapter);
		
		tw_sjo_num = (TextView) this.findViewById(R.id.tw_sjo_num);
		tw_status = (TextView) this.findViewById(R.id.tw_status);
		tw_customer = (TextView) this.findViewById(R.id.tw_customer);
		tw_machine_model = (TextView) this.findViewById(R.id.tw_machine_model);
		tw_machine_number = (TextView) this.findViewById(R.id.tw_machine_number);
		tw_customer_address = (TextView) this.findViewById(R.id.tw_customer_address);
		tw_repair_content = (TextView) this.findViewById(R.id.tw_repair_content);
		
		

		btn_sjo_input = (Button) this.findViewById(R.id.btn_sjo_input);
		btn_sjo_input.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(application,
						ServiceReportInputActivity.class);
				startActivity(intent);
			}
		});
		
		// Shown before the task starts; the handler dismisses it whatever the status, because the
		// task sends its message in every case.
		this.loading.show();
		LoadingTask task = new LoadingTask();
		task.execute(0);
	}
	
	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// what stays at its default unless a branch below sets it.
			Message attaget = Message.obtain();
			try {
				ServiceOrderService serviceOrderService = new ServiceOrderService();
				// The field must already hold an order, since its id is read here; the fetched
				// detail replaces it, so a null result leaves the field null for every tab.
				MySJOActivity.serviceOrdersInfo = serviceOrderService.myServiceOrderDetail(MySJOActivity.serviceOrdersInfo.getId());
				if (MySJOActivity.serviceOrdersInfo == null) {
					attaget.what = WebServiceStatusDefine.CANNOT_FIND_DATA;
				}
			} catch (Exception e) {
				// On an exception the shared order is left as it was and 5 is reported. The
				// message is still sent, so the dialog is always dismissed.
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}

			handler.sendMessage(attaget); // 发送消息
			return "0";
		}
	}

	/**
	 * 加载数据
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				if (MySJOActivity.serviceOrdersInfo != null) {
					tw_sjo_num.setText(MySJOActivity.serviceOrdersInfo.getCode());
					tw_status.setText(ServiceOrdersDefine
							.getServiceOrderDesc(MySJOActivity.serviceOrdersInfo.getStatus()));
					
					// Without customer info the name is null, which a TextView shows as empty
					// text.
					tw_customer.setText(MySJOActivity.serviceOrdersInfo.getCustomerInfo() == null ? null : MySJOActivity.serviceOrdersInfo.getCustomerInfo().getName());
					CustomerMachineInfo machineInfo = MySJOActivity.serviceOrdersInfo.getCustomerMachineInfo();

					// Model and number come from the linked customer machine when there is one,
					// otherwise from the order's own machine name and number.
					tw_machine_model.setText(machineInfo == null ?  MySJOActivity.serviceOrdersInfo.getMachineName() : machineInfo.getName());
					tw_machine_number.setText(machineInfo == null ? MySJOActivity.serviceOrdersInfo.getMachineNo() : machineInfo.getMachineNum());
					// Address and remark get an eight-space indent; a null part is replaced by ""
					// first, because concatenating null would print the word null.
					tw_customer_address.setText( "        " +
							(MySJOActivity.serviceOrdersInfo.getCustomerInfo() == null ? "" : (MySJOActivity.serviceOrdersInfo.getCustomerInfo().getAddress() ==null ? "" : MySJOActivity.serviceOrdersInfo.getCustomerInfo().getAddress())));
					tw_repair_content.setText( "        " +
							(MySJOActivity.serviceOrdersInfo.getRemark() == null ? "" : MySJOActivity.serviceOrdersInfo.getRemark()));
					
					// The engineer list must be non-null; each entry becomes one row appended to
					// engItem, which is filled once because the task runs only from onCreate.
					List<ServiceOrdersEngineerInfo> serviceOrdersEngineerInfos = MySJOActivity.serviceOrdersInfo.getServiceOrdersEngineerInfos();
					for (int i = 0; i < serviceOrdersEngineerInfos.size(); i++) {
						ServiceOrdersEngineerInfo engineerInfo = serviceOrdersEngineerInfos
								.get(i);
						
						HashMap<String, Object> item = new HashMap<String, Object>();	
						item.put("engName", (engineerInfo.getEngInfo() == null ? null : engineerInfo.getEngInfo().getUsername()));
						// Plan dates are shown as start and end, each in yyyy-MM-dd, joined by " -
						// ".
						item.put("planDate", DateHelper.convertDate(engineerInfo.getStartsDate(), "yyyy-MM-dd") + " - " + DateHelper.convertDate(engineerInfo.getEndDate(), "yyyy-MM-dd"));
						engItem.add(item);
					}
				}
				// Outside the null check, so the adapter is told to redraw whether or not rows
				// were added.
				buttonItemAdapter.notifyDataSetChanged();

				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application,
						R.string.msg_username_password_error, Toast.LENGTH_LONG)
						.show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
}
