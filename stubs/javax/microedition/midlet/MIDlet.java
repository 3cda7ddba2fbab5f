// Stand-in for the J2ME-on-Android layer that GameMID runs on: an Activity whose lifecycle
// drives the MIDlet's. Only the members GameMID uses.
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;

public abstract class MIDlet extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sizeEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		destroyApp(true);
		super.onDestroy();
	}

	public int getWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	protected abstract void sizeEvent();

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
