/*
 * Shows the stored messages as a list and opens a detail screen for the tapped one. LoadingTask
 * reads the messages through MessageService off the main thread, turns each one into a row map in
 * loadedItem, then posts one Message to handler. On the main thread the handler swaps those rows
 * into buttonItem, the list the adapter displays, or shows a toast for an error status. The load
 * runs once from onCreate and again each time the detail screen returns, so changes made there
 * appear in the list.
 */
package com.pritator.kba.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.control.MessageAdapter;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.service.MessageService;
import com.pritator.kba.util.DateHelper;
import com.pritator.kba.util.FunctionApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageListActivity extends CommonActivity {
	
	private ListView listView_message;
	private MessageAdapter buttonItemAdapter;
	public ArrayList<HashMap<String, Object>> buttonItem = new ArrayList<HashMap<String, Object>>();
	// Rows built by LoadingTask off the main thread; the handler moves them into the adapter's buttonItem.
	private final ArrayList<HashMap<String, Object>> loadedItem = new ArrayList<HashMap<String, Object>>();
	/**
	 * Keys of each row map; the adapter pairs them in this order with the four item views, and the
	 * click listener reads MessageId back.
	 */
	String MessageId = "MessageId";
	String MessageTitle = "MessageTitle";
	String MessageStatus = "MessageStatus";
	String MessageTime = "MessageTime";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);

		listView_message = (ListView) this.findViewById(R.id.listView_message);

		// The adapter holds buttonItem itself, so the handler must change that list in place with
		// clear and addAll; assigning a new list would leave the adapter showing the old rows.
		buttonItemAdapter = new MessageAdapter(this, buttonItem,
				R.layout.message_detail_item, new String[] { MessageId, MessageTitle, MessageStatus, MessageTime},
				new int[] { R.id.message_id,  R.id.message_text, R.id.message_status , R.id.message_time});
		listView_message.setAdapter(buttonItemAdapter);
		
		listView_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position and is used as the index into buttonItem, so
				// the list must hold the rows in the order they are shown.
				HashMap<String, Object> map = buttonItem.get(arg2);
				String currentKey = map.get(MessageId).toString();
				Intent intent = new Intent(getApplicationContext(),
						MessageDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", currentKey);
				intent.putExtras(bundle);
				// Started for a result so onActivityResult runs when the detail screen closes and
				// reloads the list.
				startActivityForResult(intent, 0);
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
				// Emptied first so a reload does not stack the new rows on top of those from the
				// previous run.
				loadedItem.clear();

				MessageService messageService = new MessageService(
						FunctionApplication.getInstance());
				List<com.pritator.kba.bean.Message> messages = messageService.findList();

				for (int i = 0; i < messages.size(); i++) {
					com.pritator.kba.bean.Message msg = messages.get(i);

					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put(MessageId, msg.getId());
					item.put(MessageTitle, msg.getTitle());
					item.put(MessageTime, DateHelper.convertDate(msg.getAddDate(), "yyyy-MM-dd HH:mm:ss"));
					item.put(MessageStatus, msg.getStatus());
					loadedItem.add(item);
				}
			} catch (Exception e) {
				// A failure is printed and reported as status 5; the list keeps its rows.
				e.printStackTrace();
				attaget.what = WebServiceStatusDefine.EXCEPTION;
			}

			// Sent on success and on failure alike, so the handler always runs.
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
			// Message.obtain() leaves what at 0, so the message sent by a LoadingTask that did not
			// fail takes the refresh branch.
			switch (msg.what) {
			case WebServiceStatusDefine.SUCCESS:
				// Runs on the main thread, as adapter changes must; the old rows are dropped and
				// the new ones copied in before the adapter is told.
				buttonItem.clear();
				buttonItem.addAll(loadedItem);
				buttonItemAdapter.notifyDataSetChanged();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after every return from the detail screen, whatever the request or result code.
		LoadingTask task = new LoadingTask();
		task.execute(0);
	}
}
