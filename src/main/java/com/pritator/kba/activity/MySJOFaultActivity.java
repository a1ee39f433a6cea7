/*
 * Shows the fault tab of a service order: one list row per fault detail, with its text fields and
 * up to eleven images. LoadingTask, off the main thread, walks the fault details of
 * MySJOActivity.serviceOrdersInfo, builds a row map for each, downloads its images as Bitmaps, and
 * collects the rows in loadedItem before posting a status Message. On the main thread the handler
 * dismisses the loading dialog and either appends those rows to faultItem and redraws, or shows a
 * toast. The view binder then puts each Bitmap into its image view and makes a tap open it full
 * size in ImageActivity.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.MachineFaultDetailInfo;
import com.pritator.kba.bean.ServiceOrdersMfdInfo;
import com.pritator.kba.control.PullToRefreshListView;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.MachineFaultDetailDefine;
import com.pritator.kba.define.ServiceOrdersDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DateHelper;
import com.pritator.kba.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySJOFaultActivity extends CommonActivity {
	
	private SimpleAdapter buttonItemAdapter;
	/**
	 * Backing list of the adapter; rows use the nineteen keys listed below, eight text fields and
	 * eleven image slots.
	 */
	public ArrayList<HashMap<String, Object>> faultItem = new ArrayList<HashMap<String, Object>>();
	// Rows built by LoadingTask off the main thread; the handler moves them into the adapter's faultItem.
	private final ArrayList<HashMap<String, Object>> loadedItem = new ArrayList<HashMap<String, Object>>();
	private PullToRefreshListView listView_fault;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sjo_fault);
		
		listView_fault = (PullToRefreshListView) this.findViewById(R.id.listView_fault);
		
		// The key array and the view id array pair by position, so key i fills view i; both must
		// keep the same order and length.
		buttonItemAdapter = new SimpleAdapter(this, faultItem,
				R.layout.my_sjo_fault_item, 
				new String[] { 
					"hopeServiceDate",
					"isMachineStop",
					"chargeTypeId",
					"finalContacts",
					"finalContactsTel",
					"faultStatus",
					"faultDesc",
					"remark",
					"imageView1",
					"imageView2",
					"imageView3",
					"imageView4",
					"imageView5",
					"imageView6",
					"imageView7",
					"imageView8",
					"imageView9",
					"imageView10",
					"imageView11"
				},
				new int[] { 
					R.id.my_service_order_hopeServiceDate,
					R.id.my_service_order_isMachineStop,
					R.id.my_service_order_chargeTypeId,
					R.id.my_service_order_finalContacts,
					R.id.my_service_order_finalContactsTel,
					R.id.my_service_order_faultStatus,
					R.id.my_service_order_fault_desc,
					R.id.my_service_order_remark,
					R.id.fault_imageView1,
					R.id.fault_imageView2,
					R.id.fault_imageView3,
					R.id.fault_imageView4,
					R.id.fault_imageView5,
					R.id.fault_imageView6,
					R.id.fault_imageView7,
					R.id.fault_imageView8,
					R.id.fault_imageView9,
					R.id.fault_imageView10,
					R.id.fault_imageView11
				});
		listView_fault.setAdapter(buttonItemAdapter);
		
		// Only ImageView and Bitmap pairs are handled here; returning false leaves the text
		// fields, and image slots without a Bitmap, to SimpleAdapter's default binding.
		buttonItemAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				// Bitmaps go into image views that open the full image on click
				if ((view instanceof ImageView) && (data instanceof Bitmap)) {
					ImageView iv = (ImageView) view;
					
					final Bitmap bitmap = (Bitmap) data;
					// The listener is set again on every bind, so a reused row view opens the
					// bitmap of the row it now shows.
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The bitmap is handed over through ImageActivity's static field, not
							// the intent, and has to be set before the activity starts.
							ImageActivity.bitmap = bitmap;
							startActivity(new Intent(getApplicationContext(),
									ImageActivity.class));
							
						}
					});
					
					iv.setImageBitmap(bitmap);
					return true;
				}
				return false;
			}
		});

		LoadingTask task = new LoadingTask();
		task.execute(0);
	}
	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			try {
				if (MySJOActivity.serviceOrdersInfo == null) {
					ServiceOrderService serviceOrderService = new ServiceOrderService();
					MySJOActivity.serviceOrdersInfo = serviceOrderService.myServiceOrderDetail(MySJOActivity.serviceOrdersInfo.getId());
				}
				// The fault list and each entry's MachineFaultDetailInfo must be non-null, as both
				// are dereferenced without checks.
				List<ServiceOrdersMfdInfo> serviceOrdersMfdInfo = MySJOActivity.serviceOrdersInfo.getServiceOrdersMfdInfos();
				for (int i = 0; i < serviceOrdersMfdInfo.size(); i++) {
					ServiceOrdersMfdInfo mfdInfo = serviceOrdersMfdInfo.get(i);
					
					HashMap<String, Object> item = new HashMap<String, Object>();
					MachineFaultDetailInfo machineFaultDetailInfo = mfdInfo.getMachineFaultDetailInfo();
					
					// Builds the text as the date, then " " and the start time, then "-" and the
					// end time, each time added only when the date and that time exist; date D,
					// start S and end E give "D S-E", and with no start the result is "D-E".
					String hScreenTime = machineFaultDetailInfo.getHopeServiceDate() == null ? null : DateHelper.convertDate(
							machineFaultDetailInfo.getHopeServiceDate());
				
					if(hScreenTime != null && machineFaultDetailInfo.getHopeServiceDateStartTime() != null) {
						hScreenTime = hScreenTime + " " + machineFaultDetailInfo.getHopeServiceDateStartTime();
					} 
					if(hScreenTime != null && machineFaultDetailInfo.getHopeServiceDateEndTime() != null) {
						hScreenTime = hScreenTime + "-" + machineFaultDetailInfo.getHopeServiceDateEndTime();
					}
					item.put("hopeServiceDate", hScreenTime);
					
					// Only 1 reads as yes. Null or any other value reads as no.
					item.put("isMachineStop", Integer.valueOf(1).equals(machineFaultDetailInfo.getIsMachineStop()) ?
							getString(R.string.yes) : getString(R.string.no));
					// Charge type and status codes are turned into display text by the define
					// classes.
					item.put("chargeTypeId", ServiceOrdersDefine.getChargeTypeDesc(machineFaultDetailInfo.getChargeTypeId()));
					item.put("finalContacts", machineFaultDetailInfo.getFinalContacts());
					item.put("finalContactsTel", machineFaultDetailInfo.getFinalContactsTel());
					item.put("faultStatus", MachineFaultDetailDefine.getStatusDesc(machineFaultDetailInfo.getStatus()));
					// Eight-space indent; a null part becomes "" so the word null is not shown.
					item.put("faultDesc", "        " +
							(machineFaultDetailInfo.getFaultDesc() == null ? "" : machineFaultDetailInfo.getFaultDesc()));
					item.put("remark", "        " +
							(machineFaultDetailInfo.getRemark() == null ? "" : machineFaultDetailInfo.getRemark()));
					
					String files = machineFaultDetailInfo.getFiles();
					// Images are read only when the list starts with a comma: ",a,b" becomes
					// "a,b", then "a" fills imageView1 and "b" fills imageView2. A list without
					// that leading comma shows no images.
					if(files != null && (files.indexOf(",") == 0)) {
						// The list is trimmed here only, so the shared order's fault detail keeps
						// its leading comma for the next load.
						files = files.substring(1);
						
						String[] imgs = files.split(",");
						// Capped at eleven because the row layout has eleven image slots; further
						// names are skipped.
						for(int j = 0; imgs != null && j < imgs.length && j < 11; j++) {
							// Each fetch runs on the task's background thread, once per image
							// name, so no row appears until every image of every fault has been
							// fetched.
							Bitmap bit = HttpUtil.getImg(Define.BASE_URL + "file!downloadUploadFile.aka?alias=" + imgs[j].replace(",", ""));
							item.put("imageView" +(j+1), bit);
						}
					}
					
					// loadedItem is not cleared here; the task runs only once, from onCreate, so
					// it starts empty.
					loadedItem.add(item);
				}
			} catch (Exception e) {
				// An exception stops the loop and is reported as 5; no fault is shown.
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}

			// Sent whether or not an exception occurred, so the dialog is dismissed in every case.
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
				// Appends, on the main thread, to the list the adapter holds, then redraws.
				faultItem.addAll(loadedItem);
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
