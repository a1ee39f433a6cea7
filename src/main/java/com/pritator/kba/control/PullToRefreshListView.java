/*
 * A ListView whose touch handling drives a header through four states. The header is measured once
 * and hidden by a negative top padding equal to its height. Pulling at the top shrinks that
 * padding, and changeState keeps the arrow, spinner and tip text matching the state. After
 * onRefresh the header stays open until onRefreshComplete is called.
 */
package com.pritator.kba.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritator.kba.R;
import com.pritator.kba.util.DateHelper;

import java.util.Date;

/**
 * 下拉刷新列表：在列表顶部下拉超过表头高度后松开，调用 OnRefreshListener.onRefresh()
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// The header moves half as far as the finger.
	private static final int RATIO = 2;

	private LinearLayout headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;
	/**
	 * -1 means no pull is being tracked; a pull starts only while the first row is visible.
	 */
	private int startY = -1;
	private int state = DONE;
	private OnRefreshListener refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A top padding of minus the measured height hides the header completely;
		// changeState(DONE) restores this value.
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as non-selectable, so the header does not act as a clickable list item.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? y : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull can also begin mid-gesture, when the list scrolls back to its top while the
			// finger is still down.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = y;
			}
			if (startY >= 0 && state != REFRESHING) {
				int pulled = (y - startY) / RATIO;
				// Example with a 60 px header: a 150 px drag gives pulled 75, RELEASE_TO_REFRESH
				// and top padding 15; an 80 px drag gives 40, PULL_TO_REFRESH and padding -20;
				// dragging upward returns to DONE.
				changeState(pulled <= 0 ? DONE : pulled >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				if (state != DONE) {
					headView.setPadding(0, pulled - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				headView.setPadding(0, 0, 0, 0);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				changeState(DONE);
			}
			break;
		}
		// The event always goes on to ListView, so the list still scrolls during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Must be called when a refresh ends; until then the state stays REFRESHING and further pulls
	 * are ignored.
	 */
	public void onRefreshComplete() {
		changeState(DONE);
		lastUpdatedTextView.setText(getContext().getString(R.string.the_last_update)
				+ DateHelper.convertDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		lastUpdatedTextView.setVisibility(View.VISIBLE);
	}

	private void changeState(int newState) {
		state = newState;
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrowImageView.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		tipsTextView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		if (state == DONE) {
			headView.setPadding(0, -headHeight, 0, 0);
		}
	}
}
