/*
 * Shows a loading screen while a background task runs CommonService.InitDB and, depending on its
 * status, LoadingInitDataWebServiceLogin, then sends the final status to a main-thread Handler.
 * SUCCESS opens MainActivity. EXPIRE, EXCEPTION and FAIL go back to the login screen with a toast.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.CommonService;

public class LoginLoadActivity extends CommonActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onload);
		OnloadTask dTask = new OnloadTask();
		dTask.execute(0);
	}

	
	/**
	 * The failure cases start a new LoginActivity, since LoginActivity finished itself before this
	 * screen opened.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
				case WebServiceStatusDefine.SUCCESS:
					Intent intent = new Intent(application, MainActivity.class);
					startActivity(intent);
					break;
				case WebServiceStatusDefine.EXPIRE:
					intent = new Intent(application, LoginActivity.class);
					startActivity(intent);
					Toast.makeText(application, R.string.session_exprire, Toast.LENGTH_LONG).show();
					break;
				case WebServiceStatusDefine.EXCEPTION:
					intent = new Intent(application, LoginActivity.class);
					startActivity(intent);
					Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
					break;				
				case WebServiceStatusDefine.FAIL:
					intent = new Intent(application, LoginActivity.class);
					startActivity(intent);
					// Unlike the login screen, FAIL here is reported as a network connection
					// failure.
					Toast.makeText(application, R.string.network_connect_fail, Toast.LENGTH_LONG).show();
					break;
			}
			// Runs for every code. A code with no case closes this screen without opening
			// another.
			finish();
		}
	};
	
	
	class OnloadTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			// 5 stays in place only if an exception happens before a status is assigned, and the
			// handler shows the system exception on the login screen.
			attaget.what = WebServiceStatusDefine.EXCEPTION;
			try {
				WebServiceResult result=CommonService.InitDB();
				if(result.getStatus() != WebServiceStatusDefine.SUCCESS){
					attaget.what = WebServiceStatusDefine.SUCCESS;
				}else{
					// This is reached only when InitDB reports SUCCESS. Its status becomes the
					// message code.
					WebServiceResult webServiceResult = CommonService.LoadingInitDataWebServiceLogin();
					attaget.what = webServiceResult.getStatus();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(attaget);
			return "0";
		}
	}
}
