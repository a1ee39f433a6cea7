/*
 * An eager singleton; init installs it for the whole process, and uncaughtException logs first and
 * then delegates.
 */
package com.pritator.kba.exception;

import android.content.Context;

import com.pritator.kba.define.Define;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局未捕获异常处理：把时间和堆栈追加到日志文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstanceMyCrashHandler() {
		return instance;
	}

	public void init(Context context) {
		// Every screen calls init; the handler it replaces is kept only once.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// Without this check a second init would record this object as the previous handler,
			// and uncaughtException would keep calling itself.
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File dir = new File(Define.LOG_LOCATION);
			dir.mkdirs();
			// The file is opened in append mode, so each crash adds a timestamp line and its stack
			// trace after the earlier ones.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir,
					Define.LOG_NAME), true));
			writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			// A failure to write is printed and swallowed so the delegation below still runs.
			e.printStackTrace();
		}
		// With no earlier handler the call just returns.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
