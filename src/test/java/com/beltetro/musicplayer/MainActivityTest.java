/*
 * Robolectric tests drive MainActivity through list clicks and its notification's buttons,
 * checking the song the notification names and the player's state. playFirstRow makes c, a and b
 * in the music folder so the sorted list starts with a, and lets ShadowMediaPlayer accept any
 * source. press clicks a button in the posted notification's view, then starts a new activity from
 * the captured intent. That activity rebuilds the list while the static player and index carry
 * over.
 */
package com.beltetro.musicplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity activity;

	void playFirstRow() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		for (String song : "c a b".split(" "))
			new File(new MainActivity().dir, song).mkdirs();
		activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(activity.getListView()).performItemClick(0);
	}

	// Starts MainActivity with the intent of a notification button, as when it was closed.
	Notification press(int id) {
		var notifications = shadowOf(activity.getSystemService(NotificationManager.class));
		notifications.getNotification(548853).contentView.apply(activity, null).findViewById(id).performClick();
		activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		return notifications.getNotification(548853);
	}

	@Test
	public void emptyMusicFolderListsNothing() {
		assertEquals(0, Robolectric.setupActivity(MainActivity.class).getListAdapter().getCount());
	}

	@Test
	public void rowPlaysSortedSongAndBodyKeepsIt() {
		playFirstRow();
		assertEquals("a", press(R.id.notification_main).tickerText);
	}

	@Test
	public void backAndSkipWrapAround() {
		playFirstRow();
		// Back from a at index 0 gives (0+2)%3 = 2, c; skip then wraps to index 0, a.
		assertEquals("c", press(R.id.skip_back_notification).tickerText);
		assertEquals("a", press(R.id.skip_notification).tickerText);
	}

	@Test
	public void pauseToggles() {
		playFirstRow();
		press(R.id.pause_notification);
		assertFalse(MainActivity.player.isPlaying());
		press(R.id.pause_notification);
		assertTrue(MainActivity.player.isPlaying());
	}

	@Test
	public void endStopsAndFinishes() {
		playFirstRow();
		// End cancels the notification, so the lookup finds none.
		assertNull(press(R.id.end_notification));
		assertFalse(MainActivity.player.isPlaying());
		assertTrue(activity.isFinishing());
	}
}
