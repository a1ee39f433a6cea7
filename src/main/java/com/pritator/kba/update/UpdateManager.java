/*
 * Checks the server's version number on a background thread and uses mHandler to bring each step
 * back to the thread that built this object: the notice dialog, progress updates and, once the
 * file is complete, the install. The download runs on its own thread and shares the progress field
 * and the dialog with the handler. Construct this on the main thread, because the no-argument
 * Handler binds to the creating thread's looper and the handler shows dialogs.
 */
package com.pritator.kba.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pritator.kba.R;
import com.pritator.kba.bean.WebServiceResult;
import com.pritator.kba.define.Define;
import com.pritator.kba.define.UrlDefine;
import com.pritator.kba.define.WebServiceStatusDefine;
import com.pritator.kba.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：服务器版本高于当前版本时提示下载，下载完成后交给安装程序
 */
public class UpdateManager {

	private static final int NEW_VERSION = 1;
	private static final int DOWN_UPDATE = 2;
	private static final int DOWN_OVER = 3;

	private Context mContext;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;
	/**
	 * The download target; installApk opens the same file, so both steps share this path.
	 */
	private final File apkFile = new File(Define.savePath, UrlDefine.DownFile);

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEW_VERSION:
				showNoticeDialog();
				break;
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 后台取服务器版本号，新版本才提示
	 */
	public void checkUpdateInfo() {
		new Thread() {
			@Override
			public void run() {
				// The version is parsed from obj's text and compared numerically, so a server
				// value of 1.3 against a currentVersion of 1.2 posts NEW_VERSION, while an equal
				// or lower value posts nothing.
				WebServiceResult result = HttpUtil.queryStringForPost(UrlDefine.CheckVersion, null);
				if (result.getStatus() == WebServiceStatusDefine.SUCCESS && result.getObj() != null
						&& Double.parseDouble(result.getObj().toString()) > Define.currentVersion) {
					mHandler.sendEmptyMessage(NEW_VERSION);
				}
			}
		}.start();
	}

	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle(R.string.tip_down_title)
				.setMessage(R.string.tip_down_context)
				.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton(R.string.later, null).show();
	}

	private void showDownloadDialog() {
		// Without mounted external storage no download starts and only a toast is shown.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(mContext, R.string.sd_not, Toast.LENGTH_LONG).show();
			return;
		}
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		downloadDialog = new AlertDialog.Builder(mContext).setTitle(R.string.download_title)
				.setView(v).show();
		new Thread() {
			@Override
			public void run() {
				downloadApk();
			}
		}.start();
	}

	private void downloadApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Define.BASE_URL + UrlDefine.DownFile).openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			apkFile.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[4096];
			int count = 0;
			int numread;
			while ((numread = is.read(buf)) > 0) {
				fos.write(buf, 0, numread);
				count += numread;
				// 100L makes the product long, because count * 100 would overflow int past about
				// 21 MB. Example: 1,500,000 of 3,000,000 bytes gives 50. An unknown length,
				// reported as -1, keeps the bar at 0.
				progress = length > 0 ? (int) (count * 100L / length) : 0;
				// One message is sent per buffer read; the handler reads progress later on its own
				// thread, so it shows whatever value is latest at that moment.
				mHandler.sendEmptyMessage(DOWN_UPDATE);
			}
			fos.close();
			is.close();
			mHandler.sendEmptyMessage(DOWN_OVER);
		} catch (Exception e) {
			// On any failure the trace is printed, DOWN_OVER is never sent and no install starts.
			e.printStackTrace();
		}
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start from a context that may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
