// Plain stand-in for the ad service, which is not served here.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() {
	}
}
