/*
 * Runs a started service whose background thread asks the server for the signed-in user's messages
 * about once a minute. It replaces the local Message table with the reply and posts a status-bar
 * notification for the first entry. The stored USERID config gates each poll, and the local
 * message count is sent along with it. Messages whose status equals IsReceived_0 are acknowledged
 * to the server one at a time. onDestroy stops this instance's loop and starts the service again,
 * and isWorked lets callers check whether the service is running.
 */
package com.pritator.kba.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pritator.kba.R;
import com.pritator.kba.activity.MessageListActivity;
import com.pritator.kba.bean.Config;
import com.pritator.kba.bean.Message;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.MessageDefine;
import com.pritator.kba.define.TableDefine;
import com.pritator.kba.util.FunctionApplication;
import com.pritator.kba.util.GsonUtil;
import com.pritator.kba.util.HttpUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BackgroundService extends Service {

	private PendingIntent pi;

	private Notification notification;

	private NotificationManager manager;

	private MyThread myThread;

	/**
	 * The polling loop runs while this is true; onDestroy clears it and nothing sets it back, so a
	 * destroyed instance does not poll again.
	 */
	private boolean flag = true;

	/**
	 * Created in onCreate and used from the polling thread for every read and write of the Message
	 * table.
	 */
	private MessageService messageService;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		messageService = new MessageService(
				FunctionApplication.getInstance());
		super.onCreate();
	}

	/**
	 * Builds a notification that opens MessageListActivity when tapped and clears itself when
	 * tapped. It is posted under id 0, so each call replaces the previous notification rather than
	 * stacking a new one.
	 */
	private void notification(String title, String content, Integer id) {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.logo, content,
				System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(getApplicationContext(),
				MessageListActivity.class);
		pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
		notification.setLatestEventInfo(getApplicationContext(), title,
				content, pi);
		manager.notify(0, notification);
	}

	/**
	 * Each start request spawns another polling thread, so repeated startService calls on a live
	 * instance leave several threads polling in parallel.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		myThread = new MyThread();
		myThread.start();
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends this instance's polling; the restart below polls again in a new instance.
		flag = false;
		if (myThread != null) {
			// Wakes the thread from its sleep, but the exception is caught, so that pass still
			// runs its poll before the loop sees that flag is false.
			myThread.interrupt();
		}
		Intent intent = new Intent();
		intent.setClass(this, BackgroundService.class); // 销毁时重新启动Service
		this.startService(intent);
	}

	private class MyThread extends Thread {
		public void run() {
			while (flag) {
				Log.i("KBA", "开始跑后台服务了");
				try {
					// The wait comes before the poll, so the first request goes out about one
					// minute after the thread starts.
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ConfigService configService = new ConfigService(
						FunctionApplication.getInstance());
				Config config = configService.find(TableDefine.USERID);
				// An empty USERID, which InitDB stores before any login, skips the poll and sends
				// the thread back to sleep.
				if (config != null && config.getValue() != null
						&& !"".equals(config.getValue())) {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("id", config
							.getValue()));
					nameValuePairs.add(new BasicNameValuePair("total", String
							.valueOf(messageService.queryMessageQty())));
					WebServiceResult modelresult = HttpUtil.queryStringForPost(
							"tips!json.aka", nameValuePairs);
					if ((modelresult != null) && (modelresult.getObj() != null)) {
						// The reply object is serialised back to JSON and parsed again, which
						// turns Gson's generic list of maps into typed Message objects.
						List<Message> messages = GsonUtil.getInstance().fromJson(
								GsonUtil.getInstance().toJson(modelresult.getObj()),
								new TypeToken<List<Message>>() {
								}.getType());
						// The table is cleared before inserting, so afterwards it holds exactly
						// the server reply. If the reply parses to null, the table is left empty.
						messageService.delAll();
						for (int i = 0; (messages != null) && i < messages.size(); i++) {
							Message message = messages.get(i);
							// Only the first message of the reply is announced; for example, three
							// messages produce one notification carrying the first one's title and
							// text.
							if (i == 0) {
								notification(message.getTitle(),
										message.getMessage(), message.getId());
							}
							messageService.add(message);
							if (MessageDefine.IsReceived.IsReceived_0.getInteger() == message
									.getStatus().intValue()) {
								// The pair list from the poll is reused for the acknowledgement,
								// so it must be cleared first so that only this message's id is
								// sent.
								nameValuePairs.clear();
								nameValuePairs.add(new BasicNameValuePair("id",
										message.getId().toString()));
								HttpUtil.queryStringForPost(
										"tips!receive.aka", nameValuePairs);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks through at most 30 running services for this class's name and returns false if it is
	 * not among them.
	 */
	public static boolean isWorked() {
		ActivityManager myManager = (ActivityManager) FunctionApplication
				.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> runningService = myManager
				.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().toString()
					.equals("com.pritator.kba.service.BackgroundService")) {
				return true;
			}
		}
		return false;
	}
}
