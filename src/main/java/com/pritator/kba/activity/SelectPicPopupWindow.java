/*
 * Shows a three-button choice and hands the chosen action to the camera or the gallery picker.
 * onClick starts that activity for a result; onActivityResult copies a successful result onto this
 * activity and finishes, so the caller receives the picker's intent unchanged.
 */
package com.pritator.kba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.pritator.kba.R;

/**
 * 选择图片弹出窗口：拍照或从相册选取，结果原样交回调用者
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	public static final int REQUEST_CODE = 2;

	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_take_photo) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} else if (v == btn_pick_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 2);
		} else {
			// Cancel, or any other view given this listener, closes the window with no result set,
			// which the caller sees as RESULT_CANCELED.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or empty return keeps the default cancelled result; either way the window
		// closes.
		if (resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
