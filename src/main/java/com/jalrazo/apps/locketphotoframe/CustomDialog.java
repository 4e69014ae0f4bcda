/*
 * Shows a rating prompt over the given activity. The positive button opens this app's store
 * listing, or shows a toast when no app can open the market link. The negative button finishes the
 * activity, starts an interstitial ad through LargeAddShow and applies a left-slide exit
 * transition.
 */
package com.jalrazo.apps.locketphotoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalrazo.apps.locketphotoframes.R;

public class CustomDialog {

	/**
	 * Owning activity: it hosts the dialog, supplies the package name, starts the store intent and
	 * is finished on decline.
	 */
	Activity mContext;
	
	public CustomDialog(Activity activity) {
		this.mContext = activity;
	}	
		
		public void rateNow(){
			
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			
			alert.setIcon(R.drawable.logo_small);
			alert.setTitle(R.string.app_name);
			alert.setMessage("If you like our app then ,please help us improve by rating us with 5 star!");
			alert.setPositiveButton("Yes RateNow", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					try {
						//Open the Market App.
						Intent rate = new Intent(Intent.ACTION_VIEW);
						// The package name is read from the activity at click time, so the link
						// points at the running app's own listing.
						rate.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
						mContext.startActivity(rate);		
					} catch (Exception e) {
						Toast.makeText(mContext, "Need to install Google Play..", Toast.LENGTH_LONG).show();
					}
				}
			});
			alert.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mContext.finish();
					new LargeAddShow(mContext);
					mContext.overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
					
				}
			});
			alert.show();
		}
}
