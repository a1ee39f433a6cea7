/*
 * Only the XML-inflation constructor exists, so instances come from layouts; index is 0 until
 * setIndex is called.
 */
package com.pritator.kba.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that remembers the index of the list row it belongs to.
 */
public class AkaButton extends Button {

	private int index;

	public AkaButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
