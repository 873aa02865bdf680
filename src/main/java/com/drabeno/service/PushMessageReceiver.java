package com.drabeno.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.drabeno.util.SessionUtils;
import com.telvirio.www.WelcomeActivity;
import com.telvirio.www.ZhuyeActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */

public class PushMessageReceiver extends FrontiaPushMessageReceiver {

	/**
	 * 绑定请求的回调，user id和channel id都不为空时保存下来。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		SharedPreferences.Editor sp = context.getSharedPreferences(
				"baiduPushInfo", Context.MODE_PRIVATE).edit();
		if (userId != null && !userId.equals("") && channelId != null
				&& !channelId.equals("")) {
			sp.putString("push_user_id", userId);
			sp.putString("push_channel_id", channelId);
			sp.commit();
		}
	}

	/**
	 * 删除tag的回调函数。
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param sucessTags 成功删除的tag
	 * @param failTags 失败删除的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		
		launchMainScreen(context, responseString);
	}

	/**
	 * 列举tag的回调函数。
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param tags 当前应用设置的所有tag。
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
		
		launchMainScreen(context, responseString);
	}

	/**
	 * 解绑定的回调函数。
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		
		launchMainScreen(context, responseString);
	}

	/**
	 * 设置tag的回调函数。
	 * @param context 上下文
	 * @param errorCode 错误码
	 * @param sucessTags 设置成功的tag
	 * @param failTags 设置失败的tag
	 * @param requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		
		launchMainScreen(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * @param context 上下文
	 * @param message 推送的消息
	 * @param customContentString 自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "" + message + "\" customContentString="
				+ customContentString;
		Log.d(TAG, messageString);

		// 读取自定义内容中的mykey
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		launchMainScreen(context, messageString);
	}

	/**
	 * 在通知被点击后的回调函数。
	 * @param context 上下文
	 * @param title 通知的 title
	 * @param description 通知的 description
	 * @param customContentString 通知的自定义内容，为空或者json字符串形式
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "" + title + "\" description=\"" + description
				+ "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);
		String key_type = "";
		String key_value = "";
		// 从自定义内容中取出key_type和key_value，交给服务处理
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("key_type")) {
					key_type = customJson.getString("key_type");
					key_value = customJson.getString("key_value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		DrabenoService.getInstance().handleNotificationClick(key_type, key_value, title);
	}

	/**
	 * 启动应用界面：应用未运行时进入欢迎页，否则进入主页
	 * @param context 上下文
	 */
	private void launchMainScreen(Context context, String message) {
		Intent intent = new Intent();

		if (SessionUtils.isAppOnForeground(context) || SessionUtils.isAppRunning(context)) {
			intent.setClass(context.getApplicationContext(),
					ZhuyeActivity.class);
		} else {
			intent.setClass(context.getApplicationContext(),
					WelcomeActivity.class);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);

	}
}
