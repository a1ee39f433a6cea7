/*
 * Starts BackgroundService whenever a broadcast reaches this receiver, unless
 * BackgroundService.isWorked() returns true.
 */
package com.pritator.kba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritator.kba.service.BackgroundService;

/**
 * 開機啟動廣播接收器
 * 
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 開機自啟動背景service
		if(!BackgroundService.isWorked()) {
			Intent i = new Intent(context, BackgroundService.class); 
			// The explicit component Intent targets only BackgroundService.
			context.startService(i);
		}
	}
	
}
