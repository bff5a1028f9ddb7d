/*
 * Lists the files of the public music folder, sorted by name, and plays the one tapped, keeping
 * one MediaPlayer at a time. Notification buttons come back as intents with a "DO" extra, which
 * onNewIntent handles both at launch and on later delivery. The player and index are static so
 * they survive a recreated activity.
 */
package com.beltetro.musicplayer;

import java.io.*;
import java.util.*;

import android.app.*;
import android.content.*;
import android.media.*;
import android.os.*;
import android.view.*;
import android.widget.*;

public class MainActivity extends ListActivity {
	static MediaPlayer player;
	static int current;
	File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
	String[] songs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null means the folder can't be read, giving an empty list; sorting keeps positions in
		// step with displayed rows.
		songs = dir.list();
		if (songs == null)
			songs = new String[0];
		Arrays.sort(songs);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, songs));
		// Lets the launching intent's action run too.
		onNewIntent(getIntent());
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		play(position);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getStringExtra("DO");
		// Adding the length keeps it non-negative: back from 0 with 3 songs gives (0+3-1)%3 = 2.
		if ("back".equals(action))
			play((current + songs.length - 1) % songs.length);
		else if ("skip".equals(action))
			play((current + 1) % songs.length);
		else if ("pause".equals(action)) {
			if (player.isPlaying())
				player.pause();
			else
				player.start();
		} else if ("end".equals(action)) {
			player.stop();
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(548853);
			finish();
		}
	}

	void play(int position) {
		// The old player is released before a new one replaces it.
		if (player != null)
			player.release();
		current = position;
		player = new MediaPlayer();
		try {
			player.setDataSource(dir + "/" + songs[position]);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new MyNotification(this, songs[position]);
	}
}
