/*
 * Handles broadcasts from the push SDK, where the integer "action" extra selects the case. For
 * 10001 it acknowledges the message, appends the payload text to a shared buffer, parses it into
 * TMessageBean and routes on its message type, either to a GlobalController notification or by
 * launching an activity. For 10002 it keeps the client id in MyApplication.channel_id and saves it
 * under Sign.CHANNEL_ID.
 */
package com.example.yibucar.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.yibucar.bean.TMessageBean;
import com.example.yibucar.common.GlobalController;
import com.example.yibucar.ui.LoginActivity;
import com.example.yibucar.ui.PersonalNewsXiaoActivity;
import com.example.yibucar.ui.PersonalRouteActivity;
import com.igexin.sdk.PushManager;

public class UserPushReceiver extends BroadcastReceiver {

	/**
	 * 缓存收到的透传消息
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action="
				+ bundle.getInt("action"));
		// 10001 carries a pass-through payload and 10002 a client id; any other action is ignored.
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
			
			if (payload != null) {
				// Decodes with the platform default charset, which on Android is UTF-8.
				String data = new String(payload);
				Log.d("GetuiSdkDemo", "receiver payload : " +data);

				payloadData.append(data);
				payloadData.append("\n");
				
				
				TMessageBean resBean = JsonUtils.fromJson(data, TMessageBean.class);
				
				if (resBean != null) {
					
					String msgType = resBean.getMsgType();
					// Order messages pass their order id on, while the pay messages carry none.
					if (msgType.equals("OrderOver")) {
						GlobalController.getInstance().notifyOrderOver(resBean.getOrderID());
					} else if (msgType.equals("OrderReceive")) {
						GlobalController.getInstance().notifyOrderReceive(resBean.getOrderID());
					} else if (msgType.equals("OrderGetTo")) {
						GlobalController.getInstance().notifyOrderDriverArrived(resBean.getOrderID());
					} else if (msgType.equals("OrderStart")) {
						GlobalController.getInstance().notifyOrderStart(resBean.getOrderID());
					}else if(msgType.equals("PaySuccess")){
						GlobalController.getInstance().notifyTrustPaySuccess();
					}else if(msgType.equals("PayError")){
						GlobalController.getInstance().notifyTrustPayFailed();
					}else if(msgType.equals("PayCancel")){
						GlobalController.getInstance().notifyTrustPayCancel();
					}else if(msgType.equals("sysOrderCancel")){
						GlobalController.getInstance().notifyOrderCancel(resBean.getOrderID());
					}else if (resBean.getMsgType().equals("LogOut")) {
						// Reuses the incoming intent with its extras and retargets it at the login
						// screen. The string "logout" replaces the integer stored under the same
						// "action" key.
						intent.setClass(context.getApplicationContext(), LoginActivity.class);
						intent.putExtra("action", "logout");
						// Needed because a receiver's context is not an activity, so starting an
						// activity requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(intent);
					} else if (resBean.getMsgType().equals("NotifiVipMessage")) {
						intent.setClass(context.getApplicationContext(), PersonalNewsXiaoActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(intent);
					}else {
						intent.setClass(context.getApplicationContext(), PersonalRouteActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.getApplicationContext().startActivity(intent);
					}

				}
			}
			break;
		case 10002:
			/** 获取ClientID(CID) */
			String cid = bundle.getString("clientid");
			// The id is kept in the static field for immediate use and also written through the
			// editor under Sign.CHANNEL_ID.
			MyApplication.channel_id = cid;
			MyApplication.editor.putString(Sign.CHANNEL_ID, cid).commit();
			break;
		default:
			break;
		}
	}

}
