/*
 * Shows one locally stored message, whose id arrives in the "id" extra, and lets the user delete
 * it. An unread message starts UpdateTask, which marks it read both locally and on the server.
 * Delete posts the id to the server. The handler removes the local copy and closes the screen only
 * on SUCCESS. Any other handled status shows a toast and keeps the screen open.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.MessageDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.MessageService;
import com.pritator.kba.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageDetailActivity extends CommonActivity {

	private TextView message_title;
	private TextView message_content;
	private Button button_delete;
	
	private MessageService messageService;
	private String id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		message_title = (TextView) findViewById(R.id.message_title);
		message_content = (TextView) findViewById(R.id.message_content);
		button_delete = (Button) findViewById(R.id.button_delete);
		Intent intent = getIntent();
		id = intent.getExtras().getString("id");
		// A missing id, or an id that MessageService cannot find, closes the screen before any
		// view is filled.
		if (id == null) {
			finish();
			return;
		}
		messageService = new MessageService(application);
		com.pritator.kba.bean.Message message = messageService.find(id);
		if (message == null) {
			finish();
			return;
		}
		message_title.setText(message.getTitle());
		message_content.setText(message.getMessage());
		button_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new DeleteTask().execute(0);
			}
		});
		// Only messages in status_0 trigger the read update; all others are shown with no request.
		if (MessageDefine.Status.status_0.getInteger() == message.getStatus()) {
			new UpdateTask().execute(0);
		}
	}

	
	/**
	 * Only DeleteTask posts here; UpdateTask sends no message.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case WebServiceStatusDefine.SUCCESS:
					// The local row is removed only after the server confirms the delete.
					messageService.del(id);
					finish();
					break;
				case WebServiceStatusDefine.EXPIRE:
					Toast.makeText(application, R.string.session_exprire, Toast.LENGTH_LONG).show();
					break;
				case WebServiceStatusDefine.EXCEPTION:
					Toast.makeText(application, R.string.system_exception, Toast.LENGTH_LONG).show();
					break;				
				case WebServiceStatusDefine.FAIL:
					Toast.makeText(application, R.string.network_connect_fail, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};
	
	
	/**
	 * Posts the id to tips!del.aka and passes the returned status to handler.
	 */
	class DeleteTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... params) {
			Message attaget = Message.obtain();
			attaget.what = 8;
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("id", id));
			WebServiceResult webServiceResult = HttpUtil.queryStringForPost("tips!del.aka",parameters);
			attaget.what = webServiceResult.getStatus();
			handler.sendMessage(attaget);
			return "0";
		}
	}
	
	class UpdateTask extends AsyncTask<Integer, Integer, String> {
		protected String doInBackground(Integer... params) {
			// The local status changes before the request, and the server's reply is not read, so
			// the message stays marked as read locally whatever the server answers.
			messageService.updateStatus(id);
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("id", id));
			HttpUtil.queryStringForPost("tips!read.aka",parameters);
			return "0";
		}
	}
}
