/*
 * Handles broadcasts from the Getui push SDK, where the extra "action" selects the kind of event:
 * 10001 carries a byte payload and 10002 carries a client ID, which is only logged. A payload that
 * starts with "{" is parsed into a GetuiMsg, and its field a selects a handler. Values "1" to "10"
 * each do their own work and return: they write a pref, show an update dialog, log out, post a
 * private-letter notification, open detail screens after a dialog, or open a web page. A null
 * action, or any other action value, falls through: the raw payload is stored in MessageStore, and
 * then a notification is posted if the app is in the background, or a dialog is shown if it is in
 * the foreground. The static notificationId counter supplies request codes, and for system
 * messages it also supplies notification ids.
 */
package cn.seltenix.app.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.IndexActivity;
import cn.seltenix.app.act.rtcplayer.BMBulletinsActivity;
import cn.seltenix.app.act.groups.GroupsDetailActivity;
import cn.seltenix.app.act.groups.GroupsPostDetailActivity;
import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.act.my.MyLetterDetailActivity;
import cn.seltenix.app.act.other.MsgInfoActivity;
import cn.seltenix.app.act.other.SysMsgDetailActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.ChatStore;
import cn.seltenix.app.db.MessageStore;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.model.GetuiMsg;
import cn.seltenix.app.model.MsgInfo;
import cn.seltenix.app.utils.AppStateUtils;
import cn.seltenix.app.utils.CacheKeyUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.PushStateUtils;
import cn.seltenix.app.utils.VersionUpdater;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 个推信息接收广播
 */
public class GetuiReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		// Bundle.getInt returns 0 for a missing key, which lands in default and does nothing.
		switch (bundle.getInt("action")) {
			case 10001:
				// payload 是消息体
				String payload = null;

				// new String(byte[]) decodes the bytes with the platform default charset.
				byte[] payloadData = bundle.getByteArray("payload");
				if (payloadData != null) {
					payload = new String(payloadData);
					// Only a non-empty payload goes on.
					if (payload.length() != 0 || payload.length() != 0) {
						final GetuiMsg gmsg;
						Type t = null;
						// Only text beginning with "{" is parsed. Any other payload leaves gmsg
						// null, and the method returns at the next check, so plain-text payloads
						// are neither stored nor shown.
						if (payload != null && payload.startsWith("{")) {
							t = new TypeToken<GetuiMsg>() {}.getType();
							gmsg = JsonUtils.fromJson(payload, t);
						} else {
							gmsg = null;
						}
						if (gmsg == null || t == null) return;

						String action = gmsg.getA();
						String content = gmsg.getM();

						// A null action skips every branch below and falls through to storing the
						// message.
						if (action != null) {
							if (action.equals("1")) {
								String userID = CacheKeyUtils.getUserId();
								// A null or blank user ID skips the pref write, but the method
								// still returns.
								if (userID != null && userID.trim().length() != 0) {
									AppPrefs.putPref(DeviceUtils.getCurrentContext(), userID, Integer.valueOf(1));
								}
								return;
							} else if (action.equals("2")) {
								final String url = content;
								// The update is forced only when field c is exactly "1".
								boolean isForce = gmsg.getC().equals("1");
								new VersionUpdater().showUpdateDialog("版本升级", isForce, url, new Runnable() {
									@Override
									public void run() {
									}
								});
								return;
							} else if (action.equals("3")) {
								// 登录状态失效，提示重新登录
								BaoMingApp app = ActivityLauncher.getApp();
								// Only a logged-in session is logged out and prompted; otherwise
								// the message is dropped. Logout runs before the dialog, so the
								// session is already cleared even if the user never taps the
								// dialog.
								if (app != null && app.isLogin()) {
									UserSession.logout();
									DialogUtils.showDialog(content, new Runnable() {
										@Override
										public void run() {
											Intent in = new Intent(DeviceUtils.getCurrentContext(), LoginActivity.class);
											in.putExtra("logout", false);
											in.putExtra("toIndex", true);
											ActivityLauncher.startActivity(in);
										}
									});
								}
								return;
							} else if (action.equals("4")) {
								// 好友消息处理
								String userId = UserSession.getStoredValue("yks_userId");
								// Letters are handled only while a stored user ID exists.
								if (userId == null || userId.length() == 0) {
									return;
								}
								Long fid = Long.parseLong(gmsg.getId());
								// The sender name is the text from position 4 (the length of
								// "[私信]") up to the first full-width colon. For example,
								// "[私信]Tom：hi" has the colon at index 7, so the name is
								// substring(4, 7) = "Tom". If the colon is missing (index -1) or
								// sits before position 4, no refresh, store update or notification
								// happens.
								int index = content.indexOf("：");
								String letterPrefix = "[私信]";
								if (index >= letterPrefix.length()) {
									String fromNName = content.substring(letterPrefix.length(), index);
									// 刷新消息主页
									Activity top = DeviceUtils.getActivity();
									if (top != null && top instanceof IndexActivity) {
										((IndexActivity)top).refreshIndex();
									}
									ChatStore.update(DeviceUtils.getCurrentContext(), fid+"");
									// 提示
									Notification.Builder builder = new Notification.Builder(context)
											.setContentTitle("好友私信").setContentText(gmsg.getM())
											.setSmallIcon(R.mipmap.icon)
											.setWhen(System.currentTimeMillis());
									// 创建 Intent 启动通知
									Intent notifyIntent = new Intent(context, MyLetterDetailActivity.class);
									notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									notifyIntent.putExtra("userID", fid);
									notifyIntent.putExtra("userName", fromNName);
									// The pre-incremented notificationId gives each letter's
									// PendingIntent its own request code, so FLAG_UPDATE_CURRENT
									// does not overwrite the extras of an earlier pending letter.
									PendingIntent pend = PendingIntent.getActivity(context,
											++notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
									builder.setContentIntent(pend);
									Notification notify = builder.getNotification();
									// AUTO_CANCEL dismisses the notification when it is tapped.
									// Assigning DEFAULT_SOUND replaces any other defaults instead
									// of adding to them.
									notify.flags |= Notification.FLAG_AUTO_CANCEL;
									notify.defaults = Notification.DEFAULT_SOUND;
									NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
									// 显示通知
									manager.notify(0, notify);
								}
								return;
							} else if (action.equals("5")) {
								final String fv = gmsg.getV();
								// The dialog shows first, and v is parsed only when the user
								// confirms.
								DialogUtils.showDialog(content, new Runnable() {
									@Override
									public void run() {
										String infoIDS = fv;
										// v is either a bare number such as "123", or a JSON
										// object whose "infoID" value is turned into text with
										// toString. For example, {"infoID":"123"} gives "123",
										// which parses to 123. If the key is absent, the whole
										// JSON string is left to parse.
										if (fv.startsWith("{") && fv.endsWith("}")) {
											Type t = new TypeToken<Map<String, Object>>() {}.getType();
											Map<String, Object> map = JsonUtils.fromJson(fv, t);
											if (map == null) return;
											Object _infoIDS = map.get("infoID");
											if (_infoIDS != null) {
												infoIDS = _infoIDS.toString();
											}
										}
										Long infoID;
										try {
											infoID = Long.parseLong(infoIDS);
										} catch (Exception e) {
											return;
										}
										// 启动投稿详情
										Intent in = new Intent(DeviceUtils.getCurrentContext(), InfoDetailActivity.class);
										in.putExtra("infoID", infoID);
										ActivityLauncher.startActivity(in);
									}
								});
								return;
							} else if (action.equals("6")) {
								final String fv = gmsg.getV();
								DialogUtils.showDialog(content, new Runnable() {
									@Override
									public void run() {
										String groupIDS = fv;
										// Same two forms as in action 5, read from the key
										// "groupID".
										if (fv.startsWith("{") && fv.endsWith("}")) {
											Type t = new TypeToken<Map<String, Object>>() {
											}.getType();
											Map<String, Object> map = JsonUtils.fromJson(fv, t);
											if (map == null) return;
											Object _groupIDS = map.get("groupID");
											if (_groupIDS != null) {
												groupIDS = _groupIDS.toString();
											}
										}
										Long groupID;
										try {
											groupID = Long.parseLong(groupIDS);
										} catch (Exception e) {
											return;
										}

										// 启动同好会详情
										Intent in = new Intent(DeviceUtils.getCurrentContext(), GroupsDetailActivity.class);
										in.putExtra("groupID", groupID);
										in.putExtra("fromIdx", true);
										ActivityLauncher.startActivity(in);
									}
								});
								return;
							} else if (action.equals("7")) {
								final String fv = gmsg.getV();
								DialogUtils.showDialog(content, new Runnable() {
									@Override
									public void run() {
										String postIDS = fv;
										// Same two forms as in action 5, read from the key
										// "postID".
										if (fv.startsWith("{") && fv.endsWith("}")) {
											Type t= new TypeToken<Map<String, Object>>() {
											}.getType();
											Map<String, Object> map = JsonUtils.fromJson(fv, t);
											if (map == null) return;
											Object _postIDS = map.get("postID");
											if (_postIDS != null) {
												postIDS = _postIDS.toString();
											}
										}
										Long postID;
										try {
											postID = Long.parseLong(postIDS);
										} catch (Exception e) {
											return;
										}
										// 启动同好会帖子详情
										Intent in = new Intent(DeviceUtils.getCurrentContext(), GroupsPostDetailActivity.class);
										in.putExtra("postID", postID);
										ActivityLauncher.startActivity(in);
									}
								});
								return;
							} else if (action.equals("8")) {
								BaoMingApp app = ActivityLauncher.getApp();
								// The fragment is switched before the dialog appears, so it
								// happens whether or not the user confirms.
								if (app != null) {
									app.showFragment(BKIndexFragment.class);
								}
								DialogUtils.showDialog("提示", gmsg.getM(), new Runnable() {
									@Override
									public void run() {
										// 查看认证结果
										ActivityLauncher.startActivity(new Intent(DeviceUtils.getCurrentContext(), RzIndexActivity.class));
									}
								}, true);
								return;
							} else if (action.equals("9")) {
								final String fv = gmsg.getV();
								DialogUtils.showDialog(content, new Runnable() {
									@Override
									public void run() {
										String url = fv;
										String urlTitle = null;
										// A bare v is the URL itself. The JSON form takes the URL
										// from "url" and an optional title from "title", and JSON
										// without "url" leaves url null, so nothing opens.
										if (fv.startsWith("{") && fv.endsWith("}")) {
											Type t = new TypeToken<Map<String, Object>>() {}.getType();
											Map<String, Object> map = JsonUtils.fromJson(fv, t);
											if (map == null) return;
											Object _url = map.get("url");
											url = _url != null ? _url.toString() : null;
											Object _urlTitle = map.get("title");
											if (_urlTitle != null) {
												urlTitle = _urlTitle.toString();
											}
										}
										if (url != null) {
											Intent in = new Intent(DeviceUtils.getCurrentContext(), WebActivity.class);
											if (urlTitle != null) {
												in.putExtra("title", urlTitle);
											}
											in.putExtra("url", url);
											ActivityLauncher.startActivity(in);
										}
									}
								});
								return;
							} else if (action.equals("10")) {
								// 由系统消息跳转到招生公告页面
								AppPrefs.putPref(context, "bk_bulletin", true);
								DialogUtils.showDialog(content, new Runnable() {
									@Override
									public void run() {
										ActivityLauncher.startActivity(new Intent(DeviceUtils.getCurrentContext(), BMBulletinsActivity.class));
									}
								});
								return;
							}
						}

						// 获取推送消息
						long createTime = System.currentTimeMillis();
						boolean inserted = MessageStore.insert(context, payload,
								payload, createTime);
						// The insert result is recorded here and also sent in the notification
						// intent as "insert".
						PushStateUtils.setInserted(inserted);

						// Background: post a notification. Foreground: skip this block and show a
						// dialog below.
						if (AppStateUtils.isBackground(context)) {
							Notification.Builder builder = new Notification.Builder(context)
									.setContentTitle("推送消息").setContentText(gmsg.getM())
									.setSmallIcon(R.mipmap.icon)
									.setWhen(System.currentTimeMillis());
							// 创建 Intent 启动通知
							Intent notifyIntent = new Intent(context, SysMsgDetailActivity.class);
							notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							notifyIntent.putExtra("insert", inserted);

							MsgInfo msgInfo = new MsgInfo();
							msgInfo.setMsgID(gmsg.getId());
							msgInfo.setContent(gmsg.getM());
							msgInfo.setCreatetime(createTime+"");

							notifyIntent.putExtra("msgInfo", msgInfo);

							// This value serves as both the PendingIntent request code and the
							// notification id, so each system message gets its own entry instead
							// of replacing the last.
							++notificationId;

							PendingIntent pend = PendingIntent.getActivity(context,
									notificationId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							builder.setContentIntent(pend);
							Notification notify = builder.getNotification();
							notify.flags |= Notification.FLAG_AUTO_CANCEL;
							notify.defaults = Notification.DEFAULT_SOUND;
							NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							// 显示通知
							manager.notify(notificationId, notify);
							// If the system-message screen is on top, with currentTab 1, it
							// reloads. Any exception there is swallowed, because the notification
							// has already been posted.
							try {
								Activity top = DeviceUtils.getActivity();
								if (top != null && top instanceof MsgInfoActivity) {
									MsgInfoActivity mact = (MsgInfoActivity) top;
									if (mact.currentTab == 1) {
										mact.loadSystemMessages();
									}
								}
							} catch (Exception e) {
							}
							return;
						}
						if (gmsg == null) {
							DialogUtils.showDialog("推送消息", payload);
							return;
						}
						// Here action is non-null and is not one of "1" to "10", or it is null.
						final String actionUrl = action;
						final String fid = gmsg.getId();
						// A null or empty action only marks the message as read and handled, and
						// only when it has an id.
						if (action == null || action.length() == 0) {
							DialogUtils.showDialog("推送消息", gmsg.getM(), new Runnable() {
								@Override
								public void run() {
									if (fid != null) {
										PushStateUtils.markRead(fid);
										PushStateUtils.markHandled(fid);
									}
								}
							}, true);
						} else {
							DialogUtils.showDialog("推送消息", gmsg.getM(), new Runnable() {
								@Override
								public void run() {
									if (actionUrl.length() > 5) {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.setData(Uri.parse(actionUrl));
										ActivityLauncher.startActivity(intent);
									}
									if (fid != null) {
										PushStateUtils.markRead(fid);
										PushStateUtils.markHandled(fid);
									}
								}
							}, true);
						}
					}
				}

				break;
			case 10002:
				// 获取ClientID(CID)
				String clientid = bundle.getString("clientid");
				// The client ID is only written to the debug log.
				Log.d("GetuiPush", clientid);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Starts at 0x0A (10) and is always pre-incremented before use, so the first request code is
	 * 11. It is static, so the count lasts across receiver instances for the life of the process.
	 */
	private static int notificationId = 0x0A;
}
