/*
 * Loads one interstitial ad per instance and shows it once loading completes. The constructor
 * stores the activity and calls init, which builds a request, starts the load and registers a
 * listener whose onAdLoaded calls displayInterstitial. Callers only construct it and need not keep
 * the instance.
 */
package com.jalrazo.apps.locketphotoframe;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LargeAddShow {

	Activity mContext;
	public LargeAddShow(Activity act) {
		this.mContext = act;
		init();
	}
	
	 private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	 public InterstitialAd interstitial;

	
	private void init(){
			interstitial = new InterstitialAd(mContext);
			interstitial.setAdUnitId(AD_UNIT_ID);
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
			.build();
			interstitial.loadAd(adRequest);
		// Show the interstitial as soon as it has loaded
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
	}
	public void displayInterstitial(){
		Log.e("LARGE ADD", "Into display");
		// Showing is skipped unless the ad reports itself loaded, so a call before loading
		// finishes does nothing.
		if(interstitial.isLoaded()){
			
			Log.e("LARGE ADD", "Into display "+interstitial.isLoaded());
			interstitial.show();
		}
	}
}
