/*
 * Calls a registered listener, with no arguments, when a broadcast with the login-change action
 * arrives; other actions are ignored.
 */
package com.valvitor.mall.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginBroadcastReceiver extends BroadcastReceiver {
	public interface OnLoginChangeListener {
		void OnLoginChange();
	}
	private OnLoginChangeListener onLoginChangeListener;
	/**
	 * Only one listener is kept, so a later call replaces the earlier one.
	 */
	public void setOnLoginChangeListener(
			OnLoginChangeListener onLoginChangeListener) {
		this.onLoginChangeListener = onLoginChangeListener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.valvitor.mall.login_change")){
			if(onLoginChangeListener!=null){
				onLoginChangeListener.OnLoginChange();
			}
		}
	}
	
}
