// Stand-in for the ad service's listener (no ad service is reachable here); only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
