/*
 * Robolectric tests that start GameMID as a device would and check its layout, screen sizing,
 * language, ads, shortcut, volume, analytics and back key. launch() fully sets up the activity,
 * size() relaunches it under new resource qualifiers, and key() sends a key press and then drains
 * the main looper so posted work has run. Most results are read from static fields, so each launch
 * overwrites the last one's values, and tests prime state such as a canvas status before sending
 * keys.
 */
package iec.harbourattack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(MIDletTestRunner.class)
public class GameMIDTest
{
	/**
	 * Kept so later tests can stop, pause and resume the launched activity.
	 */
	ActivityController<? extends Activity> controller;

	// Starts the manifest's launcher activity from its launcher intent, as a device does.
	GameMID launch() throws Exception {
		// The application id iec.harbourattack.free differs from the Java package; without a
		// launcher activity in the manifest this gives null and the next line throws.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("iec.harbourattack.free");
		// setup() runs create, start, resume and makes the activity visible, so sizeEvent and
		// startApp have already run.
		controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		return (GameMID) controller.get();
	}

	static void key(GameMID gm, int keyCode) {
		gm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Lets a posted dialog or layout change happen before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launch_showsCanvasBannerAndLoadedAd() throws Exception {
		GameMID gm = launch();
		assertSame(GameMID.sc, gm.layout.getChildAt(0));
		assertSame(gm.localIECBanner, gm.layoutAll.getChildAt(1));
		assertSame(gm.adView, gm.layoutAll.getChildAt(2));
		assertEquals(50, gm.adView.getHeight());
		assertEquals(Color.BLACK, ((ColorDrawable) gm.adView.getBackground()).getColor());
	}

	void size(String qualifiers) throws Exception {
		// Changing the configuration and launching again reruns sizeEvent, which overwrites the
		// static values.
		RuntimeEnvironment.setQualifiers(qualifiers);
		launch();
	}

	@Test
	public void sizeEvent_picksLayoutByScreenSize() throws Exception {
		// 240×320 stays as is with L_DPI and font 15, while 320×470 is raised to a logical height
		// of 480 with M_DPI and font 20.
		size("w240dp-h320dp");
		assertEquals(240, Set.width);
		assertEquals(320, Set.height);
		assertEquals(Image.RES_TYPE.L_DPI, Image.mResDPI);
		assertEquals(15, Menu.fontSizeHA);
		size("w320dp-h470dp");
		assertEquals(480, Set.height);
		assertEquals(Image.RES_TYPE.M_DPI, Image.mResDPI);
		assertEquals(20, Menu.fontSizeHA);
		size("w480dp-h800dp");
		assertEquals(800, Set.height);
		assertEquals(Image.RES_TYPE.H_DPI, Image.mResDPI);
		assertEquals(1, GameMID.scalex, 0);
		// Scale is physical over logical per axis: 240×400 is drawn on a 480×800 logical screen,
		// so scaley is 400/800 = 0.5.
		size("w240dp-h400dp");
		assertEquals(480, Set.width);
		assertEquals(800, Set.height);
		assertEquals(0.5f, GameMID.scaley, 0);
		assertEquals(Image.RES_TYPE.H_DPI, Image.mResDPI);
		// Tall screens use a 540×960 logical size with H_DPI_540; at 600×1024 the axes differ,
		// scalex 600/540 and scaley 1024/960.
		size("w480dp-h854dp");
		assertEquals(540, Set.width);
		assertEquals(960, Set.height);
		assertEquals(480 / 540f, GameMID.scalex, 0);
		assertEquals(Image.RES_TYPE.H_DPI_540, Image.mResDPI);
		size("w720dp-h1280dp");
		assertEquals(720 / 540f, GameMID.scaley, 0);
		assertEquals(15, SetValues.maxBirdV);
		size("w600dp-h1024dp");
		assertEquals(600 / 540f, GameMID.scalex, 0);
		assertEquals(1024 / 960f, GameMID.scaley, 0);
		assertEquals(10, SetValues.maxBirdV);
	}

	@Test
	public void language_onlyFranceIsFrench() throws Exception {
		// fr-rCA gives langue 1; only fr-rFR gives 2 and selects the French image set.
		size("fr-rCA");
		assertEquals(1, GameMID.langue);
		size("fr-rFR");
		assertEquals(2, GameMID.langue);
		assertEquals(Image.LANGUAGE_TYPE.FRANCE_fr, Image.mLanguage);
	}

	@Test
	public void removeADmob_fromAnyThread_onlyOnce() throws Exception {
		GameMID gm = launch();
		// Both calls run off the main thread; once the looper drains only one child is left, so
		// the second removal takes nothing more.
		Thread t = new Thread(() -> { gm.removeADmob(true); gm.removeADmob(true); });
		t.start();
		t.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gm.layoutAll.getChildCount());
		// Restoring twice still gives three children with the ad at index 2, so views are not
		// added twice.
		gm.removeADmob(false);
		gm.removeADmob(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, gm.layoutAll.getChildCount());
		assertSame(gm.adView, gm.layoutAll.getChildAt(2));
	}

	@Test
	public void addShortcut_broadcastsInstall() throws Exception {
		GameMID gm = launch();
		// Success is reported and the launcher's install broadcast carries app_name, the drawable
		// icon and an intent that starts GameMID.
		assertTrue(gm.addShortcut());
		Intent i = shadowOf(gm.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", i.getAction());
		assertEquals(gm.getString(iec.libs.utils.R.string.app_name), i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("iec.harbourattack.free:drawable/icon", icon.resourceName);
		Intent start = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GameMID.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void bannerClick_opensStorePage() throws Exception {
		GameMID gm = launch();
		gm.localIECBanner.performClick();
		Intent i = shadowOf(gm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage", i.getDataString());
	}

	@Test
	public void volumeKeys_changeMusicVolume() throws Exception {
		GameMID gm = launch();
		AudioManager audio = (AudioManager) gm.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 7 makes each step visible: up gives 8, then down twice gives 6.
		int volume = 7;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		key(gm, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(gm, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(gm, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void startAndStop_handGameToTracker() throws Exception {
		launch();
		// Exactly one start and one stop are logged; getLocalClassName keeps the full class name
		// because iec.harbourattack.free is not its prefix.
		controller.stop();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EasyTracker");
		assertEquals(2, logs.size());
		assertEquals("activityStart iec.harbourattack.GameMID", logs.get(0).msg);
		assertEquals("activityStop iec.harbourattack.GameMID", logs.get(1).msg);
	}

	@Test
	public void back_whilePlaying_pauses() throws Exception {
		GameMID gm = launch();
		// Status 1 puts the canvas in the game; back pauses it without leaving.
		GameMID.sc.status = 1;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertTrue(GameMID.sc.hb.isStop);
		assertEquals(1, GameMID.sc.status);
	}

	@Test
	public void back_whilePaused_leavesForMainMenu() throws Exception {
		GameMID gm = launch();
		GameMID.sc.status = 1;
		// Back while paused clears the pause and sets canvas and menu status to 0, whatever the
		// menu screen was.
		GameMID.sc.hb.isStop = true;
		MainCanvas.menu.status = 5;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertFalse(GameMID.sc.hb.isStop);
		assertEquals(0, GameMID.sc.status);
		assertEquals(0, MainCanvas.menu.status);
	}

	@Test
	public void back_onMenuScreen7_returnsToMainMenu() throws Exception {
		GameMID gm = launch();
		MainCanvas.menu.status = 7;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals(0, MainCanvas.menu.status);
		// Stepping out of screen 7 raises no quit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void back_onMainMenu_asksBeforeExit() throws Exception {
		GameMID gm = launch();
		MainCanvas.menu.status = 0;
		key(gm, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GameMID v1.0", shadowOf(dialog).getTitle());
		assertEquals("Quit the game?", shadowOf(dialog).getMessage());
		// Cancel keeps the activity running; a second back raises a new dialog whose confirm
		// finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(gm.isFinishing());
		key(gm, KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gm.isFinishing());
	}

	@Test
	public void pauseAndResume_pauseOnlyAGameInPlay() throws Exception {
		launch();
		// On the menu (status 0) pause and resume leave the game unpaused; with status 1, pausing
		// the activity pauses the game and resuming does not undo it.
		controller.pause().resume();
		assertFalse(GameMID.sc.hb.isStop);
		GameMID.sc.status = 1;
		controller.pause();
		assertTrue(GameMID.sc.hb.isStop);
		controller.resume();
		assertTrue(GameMID.sc.hb.isStop);
	}
}
