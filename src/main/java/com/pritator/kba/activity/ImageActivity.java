/*
 * Full-screen image viewer. The caller sets the static bitmap before opening this screen. When the
 * window gains focus and the ImageControl has no image yet, it is set up with the bitmap, screen
 * size and status bar height. Touch events are then passed to the control by action type.
 */
package com.pritator.kba.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

import com.pritator.kba.R;
import com.pritator.kba.control.ImageControl;

public class ImageActivity extends CommonActivity {

	/**
	 * Static, so it is shared by every instance and kept after the activity closes; if it is null
	 * the control stays empty.
	 */
	public static Bitmap bitmap;
	public static String url;
	private ImageControl imgControl; // 自定义控件

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		imgControl = (ImageControl) findViewById(R.id.show_imageView);
	}

	private void init() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height.
		int statusBarHeight = frame.top;
		if (bitmap != null)
			imgControl.imageInit(bitmap, screenWidth, screenHeight,
					statusBarHeight, new ImageControl.ICustomMethod() {

						@Override
						public void customMethod(Boolean currentStatus) {

						}
					});
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking with ACTION_MASK removes the pointer-index bits, so a second finger touching
		// down matches ACTION_POINTER_DOWN; other actions such as ACTION_POINTER_UP are not
		// forwarded.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			imgControl.mouseDown(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			imgControl.mousePointDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			imgControl.mouseMove(event);
			break;
		case MotionEvent.ACTION_UP:
			imgControl.mouseUp();
			break;
		}
		// After forwarding, the event still goes to the default Activity handling, and its result
		// is returned.
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs until the picture is shown, so a later focus change keeps the zoom. The status bar
		// height taken from the visible frame is only valid once the window is laid out.
		if (imgControl.getDrawable() == null) {
			init();
		}
	}
}
