/*
 * Posts status-bar notifications that use a custom layout, and keeps a count of posts for each
 * notification slot. onReceive handles one alarm action. It calls checkRunning to refresh the
 * static isRunning flag, then passes the body to addAppNotify only when the app's package does not
 * own the first listed task. createNotification is a separate entry point that picks one of eight
 * fixed message texts by a type name, and each type has its own counter and notification id. Every
 * notification opens dzzActivity through the shared requestCode, and the counters decide the title
 * and number shown.
 */
package com.jaldetix.dzz;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.RemoteViews;

import com.sunsun.jg2.tw.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Holds its state in static and instance fields that are declared between and after the methods,
 * not at the top of the class.
 */
public class DzzReceiver extends BroadcastReceiver{
	private static final String TAG = "DzzReceiver";
	@Override
	public void onReceive(Context context, Intent intent){

		// Handles only this action string; a broadcast with any other action returns without doing
		// anything.
		if ("android.alarm.noti.action".equals(intent.getAction())) {
			String body = intent.getStringExtra("body");
			// The id defaults to 0 when the extra is absent, and it is only logged here.
			int id =  intent.getIntExtra("id", 0);
			Log.e(TAG, "the id is "+ id);
			// checkRunning has to run before the isRunning test because isRunning is static.
			// Without the call, the test would read the result left by the previous broadcast, or
			// false on the first one.
			checkRunning(context);
			// A notification is posted only when the app's package owns neither the top nor the
			// base activity of the first task that checkRunning examined.
			if(!isRunning)
				addAppNotify(context,body,id);

		}
	}
	/**
	 * Only checkRunning writes isRunning and isBackGround, and nothing in this class reads
	 * isBackGround. Both are static, so every receiver instance sees the same values.
	 */
	static boolean isRunning = false;
	static boolean isBackGround = false;
	/**
	 * Every PendingIntent built here uses this one request code with the same target activity.
	 * With FLAG_UPDATE_CURRENT, each new post updates that single pending intent instead of adding
	 * another.
	 */
	static int requestCode = 1001;

	/**
	 * Builds and posts the notification in slot 1 from the given body, using the static count1 to
	 * show how many posts have piled up. The id parameter does not take part in building the
	 * notification.
	 */
	public static void addAppNotify(Context ctx,String body,int id){
		int icon=R.drawable.pushicon;
		long when = System.currentTimeMillis();
		NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// The pattern contains literal spaces, so the text is padded on both sides. For example,
		// 14:05 becomes "     14:05    " in the timer view.
		SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("     HH:mm    ");
		String timeText = formatter.format(new Date(System.currentTimeMillis()));
		Resources res = ctx.getResources();
		String appName = res.getString(R.string.app_name);
		RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
		contentView.setImageViewResource(R.id.image, R.drawable.pushicon);
		// The title changes once a post has already happened. At count1 = 0 it is the app name;
		// after two earlier posts (count1 = 2) it reads "3 new notification ".
		if(count1>0){
			contentView.setTextViewText(R.id.title,(count1+1)+" new notification ");
		}else{
			contentView.setTextViewText(R.id.title, appName);
		}

		contentView.setTextViewText(R.id.text, body);
		contentView.setTextViewText(R.id.timer,  timeText);
		// Both branches put count1 + 1 into the number view, because the else branch's "1" is
		// exactly what count1 + 1 gives at zero.
		if(count1>0){
			contentView.setTextViewText(R.id.notinumber, ""+(count1+1));
		}else{
			contentView.setTextViewText(R.id.notinumber,  "1");
		}

		Notification.Builder builder = new Notification.Builder(ctx);
		builder.setContent(contentView);
		builder.setSmallIcon(icon);

		// The empty title and text set on the builder sit alongside the custom content view, which
		// carries the visible title, body, time and number.
		builder.setContentText("");
		builder.setWhen(when);

		builder.setContentTitle("");
		builder.setAutoCancel(true);
		// Requests only the default sound, not the default vibration or lights.
		builder.setDefaults(Notification.DEFAULT_SOUND);
		Intent intent = new Intent(ctx, dzzActivity.class);
		// NEW_TASK lets the activity start from the notification, which has no activity context.
		// CLEAR_TOP finishes any activities above an existing dzzActivity instance so that
		// instance comes to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();
		// Notification id 1 replaces whatever is shown in slot 1, including a "tili" post from
		// createNotification. count1 is incremented afterwards, so the next post shows the higher
		// count.
		nm.notify(1, notification);
		count1++;
	}
	/**
	 * Compares szType against eight type names, ignoring case. The names differ, so at most one
	 * branch runs; an unknown type posts nothing, and a null szType throws on the first
	 * comparison. Each branch fills the shared layout with its own fixed text and icon, sets the
	 * given title and content on the builder, and posts to its own slot. The sec parameter does
	 * not affect the result.
	 */
	public void createNotification(Context ctx,String szType,String title,String content,int sec){
		NotificationManager nm = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// Uses the same padded time format as addAppNotify.
		SimpleDateFormat    formatter    =   new    SimpleDateFormat    ("     HH:mm    ");
		String timeText = formatter.format(new Date(System.currentTimeMillis()));
		// "tili" shares count1 and slot 1 with addAppNotify, so posts from either path raise the
		// same count and replace each other.
		if(szType.equalsIgnoreCase("tili")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count1>0){
				contentView.setTextViewText(R.id.title,(count1+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}

			// The only parts of this branch that differ from the others are this fixed body text,
			// the counter and the slot id.
			contentView.setTextViewText(R.id.text, " ('\u2299v\u2299')\u54aa\u563b\u563b~\u5feb\u56de\u4f86\u628a\u4f60\u6eff\u6eff\u7684\u9ad4\u529b\u82b1\u4e00\u82b1\uff0c\u4e0d\u7136\u53ef\u662f\u5f88\u6d6a\u8cbb\u7684\u9006\uff01");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count1>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count1+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);

			// Unlike addAppNotify, this builder takes the caller's title and content, and it sets
			// no default sound.
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			nm.notify(1, notification);
			count1++;
		}

		// This branch and each one after it pairs its own instance counter (count2 to count8) with
		// a matching slot id from 2 to 8.
		if(szType.equalsIgnoreCase("zhanqi")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count2>0){
				contentView.setTextViewText(R.id.title,(count2+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, "\\('\u2299\u53e3\u2299')/\u4f60\u7684\u6230\u65d7\u6eff\u60f9\uff01\u5feb\u56de\u4f86\u6253PVP\u6d3b\u52d5\u8fa3\uff01");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count2>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count2+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);

			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 2 belongs to "zhanqi" alone, so this post replaces only earlier "zhanqi" posts.
			nm.notify(2, notification);


			// The counter is incremented after notify, following the same order as the other
			// branches.
			count2++;
		}
		if(szType.equalsIgnoreCase("lunch")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count3>0){
				contentView.setTextViewText(R.id.title,(count3+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, " ('=v=')\u4e2d\u5348\u4f11\u606f\u6642\u9593\u5230\u54e9\uff0c\u56de\u4f86\u5403\u500b\u706b\u934b\u518d\u4e0a\u5427\uff01");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count3>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count3+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 3 belongs to "lunch" only.
			nm.notify(3, notification);
			count3++;
		}

		if(szType.equalsIgnoreCase("dinner")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count4>0){
				contentView.setTextViewText(R.id.title,(count4+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, " ('=v=')\u809a\u5b50\u9913\u4e86\u54aa\uff1f\u5feb\u584a\u56de\u4f86<\u91d1\u5149\u7fa4\u4fe0\u50b3>\u5403\u5403\u706b\u934b\u5427\uff5e");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count4>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count4+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 4 belongs to "dinner" only.
			nm.notify(4, notification);
			count4++;
		}

		// "long_time1", "long_time2" and "long_time3" show the same fixed text. They still post to
		// separate slots 5, 6 and 7 with separate counters, so they can appear side by side.
		if(szType.equalsIgnoreCase("long_time1")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count5>0){
				contentView.setTextViewText(R.id.title,(count5+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count5>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count5+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 5 belongs to "long_time1" only.
			nm.notify(5, notification);
			count5++;
		}

		if(szType.equalsIgnoreCase("long_time2")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count6>0){
				contentView.setTextViewText(R.id.title,(count6+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}

			contentView.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count6>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count6+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 6 belongs to "long_time2" only.
			nm.notify(6, notification);
			count6++;
		}

		if(szType.equalsIgnoreCase("long_time3")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count7>0){
				contentView.setTextViewText(R.id.title,(count7+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, " \u4e3b\u4eba\uff0c\u4f60\u5feb\u56de\u4f86\uff0c\u5728\u6210\u70ba\u81f3\u5c0a\u5f37\u8005\u7684\u8def\u4e0a\u4e0d\u80fd\u6709\u7d72\u6beb\u7684\u9b06\u61c8");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count7>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count7+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			// Slot 7 belongs to "long_time3" only.
			nm.notify(7, notification);
			count7++;
		}

		// "world_boss" uses count8 and slot 8.
		if(szType.equalsIgnoreCase("world_boss")){
			int icon = R.drawable.icon;
			long when = System.currentTimeMillis();
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(), R.layout.customnotification);
			contentView.setImageViewResource(R.id.image, R.drawable.icon);
			if(count8>0){
				contentView.setTextViewText(R.id.title,(count8+1)+" new notification ");
			}else{
				contentView.setTextViewText(R.id.title, "\u91d1\u5149\u7fa4\u4fe0\u50b3");
			}
			contentView.setTextViewText(R.id.text, "(o\u2299\u53e3\u2299)\uff01\u81ed\u5c41\u7684\u708e\u9b54BOSS\u51fa\u4f86\u8fa3\uff01\u5feb\u53bb\u63cd\u6241\u4ed6\u5427\uff5e");
			contentView.setTextViewText(R.id.timer,  timeText);
			if(count8>0){
				contentView.setTextViewText(R.id.notinumber, ""+(count8+1));
			}else{
				contentView.setTextViewText(R.id.notinumber,  "1");
			}

			Notification.Builder builder = new Notification.Builder(ctx);
			builder.setContent(contentView);
			builder.setSmallIcon(icon);
			builder.setContentText(content);
			builder.setWhen(when);
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			Intent intent = new Intent(ctx, dzzActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK   | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(contentIntent);

			Notification notification = builder.build();
			nm.notify(8, notification);
			count8++;
		}
	}

	/**
	 * count2 to count8 are instance fields that start at 0. Their counts last only as long as the
	 * DzzReceiver object whose createNotification is called, while count1 is static and shared
	 * across instances.
	 */
	private int count2;
	private int count3;
	private int count4;
	private int count5;
	private int count6;
	private int count7;
	private int count8;
	/**
	 * count1 is static because the static addAppNotify reads and increments it. It also lets the
	 * count carry over between receiver instances within the same process.
	 */
	private static int count1 = 0;

	/**
	 * Asks ActivityManager for up to 100 running tasks and compares them with
	 * UserInfo.packageName. isRunning reflects only the first task. isBackGround reflects whether
	 * any task in the list belongs to the package.
	 */
	public static void checkRunning(Context ctx) {
		ActivityManager am=(ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = UserInfo.packageName;
		// The first element is the task treated as foreground, and the isRunning test depends on
		// this ordering.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		// With no running task the app is not in the foreground
		if(!list.isEmpty() && (list.get(0).topActivity.getPackageName().equals(packageName)||list.get(0).baseActivity.getPackageName().equals(packageName))) {
			isRunning = true;
		}
		else
			isRunning = false;


		// The loop stops at the first task whose top or base activity matches, leaving
		// isBackGround true. When the list is empty the loop does not run, so isBackGround keeps
		// its previous value.
		for (int i = 0; i < list.size(); i++) {
			ActivityManager.RunningTaskInfo  taskInfo = list.get(i);
			// Logs at error level the top activity class of each task it examines, up to and
			// including the first match.
			Log.e("Class", taskInfo.topActivity.getClassName());
			if (taskInfo.topActivity.getPackageName().equals(packageName)||taskInfo.baseActivity.getPackageName().equals(packageName)) {
				isBackGround = true;
				break;
			}else
				isBackGround = false;
		}
	}

}
