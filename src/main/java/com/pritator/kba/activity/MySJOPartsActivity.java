/*
 * Lists the parts of the service order held in the static MySJOActivity.serviceOrdersInfo.
 * onCreate binds partsItem to the list and starts one LoadingTask, which fetches the order detail
 * only when no order is held and then sends a message to the handler. On success, the handler
 * turns each part of the shared order into a row and refreshes the adapter.
 */
package com.pritator.kba.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.MachinePartsInfo;
import com.pritator.kba.bean.ServiceOrdersPartsInfo;
import com.pritator.kba.control.PullToRefreshListView;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySJOPartsActivity extends CommonActivity {

	// 本页面控件
	private SimpleAdapter buttonItemAdapter;
	private PullToRefreshListView listView_parts;
	/**
	 * Rows for the list, keyed partsName, partsQty and isGuarantee to match the adapter. Nothing
	 * clears it, so each success appends the full parts list again.
	 */
	public ArrayList<HashMap<String, Object>> partsItem = new ArrayList<HashMap<String, Object>>();

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// Rows are built from the shared order object; the message carries only the
				// status.
				List<ServiceOrdersPartsInfo> serviceOrdersParts = MySJOActivity.serviceOrdersInfo.getServiceOrdersPartseInfos();
				for (int i = 0; i < serviceOrdersParts.size(); i++) {
					ServiceOrdersPartsInfo info = serviceOrdersParts.get(i);
					HashMap<String, Object> item = new HashMap<String, Object>();
					MachinePartsInfo machinePartsInfo = info.getMachinePartsInfo();
					// A part without machine parts info or parts info gets a null name, which is
					// shown as empty text.
					item.put("partsName", (machinePartsInfo == null || machinePartsInfo.getPartsInfo() == null) ? null : machinePartsInfo.getPartsInfo().getName());
					item.put("partsQty", " " + info.getPartsQty());
					// Only a guarantee flag equal to 1 shows the yes text. A missing machine part,
					// a null flag or any other value shows the no text; for example, flag 0 gives
					// a space followed by the no text.
					item.put("isGuarantee", " " + ((machinePartsInfo != null && machinePartsInfo.getIsGuarantee() != null && machinePartsInfo.getIsGuarantee().equals(1)) ? getString(R.string.yes) : getString(R.string.no)));
					partsItem.add(item);
				}
				buttonItemAdapter.notifyDataSetChanged();
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application, R.string.msg_username_password_error, Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire, Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.CANNOT_FIND_DATA:
				Toast.makeText(application, R.string.cannot_find_data, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sjo_parts);

		listView_parts = (PullToRefreshListView) findViewById(R.id.listView_eng);
		buttonItemAdapter = new SimpleAdapter(this, partsItem, R.layout.my_sjo_parts_item,
				new String[] { "partsName", "partsQty", "isGuarantee" }, new int[] { R.id.my_service_order_parts_name, R.id.my_service_order_parts_qty, R.id.my_service_order_parts_is_guarantee });
		listView_parts.setAdapter(buttonItemAdapter);

		// The only load: this list sets no refresh listener, so the parts are read once each time
		// the screen is created.
		new LoadingTask().execute(0);
	}

	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// what stays 0, and the handler builds the rows, only when the order is loaded.
			Message attaget = Message.obtain();
			try {
				// An order that is already held is reused as is, with no request.
				if (MySJOActivity.serviceOrdersInfo == null) {
					ServiceOrderService service = new ServiceOrderService();
					MySJOActivity.serviceOrdersInfo = service.myServiceOrderDetail(MySJOActivity.serviceOrdersInfo.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}
			handler.sendMessage(attaget);
			return "0";
		}
	}

}
