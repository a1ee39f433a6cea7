/*
 * Tab-host base activity that runs the same onCreate setup as CommonActivity: it hides the title
 * bar, applies the Define.Language locale to the application resources, stores the screen width
 * and the height less 50 pixels, and creates the loading dialog and crash handler. It has no
 * sorting helper.
 */
package com.pritator.kba.activity;

import android.app.TabActivity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.pritator.kba.R;
import com.pritator.kba.control.LoadingDialog;
import com.pritator.kba.define.Define;
import com.pritator.kba.exception.CrashHandler;
import com.pritator.kba.util.FunctionApplication;

import java.util.Locale;

public class CommonTabActivity extends TabActivity {

	protected FunctionApplication application;
	protected int screenWidth;
	protected int screenHeight;
	protected LoadingDialog loading;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before subclasses set their content, so they call super.onCreate first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无title

		application = FunctionApplication.getInstance();
		// 设置语言
		Resources resources = application.getResources();
		Configuration config = resources.getConfiguration();
		// An unmatched Define.Language leaves config's locale as it was.
		if (Define.Language.equals(Locale.ENGLISH.toString())) {
			config.locale = Locale.ENGLISH;
		} else if (Define.Language
				.equals(Locale.SIMPLIFIED_CHINESE.toString())) {
			config.locale = Locale.SIMPLIFIED_CHINESE;
		} else if (Define.Language.equals(Locale.TRADITIONAL_CHINESE
				.toString())) {
			config.locale = Locale.TRADITIONAL_CHINESE;
		}

		DisplayMetrics dm = resources.getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - 50;

		// The locale is set on the application-wide Resources, not on this activity alone.
		resources.updateConfiguration(config, dm);

		loading = new LoadingDialog(CommonTabActivity.this,
				R.style.LoadingDialog);
		CrashHandler crashHandler = CrashHandler.getInstanceMyCrashHandler();
		crashHandler.init(CommonTabActivity.this);

	}

}
