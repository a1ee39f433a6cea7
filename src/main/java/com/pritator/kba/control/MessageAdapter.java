/*
 * A SimpleAdapter that rewrites the status column's text before display; every other view gets its
 * text unchanged.
 */
package com.pritator.kba.control;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pritator.kba.R;
import com.pritator.kba.define.MessageDefine;

import java.util.List;
import java.util.Map;

/**
 * 消息列表适配器：状态列显示“未读”，已读则不显示
 */
public class MessageAdapter extends SimpleAdapter {

	public MessageAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewText(TextView v, String text) {
		if (v.getId() == R.id.message_status) {
			// The comparison is on strings, so the map value must print exactly like status_0's
			// integer: if that were 3, both Integer 3 and "3" would match, but Double 3.0, printed
			// as "3.0", would not.
			text = String.valueOf(MessageDefine.Status.status_0.getInteger()).equals(text)
					? v.getContext().getString(R.string.my_message_no_read) : "";
		}
		super.setViewText(v, text);
	}
}
