/*
 * Shows the login screen, posts the username, password and a language code to the login service on
 * a background task, and handles the reply on a main-thread Handler. On success the parsed user
 * goes into CommonData.userInfo. The user must hold the "AppApplication" role, and flags for two
 * other features are written to CommonData.roleMap. A user with one company goes straight to
 * LoginLoadActivity. A user with two or more companies picks one from a dialog, and the choice is
 * posted to the set-company service before moving on. The last entered username is kept through
 * ConfigService and filled in again on the next launch.
 */
package com.pritator.kba.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.Config;
import com.pritator.kba.bean.UserInfo;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.TableDefine;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.dictionary.CommonData;
import com.pritator.kba.po.LocalCompany;
import com.pritator.kba.po.Role;
import com.pritator.kba.service.ConfigService;
import com.pritator.kba.update.UpdateManager;
import com.pritator.kba.util.CommonFunction;
import com.pritator.kba.util.FunctionApplication;
import com.pritator.kba.util.HttpUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends CommonActivity {

	private TextView lb_restaurant;
	private TextView local_ip;
	private TextView screen_login;
	private Button bt_config;
	private Button bt_login;
	private Button btn_scantest;
	private EditText txt_username;
	private EditText txt_password;
	private UpdateManager mUpdateManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		mUpdateManager = new UpdateManager(this);
		// The update check starts each time this screen is created, before any login view is
		// bound.
		mUpdateManager.checkUpdateInfo();
		
		lb_restaurant = (TextView) findViewById(R.id.lb_restaurant);
		lb_restaurant.setText(getString(R.string.employee_login)+" V"+Define.currentVersion);

		local_ip = (TextView) findViewById(R.id.local_ip);
		screen_login = (TextView) findViewById(R.id.screen_login);

		bt_login = (Button) findViewById(R.id.bt_login);
		bt_config = (Button) findViewById(R.id.bt_config);
		btn_scantest = (Button) findViewById(R.id.btn_scantest);

		txt_username = (EditText) findViewById(R.id.txt_username);
		txt_password = (EditText) findViewById(R.id.txt_password);
		// 读取缓存的用户名
		String cashUserName = new ConfigService(application).find(TableDefine.USERNAME)
				.getValue();
		// When a name was stored, focus moves to the password field, so the user only has to type
		// the password.
		if (!"".equals(cashUserName)) {
			txt_username.setText(cashUserName);
			txt_password.requestFocus();
		}
		local_ip.setText(Define.SERVICE_IP);
		// Shows the screen size as width x height, for example "800x480".
		screen_login.setText(screenWidth + "x" + screenHeight);

		bt_config.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The login screen is closed rather than kept under ConfigActivity.
				finish();
				Intent intent = new Intent(application, ConfigActivity.class);
				startActivity(intent);
			}
		});

		bt_login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Only empty strings are rejected, so a value made only of spaces is still sent.
				if ("".equals(txt_username.getText().toString())
						|| "".equals(txt_password.getText().toString())) {
					Toast.makeText(application,
							R.string.msg_username_password_cannot_be_null,
							Toast.LENGTH_LONG).show();
				} else {
					// 登录判断
					ConfigService configService = new ConfigService(application);
					// The name is saved before the request is sent, so it is remembered even when
					// the login fails.
					configService.alter(TableDefine.USERNAME, txt_username.getText()
							.toString());
					// The loading dialog stays up until handler dismisses it, whatever status
					// LoginTask reports.
					loading.show();
					new LoginTask().execute(0);
				}
			}
		});
		btn_scantest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(application,ScanTestActivity.class));
			}
		});
	}

	/**
	 * Turns the stored language into the code sent as webServiceResult.language. "zh_CN" gives "2"
	 * and "en" gives "1". "zh_TW", any other value such as "fr", a null config and a null value
	 * all give "3".
	 */
	private String shiftNumAsABC(Config config){
		if (config == null) {
			return "3";
		} else if (config.getValue() == null) {
			return "3";
		} else {
			if ("zh_CN".equals(config.getValue())) {
				return "2";
			} else if ("zh_TW".equals(config.getValue())) {
				return "3";
			} else if ("en".equals(config.getValue())) {
				return "1";
			}
		}
		return "3";
	}

	/**
	 * Created on the UI thread, so LoginTask can post its status here from the background. A
	 * status with no case only dismisses the loading dialog.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// The role check runs first because it also rebuilds CommonData.roleMap, which
				// MainActivity reads to decide which buttons to show.
				if (!isRoleLoginApp()) {
					String msgRole = getString(R.string.msg_user_noRole_login);
					CommonFunction.confirmMessage(LoginActivity.this, msgRole,
							null);
				} 
				else if (CommonData.userInfo.getCompanyInfo() == null || CommonData.userInfo.getCompanyInfo().length <= 0) {
					CommonFunction.confirmMessage(LoginActivity.this,
							R.string.not_company,
							null);
				} 
				else if (CommonData.userInfo.getCompanyInfo().length >= 2) {
					List<String> areas = new ArrayList<String>();
					for (int i=0;i<CommonData.userInfo.getCompanyInfo().length;i++) {
						LocalCompany localCompany = CommonData.localCompanyInfoMap.get(Integer.parseInt(CommonData.userInfo.getCompanyInfo()[i]));
						// Ids with no entry in localCompanyInfoMap are skipped, so the dialog can
						// list fewer names than the user has company ids.
						if (localCompany != null) {
							areas.add(localCompany.getName());
							// 以列表中的位置为键，与对话框选项下标一致
							mapIndexLocalCompany.put(areas.size() - 1, localCompany);
						}
					}
					// Tapping a name passes its list index to setCompany, which looks the company
					// up in mapIndexLocalCompany.
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle(R.string.please_select_company)
							.setItems(areas.toArray(new String[0]),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											setCompany(which);
										}
									}).show();
				} 
				else {
					// A single company is taken as CommonData.localCompany directly, with no
					// set-company request.
					if (CommonData.userInfo.getCompanyInfo().length == 1) {
						CommonData.localCompany = CommonData.localCompanyInfoMap
								.get(Integer.parseInt(CommonData.userInfo
										.getCompanyInfo()[0]));
						Intent intent = new Intent(application,
								LoginLoadActivity.class);
						startActivity(intent);
						// Finishing after the start keeps this screen out of the back stack.
						finish();
					}
				}
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application,
						R.string.msg_username_password_error, Toast.LENGTH_LONG)
						.show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	/**
	 * Maps each picker position to its company. It is filled by handler and read by setCompany.
	 */
	HashMap<Integer, LocalCompany> mapIndexLocalCompany = new HashMap<Integer, LocalCompany>();

	/**
	 * Returns true only if some role's url is "AppApplication". The urls
	 * "AppGeneratedServicePassword" and "AppMySJOList" are stored as true in roleMap, and other
	 * urls are ignored. A null userInfo or null roles gives false and leaves the map empty.
	 */
	private boolean isRoleLoginApp(){
		List<Role> roles = new ArrayList<Role>();
		if (CommonData.userInfo != null && CommonData.userInfo.getRoles() != null) {
			roles = CommonData.userInfo.getRoles();
		}
		boolean isRoleLogin = false;
		// Clearing first keeps flags from an earlier login in the same process from carrying over.
		CommonData.roleMap.clear();
		if (roles != null && roles.size() > 0) {
			for (Role role : roles) {
				if ("AppApplication".equals(role.getUrl())) {
					isRoleLogin = true;
				}
				else if ("AppGeneratedServicePassword".equals(role.getUrl())) {
					CommonData.roleMap.put(role.getUrl(), true);
				}
				else if ("AppMySJOList".equals(role.getUrl())) {
					CommonData.roleMap.put(role.getUrl(), true);
				}
			}
		}
		return isRoleLogin;
	}
	/**
	 * Makes the chosen company current, builds the request parameters in tmpParameters and starts
	 * SetCompanyTask, which reads that shared list on its background thread.
	 */
	private void setCompany(int index) {
		CommonData.localCompany = mapIndexLocalCompany.get(index);
		
		// Clearing keeps a second pick from sending two company ids.
		tmpParameters.clear();
		tmpParameters.add(new BasicNameValuePair("company", CommonData.localCompany.getId()+""));
		tmpParameters.add(new BasicNameValuePair("WebService", "Y"));
		loading.show();
		new SetCompanyTask().execute(0);
	}
	List<NameValuePair> tmpParameters = new ArrayList<NameValuePair>();
	/**
	 * Receives SetCompanyTask's status. On SUCCESS it moves on to LoginLoadActivity. Any other
	 * handled status shows a toast and stays on the login screen, while CommonData.localCompany
	 * stays set to the picked company.
	 */
	private final Handler handlerSetCompany = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				Intent intent = new Intent(application, LoginLoadActivity.class);
				startActivity(intent);
				finish();
				break;
			case WebServiceStatusDefine.FAIL:
				Toast.makeText(application,
						R.string.msg_username_password_error, Toast.LENGTH_LONG)
						.show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				Toast.makeText(application, R.string.session_exprire,
						Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				Toast.makeText(application, R.string.system_exception,
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	// 登入
	class LoginTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Sends the credentials and language code. The server status is passed to handler as
		 * msg.what, and a message with status 5 is sent after an exception.
		 */
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			try {
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("username", txt_username
						.getText().toString()));
				parameters.add(new BasicNameValuePair("password", txt_password
						.getText().toString()));
				ConfigService configService = new ConfigService(
						FunctionApplication.getInstance());
				Config config = configService.find(TableDefine.LOCAL_LANGUAGE);
				parameters.add(new BasicNameValuePair(
						"webServiceResult.language", shiftNumAsABC(config)));
				WebServiceResult webServiceResult = HttpUtil
						.queryStringForPost(UrlDefine.Login,
								parameters);
				Gson gson = new GsonBuilder()
						.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
						.disableHtmlEscaping()
						.create();
				// getObj is written back to JSON and parsed as UserInfo, which turns the untyped
				// result object into the typed bean.
				CommonData.userInfo = gson.fromJson(gson.toJson(webServiceResult.getObj()), UserInfo.class);
				if (CommonData.userInfo != null) {
					// getUserId must not be null here, or the exception reports status 5.
					configService.alter(TableDefine.USERID, CommonData.userInfo.getUserId()
							.toString());
				}
				// The status is assigned last, so a failure while parsing or saving the user id
				// reports EXCEPTION instead of the server status.
				attaget.what = webServiceResult.getStatus();
			} catch (Exception e) {
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}
			// Sent from the background thread; handler processes it on the UI thread.
			handler.sendMessage(attaget);
			return "0";
		}
	}

	// 设置公司
	class SetCompanyTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Posts the parameters built by setCompany to the set-company service and passes the
		 * status, or EXCEPTION on any throw, to handlerSetCompany.
		 */
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			try {
				WebServiceResult webServiceResult = HttpUtil
						.queryStringForPost(UrlDefine.SetCompany,
								tmpParameters);
				attaget.what = webServiceResult.getStatus();
			} catch (Exception e) {
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}
			handlerSetCompany.sendMessage(attaget);
			return "0";
		}
	}

}
