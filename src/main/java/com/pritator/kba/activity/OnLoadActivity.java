/*
 * Start-up screen that makes sure BackgroundService runs, then initialises the database and the
 * initial data on a worker thread. The handler then opens either the login screen or the config
 * screen. It finishes this activity in every case, so the start-up screen is left behind once the
 * next screen is chosen.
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
import com.pritator.kba.service.BackgroundService;
import com.pritator.kba.service.CommonService;

public class OnLoadActivity extends CommonActivity {

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				Intent intent = new Intent(application, LoginActivity.class);
				startActivity(intent);
				break;
			case WebServiceStatusDefine.FAIL:
				intent = new Intent(application, ConfigActivity.class);
				startActivity(intent);
				Toast.makeText(application, R.string.network_connect_fail, Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXPIRE:
				intent = new Intent(application, ConfigActivity.class);
				startActivity(intent);
				Toast.makeText(application, R.string.network_connect_fail, Toast.LENGTH_LONG).show();
				break;
			case WebServiceStatusDefine.EXCEPTION:
				intent = new Intent(application, ConfigActivity.class);
				startActivity(intent);
				Toast.makeText(application, R.string.network_connect_fail, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			// Reached for every status, including statuses with no case, so an unexpected status
			// such as no-data closes this screen without opening another.
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onload);

		if (!BackgroundService.isWorked()) {
			Intent intent = new Intent(application, BackgroundService.class);
			application.startService(intent);
		}

		OnloadTask dTask = new OnloadTask();
		dTask.execute(0);
	}

	class OnloadTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			// 5 is kept only if an exception is thrown, and opens the config screen like a
			// failed web load.
			attaget.what = WebServiceStatusDefine.EXCEPTION;
			try {
				WebServiceResult dbInitResult = CommonService.InitDB();
				if (dbInitResult.getStatus() != WebServiceStatusDefine.SUCCESS) {
					attaget.what = WebServiceStatusDefine.SUCCESS;
				} else {
					// The initial-data status goes to the handler as is: FAIL, EXPIRE and
					// EXCEPTION lead to the config screen, and SUCCESS leads to login.
					attaget.what = CommonService.LoadingInitDataWebService().getStatus();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(attaget);
			return "0";
		}
	}

}
