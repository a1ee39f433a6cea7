/*
 * Shows a pageable, filterable list of the user's service orders and opens one on tap. A status
 * filter, pull to refresh and the load-more label each set currentPage and start a LoadingTask.
 * That task fetches one page on a worker thread into loadedItem and serviceOrdersInfo, and the
 * handler then appends loadedItem to sjoItem, which backs the list adapter, and updates the
 * controls. A new filter or a refresh clears sjoItem and restarts at page 1, while load more keeps
 * it, so pages stack up. Opening an order hands its id to MySJOActivity through that class's
 * static serviceOrdersInfo.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServiceOrdersInfo;
import com.pritator.kba.control.PullToRefreshListView;
import com.pritator.kba.define.ServiceOrdersDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySJOListActivity extends CommonActivity {

	// 本页面控件
	private SimpleAdapter buttonItemAdapter;
	private PullToRefreshListView listView_soj;
	/**
	 * Rows the list shows; each map uses the keys num, customer, status and id, which the adapter
	 * binds to the row's views.
	 */
	public ArrayList<HashMap<String, Object>> sjoItem = new ArrayList<HashMap<String, Object>>();
	// Rows built by LoadingTask off the main thread; the handler moves them into the adapter's sjoItem.
	private final ArrayList<HashMap<String, Object>> loadedItem = new ArrayList<HashMap<String, Object>>();
	private TextView load_more;
	/**
	 * Last page returned by the service; LoadingTask writes it and the handler reads it to decide
	 * whether a next page may exist.
	 */
	private List<ServiceOrdersInfo> serviceOrdersInfo;
	private Spinner spinner_sjo_list_status;
	private List<String> listStatus = new ArrayList<String>();
	private ArrayAdapter<String> adapterStatus;

	// 页面参数
	private Integer currentStatus;

	/**
	 * Receives exactly one message from each LoadingTask and does all list and view updates for
	 * it.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every result, even after a pull to refresh or load more, neither of
			// which shows it.
			loading.dismiss();
			// A full page hints that more rows may follow: if pageSize were 10, a page of 10
			// orders would show the label, and a page of 7 or a null page would hide it.
			if (serviceOrdersInfo != null && serviceOrdersInfo.size() == pageSize){
				load_more.setVisibility(View.VISIBLE);
			} else{
				load_more.setVisibility(View.INVISIBLE);
			}
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// Appends rather than replaces, which is how load more stacks pages; the callers
				// that start over clear sjoItem before the task runs.
				sjoItem.addAll(loadedItem);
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
			// Ends the pull-to-refresh state for every outcome, whether or not a pull started the
			// load.
			listView_soj.onRefreshComplete();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sjo_list);

		// 满页时显示加载更多
		load_more = (TextView) findViewById(R.id.load_more);

		// 筛选
		spinner_sjo_list_status = (Spinner) findViewById(R.id.spinner_sjo_list_status);
		// The empty first entry stands for no filter; entries 1 to 6 map to the status codes 20,
		// 25, 30, 33, 36 and 40 in onItemSelected, so this list and that chain must change
		// together.
		listStatus.add("");
		listStatus.add(getString(R.string.my_service_order_status_20));
		listStatus.add(getString(R.string.my_service_order_status_25));
		listStatus.add(getString(R.string.my_service_order_status_30));
		listStatus.add(getString(R.string.my_service_order_status_33));
		listStatus.add(getString(R.string.my_service_order_status_36));
		listStatus.add(getString(R.string.my_service_order_status_40));
		adapterStatus = new ArrayAdapter<String>(this.getApplication(), android.R.layout.simple_spinner_item, listStatus);
		adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_sjo_list_status.setAdapter(adapterStatus);
		spinner_sjo_list_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				int index = spinner_sjo_list_status.getSelectedItemPosition();
				// Example: picking the third entry, index 2, filters on status 25.
				if (index == 0){
					currentStatus = null;
				}else if (index == 1){
					currentStatus = 20;
				}else if (index == 2){
					currentStatus = 25;
				}else if (index == 3){
					currentStatus = 30;
				}else if (index == 4){
					currentStatus = 33;
				}else if (index == 5){
					currentStatus = 36;
				}else if (index == 6){
					currentStatus = 40;
				}
				// A new filter starts over, dropping old rows and restarting at page 1. onCreate
				// starts no load of its own, so the list fills only through this callback, a pull
				// to refresh or load more.
				sjoItem.clear();
				currentPage = 1;
				loading.show();
				new LoadingTask().execute(0);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// 点击一条工单跳转到详情页面
		listView_soj = (PullToRefreshListView) findViewById(R.id.listView_soj);
		buttonItemAdapter = new SimpleAdapter(this, sjoItem, R.layout.my_sjo_list_item,
				new String[] { "num", "customer", "status", "id" }, new int[] { R.id.sjo_num, R.id.sjo_customer, R.id.sjo_status, R.id.sjo_id });
		listView_soj.setAdapter(buttonItemAdapter);
		listView_soj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				// The order id is taken from the text of the row's sjo_id view, which the adapter
				// fills from the row's id key.
				TextView obj = (TextView) view.findViewById(R.id.sjo_id);
				// The order is passed through the static MySJOActivity.serviceOrdersInfo, not the
				// Intent, so it is set before startActivity and holds only the id at this point.
				MySJOActivity.serviceOrdersInfo = new ServiceOrdersInfo(Integer.valueOf(obj.getText().toString()));
				Intent intent = new Intent(getApplicationContext(), MySJOActivity.class);
				startActivity(intent);
			}
		});
		listView_soj.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Same reset as a filter change, but no loading dialog is shown.
				sjoItem.clear();
				currentPage = 1;
				new LoadingTask().execute(0);
			}
		});

		load_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Requests the next page with the current filter; sjoItem is kept, so the new rows
				// appear below the old ones.
				currentPage = currentPage + 1;
				new LoadingTask().execute(0);
			}
		});

	}

	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// Message.obtain() leaves what at 0, so any non-empty result is handled as case 0; an
			// exception is reported as 5.
			Message attaget = Message.obtain();
			try {
				// Cleared first so that a page never carries rows from the previous run.
				loadedItem.clear();
				ServiceOrderService mySJOService = new ServiceOrderService();
				// Fetches one page for the current filter; the result also stays in
				// serviceOrdersInfo for the handler's load-more check.
				serviceOrdersInfo = mySJOService.myServiceOrderList(currentPage, pageSize, currentStatus);
				if (serviceOrdersInfo != null && serviceOrdersInfo.size() > 0) {
					for (int i = 0; i < serviceOrdersInfo.size(); i++) {
						ServiceOrdersInfo info = serviceOrdersInfo.get(i);
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("id", info.getId());
						item.put("num", info.getCode());
						// An order without customer info gets a null customer, which SimpleAdapter
						// shows as empty text.
						item.put("customer", info.getCustomerInfo() == null ? null : info.getCustomerInfo().getShortName());
						// The numeric status is shown as its description text from
						// ServiceOrdersDefine.
						item.put("status", ServiceOrdersDefine.getServiceOrderDesc(info.getStatus()));
						loadedItem.add(item);
					}
				} else{
					// A null or empty page is reported as no data, so the handler shows a toast
					// and adds no rows.
					attaget.what = WebServiceStatusDefine.CANNOT_FIND_DATA;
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
