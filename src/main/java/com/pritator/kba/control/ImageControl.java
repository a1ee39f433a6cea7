/*
 * Displays a bitmap through an image matrix and lets touch events move and scale it. imageInit
 * must run first, since it stores the fit scale and the callback and installs the matrix. The
 * mouse methods expect the caller to forward down, second-finger down, move and up events in that
 * order. Each gesture snapshots matrix into savedMatrix and rebuilds it from that snapshot on
 * every move, so deltas are never stacked on top of each other.
 */
package com.pritator.kba.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片查看控件：图片按屏幕大小显示，单指拖动，双指缩放
 */
public class ImageControl extends ImageView {

	public interface ICustomMethod {
		void customMethod(Boolean currentStatus);
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private float startX, startY, midX, midY, startDistance;
	private float fitScale;
	private boolean zoomed;
	private ICustomMethod customMethod;

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the bitmap scaled to fit the screen below the status bar, centred.
	 */
	public void imageInit(Bitmap bitmap, int screenWidth, int screenHeight,
			int statusBarHeight, ICustomMethod customMethod) {
		this.customMethod = customMethod;
		int height = screenHeight - statusBarHeight;
		// Example: an 800x600 bitmap on a 480x800 screen with a 40 px status bar gives height 760
		// and scales 0.6 and about 1.27, so fitScale is 0.6; the scaled 480x360 image is offset 0
		// horizontally and 200 vertically.
		fitScale = Math.min((float) screenWidth / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((screenWidth - bitmap.getWidth() * fitScale) / 2,
				(height - bitmap.getHeight() * fitScale) / 2);
		setScaleType(ScaleType.MATRIX);
		setImageBitmap(bitmap);
		setImageMatrix(matrix);
		zoomed = false;
	}

	public void mouseDown(MotionEvent event) {
		savedMatrix.set(matrix);
		startX = event.getX();
		startY = event.getY();
		mode = DRAG;
	}

	public void mousePointDown(MotionEvent event) {
		startDistance = distance(event);
		// Fingers under 10 px apart do not start a zoom, because this distance is the divisor for
		// every later scale; the gesture stays in DRAG.
		if (startDistance > 10f) {
			savedMatrix.set(matrix);
			midX = (event.getX(0) + event.getX(1)) / 2;
			midY = (event.getY(0) + event.getY(1)) / 2;
			mode = ZOOM;
		}
	}

	public void mouseMove(MotionEvent event) {
		if (mode == DRAG) {
			matrix.set(savedMatrix);
			matrix.postTranslate(event.getX() - startX, event.getY() - startY);
		} else if (mode == ZOOM && event.getPointerCount() > 1) {
			float scale = distance(event) / startDistance;
			matrix.set(savedMatrix);
			matrix.postScale(scale, scale, midX, midY);
			float[] values = new float[9];
			matrix.getValues(values);
			// Only a crossing of fitScale fires the callback: true once the image is scaled above
			// the fit size, false when it is back at or below it.
			boolean nowZoomed = values[Matrix.MSCALE_X] > fitScale;
			if (nowZoomed != zoomed) {
				zoomed = nowZoomed;
				if (customMethod != null) {
					customMethod.customMethod(zoomed);
				}
			}
		}
		setImageMatrix(matrix);
	}

	public void mouseUp() {
		mode = NONE;
	}

	private float distance(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
