/*
 * Posts an ongoing status-bar notification for a song, with a custom layout that shows the title
 * and holds playback controls. The constructor fetches the notification manager, sets the ticker
 * text, icon and time, then calls setListeners to attach a PendingIntent to each tap target before
 * posting. Every target reopens MainActivity, and the control buttons add a "DO" extra naming
 * their action.
 */
package com.beltetro.musicplayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyNotification extends Notification {
	private Context ctx;
	private NotificationManager mNotificationManager;
	
	@SuppressLint("NewApi")
	public MyNotification(Context parentContext, String songTitle) {
		ctx = parentContext;
		String ns = Context.NOTIFICATION_SERVICE;
		mNotificationManager = (NotificationManager) parentContext.getSystemService(ns);

		int icon = R.drawable.play;
		CharSequence tickerText = songTitle;
		long when = System.currentTimeMillis();
		
		Notification.Builder builder = new Notification.Builder(parentContext);
		Notification notification = builder.getNotification();
		notification.when = when;
		notification.tickerText = tickerText;
		notification.icon = icon;

		RemoteViews contentView = new RemoteViews(parentContext.getPackageName(), R.layout.notification_layout);
		contentView.setTextViewText(R.id.notification_title, songTitle);
		
		// This must run after ctx is assigned, since setListeners builds every intent from it.
		setListeners(contentView);
		
		notification.contentView = contentView;
		// The ongoing flag keeps the user from swiping the notification away.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		
		// A fixed id means a later post replaces this entry instead of adding a second one.
		mNotificationManager.notify(548853, notification);
	}
	
	public void setListeners(RemoteViews view){
		Intent notificationIntent = new Intent(ctx, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 기존의 액티비티보다 먼저 띄우기.
		PendingIntent MainActivityIntent = PendingIntent.getActivity(ctx,
				0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); // 클릭 리스너 설정.
		view.setOnClickPendingIntent(R.id.notification_main, MainActivityIntent);

		
		Intent backIntent = new Intent(ctx, MainActivity.class);
		backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		backIntent.putExtra("DO", "back");

		// Each control gets its own request code (2, 3, 1, 5). Android ignores extras when
		// matching PendingIntents, so a shared code would make the buttons share one intent and
		// one "DO" value.
		PendingIntent backPI = PendingIntent.getActivity(ctx, 2,
				backIntent, 0);
		
		view.setOnClickPendingIntent(R.id.skip_back_notification, backPI);

		Intent pauseIntent = new Intent(ctx, MainActivity.class);
		pauseIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pauseIntent.putExtra("DO", "pause");

		PendingIntent pausePI = PendingIntent.getActivity(ctx, 3,
				pauseIntent, 0);

		view.setOnClickPendingIntent(R.id.pause_notification, pausePI);
		
		Intent skipIntent = new Intent(ctx, MainActivity.class);
		skipIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		skipIntent.putExtra("DO", "skip");

		PendingIntent skipPI = PendingIntent.getActivity(ctx, 1,
				skipIntent, 0);

		view.setOnClickPendingIntent(R.id.skip_notification, skipPI);
		
		
		Intent endIntent = new Intent(ctx, MainActivity.class);
		endIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		endIntent.putExtra("DO", "end");

		// Code 5 is used by no other button, so the "end" extra stays distinct.
		PendingIntent endPI = PendingIntent.getActivity(ctx, 5,
				endIntent, 0);

		view.setOnClickPendingIntent(R.id.end_notification, endPI);
	}
}
