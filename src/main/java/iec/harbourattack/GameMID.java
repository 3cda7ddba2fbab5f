/*
 * Hosts a game canvas as an Android MIDlet, builds its screen with ad banners, chooses layout
 * constants for the screen height, and routes hardware keys to the game. onCreate runs first: it
 * sets the static gm and sc references, reads the locale, starts cross-sell and AdMob ads, and
 * stacks the canvas, a local promo banner and the AdView in one RelativeLayout. sizeEvent then
 * picks a height bucket and writes shared statics in Set, SetValues, Menu and Image that the rest
 * of the game reads. Back-key handling depends on the status fields of sc and MainCanvas.menu, so
 * those must exist before any key arrives.
 */
package iec.harbourattack;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import iec.adcrosssell.AdCrossSell;
import iec.harbourattack.free.R;

import java.util.Locale;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet
{
	static GameMID gm;
	/**
	 * Package names of home-screen apps whose favorites providers hasShortcut queries for an
	 * existing shortcut.
	 */
	private String[] launcherNames = new String[] { "com.android.launcher",
			"com.android.launcher2", "com.htc.launcher",
			"com.motorola.launcher", "com.motorola.dlauncher",
			"com.fede.launcher",
			"com.lge.launcher",
			"org.adw.launcher",
			"com.motorola.launcher", "com.motorola.dlauncher",
			"com.lge.launcher","com.gau.go.launcherex"};
	static MainCanvas sc;
	static String versionName;
	AudioManager audio;
	Display d;
	RelativeLayout layout,layoutAll;
	ImageView localIECBanner;
	/**
	 * Language code read elsewhere; stays 1 unless onCreate sees the French (France) locale, which
	 * sets it to 2.
	 */
	static byte langue = 1;
	/**
	 * Drawing scale factors, 1 unless sizeEvent maps the real screen onto a larger logical layout.
	 */
	static float scalex = 1,scaley = 1;
	/**
	 * Reference screen heights; sizeEvent buckets a real height by the midpoints between
	 * neighbouring values.
	 */
	static int h1 = 320;
	static int h2 = 400;
	static int h3 = 480;
	static int h4 = 800;
	static int h5 = 854;
	static int h6 = 960;
	static int h7 = 1280;
	AdView adView;
	/**
	 * Created in onCreate on the UI thread, so runnables posted to it can safely touch views.
	 */
	Handler hr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The static reference is set before anything else so code that reaches the activity
		// through gm finds it during the rest of setup.
		gm = this;
		hr = new Handler();
		d = Display.getDisplay(this);
		versionName = getVersionName(gm);
		Configuration config = getResources().getConfiguration();
		// Only an exact fr_FR locale matches; fr_CA or plain fr keep langue at 1 and the default
		// image language.
		if(config.locale.equals(Locale.FRANCE)){
			langue = 2;
			Image.setLanguage(Image.LANGUAGE_TYPE.FRANCE_fr);
		}
		AdCrossSell.initIECAdPlatform(this);
		AdCrossSell.initPhoneDatas(this);
		new AdCrossSell(this).showNotification();
		new AdCrossSell(gm).showFullScreen(false);
		sc = new MainCanvas(this);
		// The display must exist before the canvas is registered as its touch view, which is why d
		// is obtained first.
		d.setTouchView(sc);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		layout = new RelativeLayout(this);
		layoutAll = new RelativeLayout(this);
		// The canvas sits in its own layout so layoutAll can add and remove the banner and ad
		// views above it without touching the canvas.
		layout.addView(sc);
		if(localIECBanner == null){
			localIECBanner = new ImageView(this);
		}
		localIECBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
		localIECBanner.setImageResource(R.drawable.iec_banner);
		localIECBanner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage"));
				startActivity(intent);
			}
		});		
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.admob_banner_id));
		// The black background is applied only once an ad has loaded, so an empty ad slot stays
		// transparent over the game.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adView.setBackgroundColor(Color.BLACK);
				super.onAdLoaded();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Children are drawn in add order, so the canvas layer is at the bottom and the AdView,
		// added last, is drawn over the local banner; with no layout rules both sit at the top.
		layoutAll.addView(layout);
		layoutAll.addView(localIECBanner,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutAll.addView(adView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		setContentView(layoutAll);
	}

	public void removeADmob(final boolean isHide){
		// Posting to hr lets game code call this from any thread; the view changes run on the UI
		// thread.
		hr.post(new Runnable() {
			
			@Override
			public void run() {
				if(isHide){
					// The AdView's parent shows whether the ads are attached, which keeps a
					// repeated hide from removing twice and a repeated show from adding twice.
					if(adView.getParent() != null){
						layoutAll.removeView(localIECBanner);
						layoutAll.removeView(adView);
					}
				} else {
					if(adView.getParent() == null){
						layoutAll.addView(localIECBanner);
						layoutAll.addView(adView);
					}
				}
			}
		});		
	}
	
	public boolean addShortcut() {
		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutintent.putExtra("duplicate", false);
		// 应该有一个快捷方式的名字
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(iec.libs.utils.R.string.app_name));

		// 设置快捷方式的图标
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		// 设置快捷方式对应的Intent，即点击快捷方式后，启动哪个应用程序
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), GameMID.class));

		// 发送广播
		sendBroadcast(shortcutintent);
		// Returns true as soon as the broadcast is sent, whether or not any launcher created the
		// shortcut.
		return true;
	}
	private boolean hasShortcut() {
		boolean isInstallShortcut = false;
		// The loop does not stop at the first match; each launcher is queried and the result is
		// true if any reports a row titled with the trimmed app name.
		for(int i = 0; i < launcherNames.length; i++){
			String launcherName = launcherNames[i];
			final ContentResolver cr = getContentResolver();
			Uri CONTENT_URI = Uri.parse("content://" + launcherName + ".settings/favorites?notify=true");
			try {
				Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
						new String[] { getString(iec.libs.utils.R.string.app_name).trim() }, null);
				if (c != null && c.getCount() > 0) {
					isInstallShortcut = true;
					System.out.println(launcherName + " has short cut");
				} 
			} catch (Exception e) {
				// A launcher whose provider is missing or refuses access throws here and is
				// skipped without changing the result.
				continue;
			}
		}
		return isInstallShortcut;
	}

	@Override
	protected void destroyApp(boolean unconditional) {
	}

	@Override
	protected void pauseApp() {
		sc.hideNotify();
	}

	@Override
	protected void startApp() {
		sc.showNotify();
	}

	@Override
	protected void sizeEvent() {
		Set.width = getWidth();
		System.out.println("getWidth() "+getWidth());
		System.out.println("getHeight() "+getHeight());
		int h = getHeight();
		// Each test compares against the midpoint of two bucket heights: 360, 440, 640, 827 and
		// 907. For example, a height of 720 fails the first three and passes 720 < 827, so
		// Set.height becomes 800 with high-DPI images and no layout method is called.
		if(h < (h1 + h2) >> 1){
			Set.height = h1;
			set240x320();
			
		} else if(h < (h2 + h3) >> 1){
			Set.height = h2;//400
			set240x400();
			
		} else if(h < (h3 + h4) >> 1){
			Set.height = h3;//480
			set320x480();
		} else if(h < (h4 + h5) >> 1){
			Set.height = h4;//800*480
			Image.mResDPI = Image.RES_TYPE.H_DPI;
		} else if(h < (h5 + h6) >> 1){
			Set.height = h5;//854*480
			// An 854-high screen uses the 540x960 layout drawn at 480/540, about 0.889.
			scaley = 480/540f;
			scalex = 480/540f;
			set540x960();
		} else {
			// Any height of 907 or more lands here; the layout width decides bird speeds and
			// scale, and set540x960 then overwrites Set.width and Set.height with 540 and 960.
			Set.height = h;//1280*720 or 960*540
			System.out.println("这里加载了什么？"+Set.width+": "+Set.height);
			if(Set.width == 540){//960*540
				SetValues.incrBirdV = 4;
				SetValues.maxBirdV = 9;
			} else if(Set.width == 720){//1280*720
				// For 720 wide, scalex is 720/540 = 1.333 and scaley is set to match, keeping the
				// aspect ratio.
				scalex = Set.width / 540f;
				scaley = scalex;
				SetValues.incrBirdV = 5;
				SetValues.maxBirdV = 15;
			}else{//未知
				SetValues.incrBirdV = 4;
				// For other widths, e.g. 600, maxBirdV is 600/60 = 10 and scalex is 600/540, about
				// 1.11, while scaley uses the real height over 960, so the two can differ.
				SetValues.maxBirdV = Set.width / 60;
				scalex = Set.width / 540f;
				scaley = Set.height / 960f;
			}
			set540x960();
		}
		System.out.println("开始:屏幕的宽高:"+Set.width+":"+Set.height);
	}
	/**
	 * Fills the low-DPI layout constants for the smallest bucket; scale stays at its default of 1.
	 */
	private void set240x320(){
		Image.mResDPI = Image.RES_TYPE.L_DPI;
		SetValues.kuang_up_bian = 45;
		SetValues.kuang_bian = 10;
		SetValues.menuRate = 8;
		SetValues.menuStrX = 85;
		SetValues.menuStrY = 269;
		SetValues.menuItemW = 100;
		SetValues.menutitleX = 0;
		SetValues.menutitleY = 0;
		SetValues.bird1x = -10;
		SetValues.bird1y = 176;
		SetValues.bird2x = 164;
		SetValues.bird2y = 176;		
		SetValues.bird3x = 35;
		SetValues.bird3y = 106;
		SetValues.bird4x = 0;
		SetValues.bird4y = 66;		
		SetValues.bird5x = 129;
		SetValues.bird5y = 126;		
		SetValues.bird6x = 163;
		SetValues.bird6y = 78;		
		SetValues.gameKuang_H = 35;
		SetValues.gameKuang_y = 75;		
		SetValues.timeX = 8;
		SetValues.timeY = 6;
		SetValues.stageY = 6;
		SetValues.huntY = 280;
		SetValues.barW = 80;
		SetValues.barH = 10;
		SetValues.incrBirdV = 2;
		SetValues.maxBirdV = 4;
		SetValues.minBirdV = 0;		
		SetValues.maxshopV = 3;		
		Menu.fontSizeHA = 15;
	}
	public void set240x400(){
		// Lays out at 480x800 and draws at half scale, so 240x400 is reached by scaling the
		// 800-high layout by 0.5 on both axes.
		scaley = 400/800f;
		scalex = 240/480f;
		Image.mResDPI = Image.RES_TYPE.H_DPI;
		Set.width = 480;
		Set.height = 800;	
	}
	public void set320x480(){

		Image.mResDPI = Image.RES_TYPE.M_DPI;
		Menu.fontSizeHA = 20;
		SetValues.kuang_up_bian = 73;
		SetValues.kuang_bian = 20;
		SetValues.menuRate = 16;
		SetValues.menuStrX = 120;
		SetValues.menuStrY = 418;
		SetValues.menuItemW = 130;
		SetValues.menutitleX = 0;
		SetValues.menutitleY = 0;	
		SetValues.bird1x = -15;
		SetValues.bird1y = 264;
		SetValues.bird2x = 206;
		SetValues.bird2y = 264;		
		SetValues.bird3x = 22;
		SetValues.bird3y = 159;
		SetValues.bird4x = 0;
		SetValues.bird4y = 99;		
		SetValues.bird5x = 173;
		SetValues.bird5y = 189;		
		SetValues.bird6x = 204;
		SetValues.bird6y = 117;		
		SetValues.gameKuang_H = 40;
		SetValues.gameKuang_y = 78;		
		SetValues.timeX = 10;
		SetValues.timeY = 10;
		SetValues.stageY = 5;
		SetValues.huntY = 425;
		SetValues.barW = 100;
		SetValues.barH = 10;
		SetValues.incrBirdV = 2;
		SetValues.maxBirdV = 6;
		SetValues.minBirdV = 0;		
		SetValues.maxshopV = 3;		
	}
	/**
	 * Callers set bird speeds and scale before calling this, since it sets neither incrBirdV nor
	 * maxBirdV.
	 */
	private void set540x960(){
		Image.mResDPI = Image.RES_TYPE.H_DPI_540;
		SetValues.kuang_up_bian = 130;
		SetValues.kuang_bian = 30;
		SetValues.menuStrX = 201;
		SetValues.menuStrY = 846;	
		Set.width = 540;
		Set.height = 960;		
		Menu.fontSizeHA = 40;		
		SetValues.bird1x = -20;
		SetValues.bird1y = 570;
		SetValues.bird2x = 328;
		SetValues.bird2y = 570;		
		SetValues.bird3x = 70;
		SetValues.bird3y = 400;
		SetValues.bird4x = 0;
		SetValues.bird4y = 310;		
		SetValues.bird5x = 258;
		SetValues.bird5y = 455;		
		SetValues.bird6x = 326;
		SetValues.bird6y = 330;		
		SetValues.gameKuang_H = 0;
		SetValues.gameKuang_y = 125;		
		SetValues.timeX = 10;
		SetValues.timeY = 10;		
		SetValues.stageY = 8;	
		SetValues.huntY = 880;
		SetValues.barW = 150;
		SetValues.barH = 15;
		SetValues.minBirdV = 0;		
		SetValues.maxshopV = 5;		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		System.out.println("event:" + keyCode);
		// Every key returns true, so the default activity handling never runs; Back only leaves
		// the app through the confirm dialog.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_BACK:
			 // In game status 1, a paused game gets option 3 selected and then key -5, while an
			 // unpaused game gets key -6 only when gameState is 0.
			 if (sc.status == 1) {
				if (sc.hb.isStop) {
					sc.hb.selectStop = 3;
					sc.hb.keyPressed(-5);
				} else {
					if (sc.hb.gameState == 0) {
						sc.hb.keyPressed(-6);
					}
				}
			} else if (sc.status == 0) {
					if(MainCanvas.menu.status == 7){
						MainCanvas.menu.menuKey(-6);
					} else if(MainCanvas.menu.status == 0){// event for quit
								// The dialog title joins the app name and version;
								// setCancelable(false) means only Yes, which finishes the
								// activity, or No, which does nothing, can close it.
								new AlertDialog.Builder(this)
										.setIcon(R.drawable.icon)
										.setTitle(
												getString(iec.libs.utils.R.string.app_name)+" v"+versionName)
										.setMessage(R.string.exit_str)
										.setPositiveButton(
												R.string.yes,
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														finish();
													}
												})
										.setNegativeButton(
												R.string.no,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

													}
												}).setCancelable(false)
										.show();
							}
				} 
			else {// go to main menu 
				// Any canvas status other than 0 or 1 sends the menu back to status 0.
				MainCanvas.menu.status = 0;
			}
			break;
		}
		return true;
	}
	
	public static String getVersionName(Context context) {
		// Starts empty and is returned unchanged when the package lookup throws.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking follows the activity's visible lifetime, paired with activityStop in
		// onStop.
		EasyTracker.getInstance().activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
