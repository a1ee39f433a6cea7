/*
 * Edits one part line of the order held in the static MySJOActivity.serviceOrdersInfo, chosen by
 * the index extra. onCreate copies the part's current values into the views and starts a
 * LoadingTask that fetches all users. The handler fills the engineer spinner with their usernames
 * and preselects the part's engineer. Save writes the edited values straight into that shared part
 * object and finishes with REQUEST_CODE as the result code, so the changes travel through the
 * shared object rather than the empty result Intent.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServiceOrdersPartsInfo;
import com.pritator.kba.bean.UserInfo;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.ServiceOrderService;
import com.pritator.kba.util.DataCheck;
import com.pritator.kba.util.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectServiceOrderPartsActivity extends CommonActivity {

	// 页面间传值
	private int index = 0;

	// 本页面控件
	private Button button_save;
	private DatePicker datePicker_solvedDate;
	private EditText editText_returnPartsQty;
	private EditText editText_godownReceipt;
	private TextView my_service_order_parts_name;
	private TextView my_service_order_parts_qty;
	private Spinner spinner_engineer;

	// 其他对象
	public final static int REQUEST_CODE = 3;

	// 页面参数
	private ServiceOrdersPartsInfo serviceOrdersPartsInfoNew;
	/**
	 * Users in the same order as the usernames in listUser, which lets a spinner position index
	 * both lists.
	 */
	private List<UserInfo> userInfos = new ArrayList<UserInfo>();
	private List<String> listUser = new ArrayList<String>();
	private ArrayAdapter<String> adapterUsers;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				int selected = 0;
				// When no user matches the part's engineer, the first user stays selected, and
				// with duplicate ids the last match wins. Example: users with ids 7 and 9 and
				// engineer 9 select position 1.
				for (int i = 0; userInfos != null && i < userInfos.size(); i++) {
					UserInfo userInfo = userInfos.get(i);
					listUser.add(userInfo.getUsername());
					if (userInfo.getUserId().equals(serviceOrdersPartsInfoNew.getEngineerId())) {
						selected = i;
					}
				}
				adapterUsers = new ArrayAdapter<String>(getApplication(), android.R.layout.simple_spinner_item, listUser);
				adapterUsers.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_engineer.setAdapter(adapterUsers);
				spinner_engineer.setSelection(selected);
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
		setContentView(R.layout.select_service_order_parts);

		button_save = (Button) findViewById(R.id.button_save);
		datePicker_solvedDate = (DatePicker) findViewById(R.id.datePicker_solvedDate);
		editText_returnPartsQty = (EditText) findViewById(R.id.editText_returnPartsQty);
		editText_godownReceipt = (EditText) findViewById(R.id.editText_godownReceipt);
		spinner_engineer = (Spinner) findViewById(R.id.spinner_engineer);
		my_service_order_parts_name = (TextView) findViewById(R.id.my_service_order_parts_name);
		my_service_order_parts_qty = (TextView) findViewById(R.id.my_service_order_parts_qty);

		index = this.getIntent().getExtras().getInt("index");
		serviceOrdersPartsInfoNew = MySJOActivity.serviceOrdersInfo.getServiceOrdersPartseInfos().get(index);
		my_service_order_parts_name.setText(serviceOrdersPartsInfoNew.getMachinePartsInfo().getPartsInfo().getName());
		my_service_order_parts_qty.setText(serviceOrdersPartsInfoNew.getPartsQty().toString());
		if (serviceOrdersPartsInfoNew.getReturnPartsQty() != null) {
			editText_returnPartsQty.setText(serviceOrdersPartsInfoNew.getReturnPartsQty().toString());
		}
		// Without a stored solved date the picker keeps its initial date, and save still writes
		// that date to the part.
		if (serviceOrdersPartsInfoNew.getSolvedDate() != null) {
			Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
			ca.setTime(serviceOrdersPartsInfoNew.getSolvedDate());
			// Calendar months are zero-based, like the picker's, so the month goes in unchanged;
			// null means no change listener.
			datePicker_solvedDate.init(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH), null);
		}
		if (serviceOrdersPartsInfoNew.getGodownReceipt() != null) {
			editText_godownReceipt.setText(serviceOrdersPartsInfoNew.getGodownReceipt());
		}

		button_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty field, or text that is no number, keeps the earlier return quantity.
				if (DataCheck.CheckUNumeral(editText_returnPartsQty.getText().toString())) {
					serviceOrdersPartsInfoNew.setReturnPartsQty(Double.parseDouble(editText_returnPartsQty.getText().toString()));
				}
				// Always overwritten; an empty field stores an empty string.
				serviceOrdersPartsInfoNew.setGodownReceipt(editText_godownReceipt.getText().toString());
				// The picker's zero-based month is shifted by one and zero-padded, so month index
				// 0 and day 5 give text ending in -01-05, which is parsed back with the matching
				// pattern.
				serviceOrdersPartsInfoNew.setSolvedDate(DateHelper.parseDate(
						String.format("%d-%02d-%02d", datePicker_solvedDate.getYear(), datePicker_solvedDate.getMonth() + 1, datePicker_solvedDate.getDayOfMonth()), "yyyy-MM-dd"));
				// The spinner position is used directly as an index into userInfos. With no user
				// shown yet, the earlier engineer is kept.
				if (spinner_engineer.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
					serviceOrdersPartsInfoNew.setEngineerId(userInfos.get(spinner_engineer.getSelectedItemPosition()).getUserId());
				}
				// Save is the only shown path that sets a result, and the Intent carries no
				// extras.
				setResult(REQUEST_CODE, new Intent());
				finish();
			}
		});

		new LoadingTask().execute(0);
	}

	class LoadingTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			// what stays 0, and the handler fills the spinner, only when the user list arrives.
			Message attaget = Message.obtain();
			try {
				ServiceOrderService service = new ServiceOrderService();
				// Replaces the initial empty list, so a null from the service leaves userInfos
				// null and is reported as no data.
				userInfos = service.userList();
				if (userInfos == null) {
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
