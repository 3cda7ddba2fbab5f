// Plain stand-in for the cross-sell ad platform, which is not served here: it shows nothing.
package iec.adcrosssell;

import android.content.Context;

public class AdCrossSell
{
	public static void initIECAdPlatform(Context context) {
	}

	public static void initPhoneDatas(Context context) {
	}

	public AdCrossSell(Context context) {
	}

	public void showNotification() {
	}

	public void showFullScreen(boolean show) {
	}
}
