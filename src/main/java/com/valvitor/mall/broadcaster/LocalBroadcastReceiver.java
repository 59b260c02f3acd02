/*
 * Forwards each received broadcast to a single registered listener, passing the "broadcastName"
 * string extra as the event name, so one receiver can serve several kinds of events; nothing
 * happens until a listener is set.
 */
package com.valvitor.mall.broadcaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastReceiver extends BroadcastReceiver {
	public interface OnBroadCastNameListener {
		void onBroadCastName(String broadCastName, Intent intent);
	}
	private OnBroadCastNameListener onClassNameListener;
	public static final String SHOWBANGDIALOG="weixinBang";
	public static String BROADCASTNAME = "broadcastName";
	public static String RELOADACTION = "com.cq.shop.reloadAction";
	public void setOnClassNameListener(OnBroadCastNameListener onClassNameListener) {
		this.onClassNameListener = onClassNameListener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if(onClassNameListener!=null){
			String action = intent.getStringExtra(BROADCASTNAME);
			if(action!=null){
				onClassNameListener.onBroadCastName(action, intent);
			}else{
				// A missing name extra is passed on as an empty string, so listeners never get a
				// null name.
				onClassNameListener.onBroadCastName("", intent);
			}
		}
	}
	
}
