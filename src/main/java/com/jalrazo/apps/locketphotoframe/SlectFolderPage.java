/*
 * Lists the device's image folders, each with one image path, and opens SelectGridFrame for the
 * folder tapped. onCreate first fills folderList with bucket names from MediaStore, then starts
 * performBackgroundtask. That task looks up one image path per folder off the main thread,
 * collects Entry objects in arrayList and binds them to the list view when done. The back key and
 * goBack both start an interstitial and open a confirm-exit dialog, whose yes button leads to a
 * dialog of store links with an exit button that finishes the activity.
 */
package com.jalrazo.apps.locketphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.apps.locketphotoframe.adapter.SelectFolderAdapter;
import com.jalrazo.apps.locketphotoframe.bean.Entry;
import com.jalrazo.apps.locketphotoframes.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class SlectFolderPage extends Activity{

	ImageView imageView;
	ArrayList<Entry> myList;
	GridView gridView;
	List<File> tFileList = new ArrayList<File>();
	/**
	 * Bucket names filled by mybucket and read by the background task; entries in arrayList are
	 * built in this same order.
	 */
	ArrayList<String> folderList = new ArrayList<String>();
	/**
	 * Entries built by the background task; the adapter and the item click handler both read this
	 * one list, so positions in the view map straight onto it.
	 */
	ArrayList<Entry> arrayList = new ArrayList<Entry>();
	LargeAddShow largeAddShow;
	/**
	 * Shared by every icon and text view in the store-links dialog and reloaded each time that
	 * dialog opens.
	 */
	Animation zoomin,zoomout;
	Handler handler = new Handler();
	TimerTask task;
	/**
	 * Kept so onDestroy can cancel the load and close its progress dialog.
	 */
	performBackgroundtask backgroundTask;
	
	
	@Override
	protected void onStart(){
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		try {
			
			// mybucket refills the folderList field and returns that same list, so it must run
			// before the task starts reading folderList in the background.
			folderList = mybucket();
			backgroundTask = new performBackgroundtask();
			backgroundTask.execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		
		//////////////////AdMob intiallization////////////
		 AdView adView = (AdView)this.findViewById(R.id.adView);
		    // Request for Ads
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("TEST_DEVICE_ID")
		    .build();

		    adView.loadAd(adRequest);
	   //////////////////////////////////////////////////////////
		
	}

	///////////////////////////////////////////////////////
	public ArrayList<String> mybucket()
	{
		// Prefixing the column with DISTINCT puts it into the generated SELECT so the provider
		// returns unique bucket names; the contains check below still guards against repeats.
		final String[] projection = { "DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// managedQuery ties the cursor to this activity's lifecycle, which is why it is not closed
		// here; rows come back sorted by bucket name.
		final Cursor cur = managedQuery(images, projection, "", null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		// With no image rows the list keeps what it held, which at onCreate is empty, so the task
		// builds no entries and an empty list is shown.
		if (cur.moveToFirst())
		{
			String bucket;
			final int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

			// Clearing only when rows exist means a query with results replaces earlier contents
			// instead of appending to them.
			folderList.clear();
			do
			{
				bucket = cur.getString(bucketColumn);
				// Example: rows Camera, Camera, Download give [Camera, Download].
				if (!folderList.contains(bucket)) {
					folderList.add(bucket);
				}
			}
			while (cur.moveToNext());
		}
		return folderList;
	}

	/**
	 * Returns the path of one image whose path contains /folderName/, or null when nothing matches
	 * or every matched row has a null path.
	 */
	public String getThumbNailImage(String folderName)
	{
		
		String image_data = null;
		final String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
		// For Camera the pattern is %/Camera/%, which matches /storage/DCIM/Camera/a.jpg but not
		// /storage/MyCamera/a.jpg; images in subfolders below a folder of that name match too.
		Cursor mImageCursor =  getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + " like ? ", new String[] {"%/"+folderName+"/%"}, null);
		// query can return null, so it is checked before getCount, and the cursor is closed on
		// both branches.
		if (mImageCursor != null && mImageCursor.getCount() != 0) {
			// Walk backwards from the newest image until one has a path
			mImageCursor.moveToLast();
			do {
				mImageCursor.getInt(mImageCursor.getColumnIndex(MediaStore.Images.Media._ID));
				int dataColumnIndex = mImageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				image_data = mImageCursor.getString(dataColumnIndex);
			} while ((mImageCursor.moveToPrevious()) && (image_data == null));
			mImageCursor.close();
		} else if (mImageCursor != null) {
			mImageCursor.close();
		}
		return image_data;
	}	


	@Override
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A folder load still running, as when the screen rotates, closes its dialog with this page
		// and binds no list to it; the new page loads its own.
		if (backgroundTask != null) {
			backgroundTask.cancel(true);
			// The dialog is a field created with the task, so it can be reached here even after
			// the task has finished.
			backgroundTask.progressDialog.dismiss();
		}

	}
	
	public void goBack(View v){
		// The ad instance is not kept; it loads and shows itself independently of the dialog
		// opened next.
		new LargeAddShow(this);
		exitByBackKey();
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, then the left-slide animation replaces the default
		// closing transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
	}

	///////////////////////////////////////////////for Exit///////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isRequsedAction = false;
		// Returning true for back marks the event handled, so the superclass's default back
		// handling is skipped and the exit dialog appears instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			new LargeAddShow(this);
			
			exitByBackKey();
			isRequsedAction=true;
		} else {

			// Every other key keeps the default handling.
			isRequsedAction=super.onKeyDown(keyCode, event);

		}
		return isRequsedAction;


	}

	private void exitByBackKey() {


		final Dialog dialog = new Dialog(SlectFolderPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.closedialoguebox);
		// Not cancelable, so back or an outside tap does not close it; only the two buttons do.
		dialog.setCancelable(false);
		Button yesbt=(Button)dialog.findViewById(R.id.btn_yes);
		Button nobt=(Button)dialog.findViewById(R.id.btn_no);

		yesbt.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// Yes does not exit directly; it opens the store-links dialog, whose exit button
				// finishes the activity.
				generatepopup();
				dialog.dismiss();
			}
		});

		nobt.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		dialog.show();


	}
	/////////////create Event for more apps dailoguebox///////////////
	protected void generatepopup() {
		// Builds a non-cancelable dialog with nine tappable icons, each opening a fixed store
		// listing through openplaystore, plus cancel and exit buttons.
		final Dialog dialog = new Dialog(SlectFolderPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appcustumdialogue);
		dialog.setCancelable(false);
		Button cancelbt=(Button)dialog.findViewById(R.id.cancelbt);
		Button exitbt=(Button)dialog.findViewById(R.id.exitbt);
		TextView text1=(TextView)dialog.findViewById(R.id.textview1);
		TextView text2=(TextView)dialog.findViewById(R.id.textview2);
		TextView text3=(TextView)dialog.findViewById(R.id.textview3);
		TextView text4=(TextView)dialog.findViewById(R.id.textview4);
		TextView text5=(TextView)dialog.findViewById(R.id.textview5);
		TextView text6=(TextView)dialog.findViewById(R.id.textview6);
		TextView text7=(TextView)dialog.findViewById(R.id.textview7);
		TextView text8=(TextView)dialog.findViewById(R.id.textview8);
		TextView text9=(TextView)dialog.findViewById(R.id.textview9);
		final ImageView video1=(ImageView)dialog.findViewById(R.id.videodownloader);
		final ImageView video2=(ImageView)dialog.findViewById(R.id.videodownloader1);
		final ImageView video3=(ImageView)dialog.findViewById(R.id.videodownloader2);
		final ImageView video4=(ImageView)dialog.findViewById(R.id.videodownloader3);
		final ImageView video5=(ImageView)dialog.findViewById(R.id.videodownloader4);
		final ImageView video6=(ImageView)dialog.findViewById(R.id.videodownloader5);
		final ImageView video7=(ImageView)dialog.findViewById(R.id.videodownloader6);
		final ImageView video8=(ImageView)dialog.findViewById(R.id.videodownloader7);
		final ImageView video9=(ImageView)dialog.findViewById(R.id.videodownloader8);


		// Loaded fresh on each call; one instance of each is shared by all eighteen views below.
		zoomin=AnimationUtils.loadAnimation(SlectFolderPage.this, R.anim.zoomin);
		zoomout=AnimationUtils.loadAnimation(SlectFolderPage.this, R.anim.zoomout);

		// setAnimation replaces a view's animation, so after the zoomin assignments further down
		// every view ends with zoomin and these zoomout assignments are overwritten.
		video1.setAnimation(zoomout);
		video2.setAnimation(zoomout);
		video3.setAnimation(zoomout);
		video4.setAnimation(zoomout);
		video5.setAnimation(zoomout);
		video6.setAnimation(zoomout);
		video7.setAnimation(zoomout);
		video8.setAnimation(zoomout);
		video9.setAnimation(zoomout);

		text1.setAnimation(zoomout);
		text2.setAnimation(zoomout);
		text3.setAnimation(zoomout);
		text4.setAnimation(zoomout);
		text5.setAnimation(zoomout);
		text6.setAnimation(zoomout);
		text7.setAnimation(zoomout);
		text8.setAnimation(zoomout);
		text9.setAnimation(zoomout);

		text1.setAnimation(zoomin);
		text2.setAnimation(zoomin);
		text3.setAnimation(zoomin);
		text4.setAnimation(zoomin);
		text5.setAnimation(zoomin);
		text6.setAnimation(zoomin);
		text7.setAnimation(zoomin);
		text8.setAnimation(zoomin);
		text9.setAnimation(zoomin);

		video1.setAnimation(zoomin);
		video2.setAnimation(zoomin);
		video3.setAnimation(zoomin);
		video4.setAnimation(zoomin);
		video5.setAnimation(zoomin);
		video6.setAnimation(zoomin);
		video7.setAnimation(zoomin);
		video8.setAnimation(zoomin);
		video9.setAnimation(zoomin);

		// When zoomin ends the first three icons are switched to zoomout, and the zoomout listener
		// switches them back, so those three alternate while the other views keep zoomin.
		zoomin.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				video1.setAnimation(zoomout);
				video2.setAnimation(zoomout);
				video3.setAnimation(zoomout);


			}

		});


		zoomout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation arg0) {

			}
			@Override
			public void onAnimationEnd(Animation arg0) {

				video1.setAnimation(zoomin);
				video2.setAnimation(zoomin);
				video3.setAnimation(zoomin);


			}

		});	

		cancelbt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Cancel only closes the dialog and leaves the activity open.
				dialog.dismiss();
			}
		});

		exitbt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Exit closes the dialog and finishes this activity.
				dialog.dismiss();
				finish();
			}
		});

		video1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each icon passes its own fixed package name to openplaystore.
				final String packagename="com.jalrazo.apps.fbvideo.downloader.free";

				openplaystore(packagename);

			}
		});


		video2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.happynewyearframes";

				openplaystore(packagename);

			}
		});


		video3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.christmasframes";

				openplaystore(packagename);

			}
		});
		video4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename = "com.jalrazo.apps.goodmorningframes";

				openplaystore(packagename);

			}
		});
		video5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.loveframes";

				openplaystore(packagename);

			}
		});
		video6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.bestphotoframes";

				openplaystore(packagename);

			}
		});
		video7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.thankuframes";

				openplaystore(packagename);

			}
		});
		video8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.luxuryframes";

				openplaystore(packagename);

			}
		});
		video9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String packagename="com.jalrazo.apps.natureframes";

				openplaystore(packagename);

			}
		});
		dialog.show();
	}
	////////create event for openplaystore/////
	protected void openplaystore(String packagename) {
		// Tries the market scheme first; if no installed app handles it, ActivityNotFoundException
		// sends the same id to the https store page instead.
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+packagename)));
		}
		catch(ActivityNotFoundException e)
		{

			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+packagename)));
		}

	}


	
	
	class performBackgroundtask extends AsyncTask<Void, Void, Void> {

		/**
		 * Shown as a field initializer, on the thread that constructs the task (the main thread in
		 * onCreate), before execute runs onPreExecute.
		 */
		ProgressDialog progressDialog = ProgressDialog.show(SlectFolderPage.this, "", "Please wait...");

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please wait..");
			// The dialog is already showing from construction; this call repeats it, and the
			// non-cancelable flag keeps back from dismissing it during the load.
			progressDialog.show();
			progressDialog.setCancelable(false);			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Runs off the main thread and adds one Entry per folder to arrayList in
				// folderList order; each getThumbNailImage call runs its own query, and its path
				// may be null.
				if(folderList.size() != 0) {
					for (int i = 0; i < folderList.size(); i++) {
						Entry entry = new Entry();
						
						entry.setImagePath(getThumbNailImage(folderList.get(i)));
						entry.setFolderName(folderList.get(i));

						arrayList.add(entry);
					}					
				}
			} catch(IllegalStateException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) throws NullPointerException {
			// Runs on the main thread after doInBackground, and AsyncTask makes arrayList's
			// contents visible here, so it is bound without extra locking.
			progressDialog.dismiss();
			ListView listView = (ListView) findViewById(R.id.listView1);
			final SelectFolderAdapter adapter = new SelectFolderAdapter(SlectFolderPage.this, arrayList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					// position indexes arrayList directly because the adapter was built from the
					// same list.
					String folderName = arrayList.get(position).getFolderName();
					// The chosen name travels as the folderName extra, so the receiving activity
					// must read it under that key.
					Intent i = new Intent(getApplicationContext(), SelectGridFrame.class);
					i.putExtra("folderName", folderName);

					startActivity(i);
					// Right-slide entry transition, matching the left slide used when leaving.
					overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
				}

			});
		}
	}
}
