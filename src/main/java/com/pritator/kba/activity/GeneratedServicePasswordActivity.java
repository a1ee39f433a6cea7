/*
 * Requests a service password for a service order number typed by the user and shows the result.
 * Pressing Enter (on key release) or the button strips newlines from the input and, if it is not
 * empty, shows the loading dialog and runs GeneratedPwTask. The task posts the number to
 * UrlDefine.GeneratedPassword, stores the parsed reply in servicePasswordInfo and sends the server
 * status as a Message to handler. On the main thread the handler fills in the result labels or
 * shows a toast, then dismisses the dialog.
 */
package com.pritator.kba.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.ServicePasswordInfo;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.util.GsonUtil;
import com.pritator.kba.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GeneratedServicePasswordActivity extends CommonActivity {

	private EditText txt_service_order_num;
	private TextView lb_service_order_num;
	private TextView lb_service_order_num_value;
	private TextView lb_service_password;
	private TextView lb_service_password_value;
	private TextView lb_effective_date;
	private TextView lb_effective_date_value;
	private Button generated_service_password;

	/**
	 * Written by the background task before it sends its message and read by the handler after
	 * receiving it; null means no reply data.
	 */
	ServicePasswordInfo servicePasswordInfo;
	/**
	 * Input text with newlines removed, set just before each task starts and read by the task as
	 * the request parameter.
	 */
	private String serviceOrderNum = new String();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generated_service_password);
		txt_service_order_num = (EditText) findViewById(R.id.txt_service_order_num);
		lb_service_order_num = (TextView) findViewById(R.id.lb_service_order_num);
		lb_service_order_num_value = (TextView) findViewById(R.id.lb_service_order_num_value);
		lb_service_password = (TextView) findViewById(R.id.lb_service_password);
		lb_service_password_value = (TextView) findViewById(R.id.lb_service_password_value);
		lb_effective_date = (TextView) findViewById(R.id.lb_effective_date);
		lb_effective_date_value = (TextView) findViewById(R.id.lb_effective_date_value);
		generated_service_password = (Button) findViewById(R.id.generated_service_password);

		// The three caption labels stay hidden until the first successful reply makes them
		// visible.
		lb_service_order_num.setVisibility(View.GONE);
		lb_service_password.setVisibility(View.GONE);
		lb_effective_date.setVisibility(View.GONE);

		txt_service_order_num.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener returns true only when it started a request, so every other key,
				// including Enter on an empty field, goes on to the EditText.
				boolean flag = false;
				// 如果是回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Acting only on ACTION_UP sends one request per Enter press instead of one
					// for the press and one for the release.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						// Newlines are stripped before the empty check, so a field holding only
						// line breaks counts as empty.
						if (!""
								.equals(txt_service_order_num.getText()
										.toString().replaceAll("\n", ""))) {
							flag = true;
							serviceOrderNum = txt_service_order_num.getText()
									.toString().replaceAll("\n", "");
							loading.show();
							new GeneratedPwTask().execute(0);
						}
					}
				}
				return flag;
			}
		});

		// 生成服务密码
		generated_service_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				serviceOrderNum = txt_service_order_num.getText().toString()
						.replaceAll("\n", "");
				// toString never returns null here, so only the empty check decides; an empty
				// field sends no request and only makes the field focusable.
				if (serviceOrderNum != null && !serviceOrderNum.equals("")) {
					loading.show();
					new GeneratedPwTask().execute(0);
				} else {
					txt_service_order_num.setFocusable(true);
				}
			}
		});

	}

	/**
	 * The "0" returned by doInBackground is not used, since there is no onPostExecute; the result
	 * reaches the UI only through handler.
	 */
	class GeneratedPwTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// Obtained before the try so that a message is always sent. If the request throws,
			// what is set to 5 and the handler shows the system exception.
			Message attaget = Message.obtain();
			servicePasswordInfo = null;
			try {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters
						.add(new BasicNameValuePair("serviceOrderNum", serviceOrderNum));
				WebServiceResult result = HttpUtil
						.queryStringForPost(UrlDefine.GeneratedPassword,
								parameters);
				if (result.getObj() != null) {
					// Round-trips through JSON to turn the untyped obj into a ServicePasswordInfo.
					// The field is reset before each lookup, so a null obj leaves it null.
					servicePasswordInfo = GsonUtil.getInstance().fromJson(
							GsonUtil.getInstance().toJson(result.getObj()),
							ServicePasswordInfo.class);
				}
				// The server status becomes the message code that handleMessage switches on.
				attaget.what = result.getStatus();
			} catch (Exception e) {
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}
			handler.sendMessage(attaget);
			return "0";
		}
	}

	/**
	 * Created with no Looper argument while the activity is being built on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// The shown order number is copied from the input field, which is cleared further
				// down once the labels are filled.
				lb_service_order_num_value.setText(txt_service_order_num
						.getText());
				// Old values are cleared first, so a reply without a password or date shows blanks
				// instead of the previous result.
				lb_service_password_value.setText(null);
				lb_effective_date_value.setText(null);
				if (servicePasswordInfo != null) {
					if (servicePasswordInfo.getServicePassword() != null)
						lb_service_password_value
								.setText(servicePasswordInfo
										.getServicePassword());
					// The effective date is shown as year-month-day separated by dashes.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					if (servicePasswordInfo.getEffectiveDate() != null)
						lb_effective_date_value.setText(sdf.format(servicePasswordInfo
								.getEffectiveDate()));
				}
				lb_service_order_num.setVisibility(View.VISIBLE);
				lb_service_password.setVisibility(View.VISIBLE);
				lb_effective_date.setVisibility(View.VISIBLE);
				txt_service_order_num.setText(null);
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			// The dialog is dismissed for every status, including codes that no case matches.
			loading.dismiss();
		}
	};
}
