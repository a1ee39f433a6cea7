/*
 * A dialog holding only the loading layout; the user can't cancel it, so the caller must dismiss
 * it.
 */
package com.pritator.kba.control;

import android.app.Dialog;
import android.content.Context;

import com.pritator.kba.R;

/**
 * 加载中对话框：只显示一个转动的进度圈
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.loading_dialog);
		setCancelable(false);
	}
}
