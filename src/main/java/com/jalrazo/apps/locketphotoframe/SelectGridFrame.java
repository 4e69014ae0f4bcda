/*
 * Lets the user pick photos from one media folder, or take a new one with the camera, and then
 * opens LoveFramePage with the picks. The selection is held in two collections: hashMap maps each
 * file path to an EntrySinglton, and arrayList keeps the paths in the order they were picked. Both
 * are loaded from MapSingleton in onCreate and written back to it when OK succeeds or Back is
 * pressed. Grid taps and camera results add to both collections and append a thumbnail to a
 * horizontal strip through setSelectedOne, and tapping a strip thumbnail removes it again. The
 * allowed count comes from the frame type in MapSingleton and the "imagetype" preference, and
 * imagesParams must be built before any thumbnail is added.
 */
package com.jalrazo.apps.locketphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.apps.locketphotoframe.adapter.GalleryAdapter;
import com.jalrazo.apps.locketphotoframe.bean.EntrySinglton;
import com.jalrazo.apps.locketphotoframe.bean.ImageEntry;
import com.jalrazo.apps.locketphotoframe.bean.MapSingleton;
import com.jalrazo.apps.locketphotoframe.loveframe.LoveFramePage;
import com.jalrazo.apps.locketphotoframes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class SelectGridFrame extends ActionBarActivity {

	/**
	 * Shows the images found under folderName; taps go to mItemMulClickListener, and grid
	 * positions are used as indexes into galleryList.
	 */
	GridView gridGallery;
	/**
	 * Created in init on the main thread, so anything posted to it runs on the main thread
	 * whichever thread posts it.
	 */
	Handler handler;
	GalleryAdapter adapter;

	ImageView imgNoMedia;
	Button btnGalleryOk;

	/**
	 * Rebuilt by getGalleryPhotos, and that same list object is passed to adapter.addAll; it stays
	 * null until the deferred load in init has run.
	 */
	ArrayList<ImageEntry> galleryList;

	ActionBar mActionBar;

	/**
	 * Absolute path of the file the camera app was asked to write; set just before
	 * startActivityForResult and read back in onActivityResult.
	 */
	String recentPicPath;

	/**
	 * Keyed by file path, so the same image can only be recorded once; its size is the selection
	 * count checked against the limits, and each new entry's index is the map size at the moment
	 * it is added.
	 */
	public HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	/**
	 * Paths in pick order; disPlayBottomImage rebuilds the strip in this order, and its size times
	 * ten is sent to LoveFramePage as the "name" extra.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();

	public static int CAMERA_CAPTURE = 1;
	Uri fileUri;
	/**
	 * Square thumbnail size for the strip, a sixth of the screen width with 10 px margins; on a
	 * 720 px wide screen each thumbnail is 120 by 120.
	 */
	LinearLayout.LayoutParams imagesParams;
	/**
	 * Horizontal strip of picked thumbnails; children are added in pick order by setSelectedOne.
	 */
	LinearLayout scrollLayout;
	int width;

	/**
	 * Folder name passed in the launching intent; getGalleryPhotos uses it to filter MediaStore
	 * paths.
	 */
	String folderName;
	int frameType;
	int min, max;
	SharedPreferences valueOfImageType;
	/**
	 * Read from the "type" preference file, key "imagetype", defaulting to "mother"; only
	 * "lovebirds", "mother" and "father" match a branch, so on a non-zero frame type any other
	 * value makes OK and grid taps do nothing.
	 */
	String ImageType;

	@Override
	protected void onRestart() {
		// Re-reads the path list from MapSingleton on return to this screen; hashMap is not
		// reloaded here.
		arrayList = MapSingleton.getInstance().getPoslist();
		super.onRestart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		// Loads a banner ad into the layout's AdView, with the emulator registered as a test
		// device.
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);

		// Makes sure the folder camera shots are saved into exists before the camera can be used;
		// the result of mkdirs is not checked.
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "HNY Camera");
		if (!file.exists()) {
			file.mkdirs();
		}

		// Shows the up arrow; pressing it reaches onOptionsItemSelected as android.R.id.home.
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);

		// The custom action bar view carries the title, the camera icon and a second OK button
		// that shares mOkClickListener with the layout's OK button.
		LayoutInflater inflater = LayoutInflater.from(this);
		View mCustomView = inflater.inflate(R.layout.custom_actionbar_grid,
				null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.collage_share);
		mTitleTextView.setText("Select Images");

		ImageView imgCamera = (ImageView) mCustomView
				.findViewById(R.id.icon_camera);
		imgCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With EXTRA_OUTPUT set, the camera app writes the full picture to f;
				// onActivityResult therefore reads the image from recentPicPath, not from the
				// returned intent.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The file name is the current time in milliseconds followed by "_camera.jpg", so
				// each shot gets a new name and no earlier shot is overwritten.
				File f = new File(Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ "HNY Camera",
						System.currentTimeMillis() + "_" + "camera" + ".jpg");
				recentPicPath = f.getAbsolutePath();
				Log.e(getLocalClassName(), "Recent path pic " + recentPicPath);

				fileUri = Uri.fromFile(f);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
				startActivityForResult(intent, CAMERA_CAPTURE);
			}
		});

		Button mOkBtn = (Button) mCustomView.findViewById(R.id.btnGalleryOk);
		mOkBtn.setOnClickListener(mOkClickListener);

		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		// MODE_MULTI_PROCESS asks for the file to be re-read, so a value written by another
		// process can be seen here.
		valueOfImageType = getSharedPreferences("type", MODE_MULTI_PROCESS);
		ImageType = valueOfImageType.getString("imagetype", "mother");
		
		frameType = MapSingleton.getInstance().getFrameType();
		// Frame type 0 accepts 2 to 7 photos. Any other type sets min 1 and max 2, but each image
		// type then applies its own count; lovebirds' message asks for max, its exact count.
		if (frameType == 0) {
			min = 2;
			max = 7;
		} else {
			min = 1;
			max = 2;
		}

		// Picks made on an earlier visit are restored so they appear in the strip again.
		hashMap = MapSingleton.getInstance().getHashMap();
		arrayList = MapSingleton.getInstance().getPoslist();

		scrollLayout = (LinearLayout) findViewById(R.id.myscrolllayout);
		Display display = getWindowManager().getDefaultDisplay();
		// Display width in pixels; it sets the strip thumbnail size and the decode size for camera
		// thumbnails.
		width = display.getWidth();
		folderName = getIntent().getStringExtra("folderName");
		// init only schedules the gallery load, so it can run before imagesParams exists;
		// disPlayBottomImage below cannot.
		init();

		imagesParams = new LinearLayout.LayoutParams(width / 6, width / 6,
				Gravity.CENTER_VERTICAL);
		imagesParams.gravity = Gravity.CENTER_VERTICAL;

		imagesParams.leftMargin = 10;
		imagesParams.rightMargin = 10;
		imagesParams.topMargin = 10;
		imagesParams.bottomMargin = 10;

		// Rebuilds the strip from the restored picks; this has to come after imagesParams is set,
		// because every thumbnail uses it.
		disPlayBottomImage();
		
		new LargeAddShow(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks the selection count against the active limit; on success it stores both collections
	 * in MapSingleton and opens LoveFramePage, otherwise it shows a modal dialog that only closes
	 * through its OK button.
	 */
	OnClickListener mOkClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			if (MapSingleton.getInstance().getFrameType() == 0) {
				// For frame type 0, one pick shows "Select minimum 2 Images and maximum 7 Images",
				// while five picks proceed.
				if (hashMap.size() >= min && hashMap.size() <= max) {
					Toast.makeText(getApplicationContext(),
							"You've selected Total " + hashMap.size()
									+ " image(s).", Toast.LENGTH_LONG).show();
					MapSingleton.getInstance().setHashMap(hashMap);
					MapSingleton.getInstance().setPoslist(arrayList);

					if (MapSingleton.getInstance().getFrameType() == 0)
						intent = new Intent(SelectGridFrame.this,
								LoveFramePage.class);
					else
						intent = new Intent(SelectGridFrame.this,
								LoveFramePage.class);
					// With three picks, arrayList.size() * 10 sends 30 as the "name" extra.
					intent.putExtra("name", arrayList.size() * 10);

					startActivity(intent);
					// Slides the next screen in from the right; goBack and onBackPressed use the
					// left-slide pair.
					overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
				} else {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SelectGridFrame.this);
					alertDialogBuilder.setTitle("Sorry!");
					alertDialogBuilder
							.setMessage(
									"Select minimum " + min
											+ " Images and maximum " + max
											+ " Images")

							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

			} else {
				// The three image-type checks are separate ifs, but equals on three different
				// strings lets at most one of them run.
				if (ImageType.equals("lovebirds")) {
					// The range test with equal bounds accepts exactly two picks; in this branch
					// max is 2, so the message shows 2 for both bounds.
					if (hashMap.size() >= 2 && hashMap.size() <= 2) {
						Toast.makeText(getApplicationContext(),
								"You've selected Total " + hashMap.size()
										+ " image(s).", Toast.LENGTH_LONG)
								.show();
						MapSingleton.getInstance().setHashMap(hashMap);
						MapSingleton.getInstance().setPoslist(arrayList);
						if (MapSingleton.getInstance().getFrameType() == 0)
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						else
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						intent.putExtra("name", arrayList.size() * 10);

						startActivity(intent);
						overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					}

					else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder
								.setMessage(
										"Select minimum " + max
												+ " Images and maximum " + max
												+ " Images")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					}
				}
				if (ImageType.equals("mother")) {

					// Accepts exactly one pick: zero fails the second test and two or more fail
					// the first.
					if (hashMap.size() < 2 && hashMap.size() != 0) {
						Toast.makeText(getApplicationContext(),
								"You've selected Total " + hashMap.size()
										+ " image(s).", Toast.LENGTH_LONG)
								.show();
						MapSingleton.getInstance().setHashMap(hashMap);
						MapSingleton.getInstance().setPoslist(arrayList);
						if (MapSingleton.getInstance().getFrameType() == 0)
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						else
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						intent.putExtra("name", arrayList.size() * 10);

						startActivity(intent);
						overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					}

					else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder.setMessage("Select one image")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					}

				}
				if (ImageType.equals("father")) {

					// Same rule as "mother": exactly one pick opens the frame page.
					if (hashMap.size() < 2 && hashMap.size() != 0) {
						Toast.makeText(getApplicationContext(),
								"You've selected Total " + hashMap.size()
										+ " image(s).", Toast.LENGTH_LONG)
								.show();
						MapSingleton.getInstance().setHashMap(hashMap);
						MapSingleton.getInstance().setPoslist(arrayList);
						if (MapSingleton.getInstance().getFrameType() == 0)
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						else
							intent = new Intent(SelectGridFrame.this,
									LoveFramePage.class);
						intent.putExtra("name", arrayList.size() * 10);

						startActivity(intent);
						overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					}

					else {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder.setMessage("Select one image")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					}

				}
			}

		}

	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes without writing the selection back to MapSingleton, unlike onBackPressed.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Returns true for every item, so no menu item falls through to the superclass.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The image is decoded from recentPicPath at the strip thumbnail size, a sixth of the
		// screen width.
		if (requestCode == CAMERA_CAPTURE) {
			if (resultCode == Activity.RESULT_OK) {
				Drawable drawable = GalleryAdapter.thumbnail(this, recentPicPath, width / 6);
				// The new entry takes the current map size as its index and the fixed position 100
				// instead of a grid position.
				int index = hashMap.size();
				EntrySinglton entry = new EntrySinglton();
				entry.setPosition(100);
				entry.setSelected(true);
				entry.setDrawable(drawable);
				entry.setIndex(index);
				hashMap.put(recentPicPath, entry);
				arrayList.add(recentPicPath);
				// Adds the thumbnail, decoded from the file at strip size. Camera shots skip the
				// per-type limits applied to grid taps.
				setSelectedOne(drawable, recentPicPath);
			}
		}

	}

	/**
	 * Public with a View parameter so the layout can call it on a click; like home, it does not
	 * store the selection in MapSingleton.
	 */
	public void goBack(View v) {
		finish();
		overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
	}

	@Override
	public void onBackPressed() {
		// Saves both collections before finishing so MapSingleton holds the current picks when
		// this screen closes.
		MapSingleton.getInstance().setHashMap(hashMap);
		MapSingleton.getInstance().setPoslist(arrayList);
		finish();
		overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
	}

	/**
	 * Connects the grid, adapter, empty-folder image and layout OK button, then schedules the
	 * media query.
	 */
	private void init() {
		handler = new Handler();
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(this);
		gridGallery.setOnItemClickListener(mItemMulClickListener);
		gridGallery.setAdapter(adapter);

		imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

		btnGalleryOk = (Button) findViewById(R.id.btnGalleryOk);
		btnGalleryOk.setOnClickListener(mOkClickListener);

		// Posting to handler defers the query to a later main-thread message, so onCreate returns
		// before the folder is scanned.
		new Thread() {
			@Override
			public void run() {
				// Gives this thread a looper, so Looper.myLooper() below does not return null.
				Looper.prepare();
				// handler belongs to the main thread, so this Runnable runs there and not on the
				// new thread. Nothing is posted to this thread's own looper, so it quits at once and
				// the thread ends.
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.addAll(getGalleryPhotos());
						checkImageStatus();
					}
				});
				Looper.myLooper().quit();
				Looper.loop();
			};

		}.start();

	}

	/**
	 * Shows the placeholder image when the adapter has no items, for example when the folder has
	 * no images or the query failed.
	 */
	private void checkImageStatus() {
		if (adapter.isEmpty()) {
			imgNoMedia.setVisibility(View.VISIBLE);
		} else {
			imgNoMedia.setVisibility(View.GONE);
		}
	}

	/**
	 * Every branch first checks its cap and then looks up the tapped path. A new path gets an
	 * entry built from the cell's current imgQueue drawable, is added to both collections and goes
	 * into the strip. A path already marked selected only shows a toast.
	 */
	AdapterView.OnItemClickListener mItemMulClickListener = new AdapterView.OnItemClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (MapSingleton.getInstance().getFrameType() == 0) {

				// With frame type 0 the cap is 7: once seven are picked, every further tap shows
				// this dialog, and its message shows the current count.
				if (hashMap.size() >= max) {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SelectGridFrame.this);
					alertDialogBuilder.setTitle("Sorry!");
					alertDialogBuilder
							.setMessage(
									" You can not select more than "
											+ hashMap.size() + " Images")

							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				} else {
					// Any exception here, such as a position beyond galleryList, is printed and
					// the tap is otherwise ignored.
					try {
						final String path = galleryList.get(position)
								.getSdcardPath();

						EntrySinglton entry = hashMap.get(path);
						if (entry == null) {
							ImageView imgQueue = (ImageView) view
									.findViewById(R.id.imgQueue);
							Drawable icon = imgQueue.getDrawable();
							int index = hashMap.size();
							EntrySinglton entry1 = new EntrySinglton();
							entry1.setPosition(position);
							entry1.setSelected(true);
							entry1.setDrawable(icon);
							entry1.setIndex(index);
							hashMap.put(path, entry1);
							arrayList.add(path);
							setSelectedOne(icon, path);
						} else {
							// Every entry created in this class is marked selected, so the else
							// below runs only for entries marked unselected elsewhere; it keeps
							// their stored index.
							if (entry.isSelected()) {

								Toast.makeText(getApplicationContext(),
										"selected already", Toast.LENGTH_SHORT)
										.show();
							} else {
								int index = entry.getIndex();
								ImageView imgQueue = (ImageView) view
										.findViewById(R.id.imgQueue);
								Drawable icon = imgQueue.getDrawable();
								EntrySinglton entry1 = new EntrySinglton();
								entry1.setPosition(position);
								entry1.setSelected(true);
								entry1.setDrawable(icon);
								entry1.setIndex(index);
								hashMap.put(path, entry1);
								setSelectedOne(icon, path);
								arrayList.add(path);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			} else {
				// Lovebirds allows up to max picks, which is 2 for non-zero frame types.
				if (ImageType.equals("lovebirds")) {
					if (hashMap.size() >= max) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder
								.setMessage(
										" You can not select more than two Images ")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					} else {
						try {
							final String path = galleryList.get(position)
									.getSdcardPath();

							EntrySinglton entry = hashMap.get(path);
							if (entry == null) {
								ImageView imgQueue = (ImageView) view
										.findViewById(R.id.imgQueue);
								Drawable icon = imgQueue.getDrawable();
								int index = hashMap.size();
								EntrySinglton entry1 = new EntrySinglton();
								entry1.setPosition(position);
								entry1.setSelected(true);
								entry1.setDrawable(icon);
								entry1.setIndex(index);
								hashMap.put(path, entry1);
								arrayList.add(path);
								setSelectedOne(icon, path);
							} else {
								if (entry.isSelected()) {

									Toast.makeText(getApplicationContext(),
											"selected already",
											Toast.LENGTH_SHORT).show();
								} else {
									int index = entry.getIndex();
									ImageView imgQueue = (ImageView) view
											.findViewById(R.id.imgQueue);
									Drawable icon = imgQueue.getDrawable();
									EntrySinglton entry1 = new EntrySinglton();
									entry1.setPosition(position);
									entry1.setSelected(true);
									entry1.setDrawable(icon);
									entry1.setIndex(index);
									hashMap.put(path, entry1);
									setSelectedOne(icon, path);
									arrayList.add(path);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				if (ImageType.equals("mother")) {

					// Mother allows one pick; this branch is reached only with an empty map, so
					// hashMap.get always returns null there and the new-entry path runs.
					if (hashMap.size() >= 1) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder
								.setMessage(
										" You can not select more than one Image ")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					} else {
						try {
							final String path = galleryList.get(position)
									.getSdcardPath();

							EntrySinglton entry = hashMap.get(path);
							if (entry == null) {
								ImageView imgQueue = (ImageView) view
										.findViewById(R.id.imgQueue);
								Drawable icon = imgQueue.getDrawable();
								int index = hashMap.size();
								EntrySinglton entry1 = new EntrySinglton();
								entry1.setPosition(position);
								entry1.setSelected(true);
								entry1.setDrawable(icon);
								entry1.setIndex(index);
								hashMap.put(path, entry1);
								arrayList.add(path);
								setSelectedOne(icon, path);
							} else {
								if (entry.isSelected()) {

									Toast.makeText(getApplicationContext(),
											"selected already",
											Toast.LENGTH_SHORT).show();
								} else {
									int index = entry.getIndex();
									ImageView imgQueue = (ImageView) view
											.findViewById(R.id.imgQueue);
									Drawable icon = imgQueue.getDrawable();
									EntrySinglton entry1 = new EntrySinglton();
									entry1.setPosition(position);
									entry1.setSelected(true);
									entry1.setDrawable(icon);
									entry1.setIndex(index);
									hashMap.put(path, entry1);
									setSelectedOne(icon, path);
									arrayList.add(path);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
				if (ImageType.equals("father")) {

					// Father follows the same one-pick rule as mother.
					if (hashMap.size() >= 1) {

						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								SelectGridFrame.this);
						alertDialogBuilder.setTitle("Sorry!");
						alertDialogBuilder
								.setMessage(
										" You can not select more than one Image ")

								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
						AlertDialog alertDialog = alertDialogBuilder.create();
						alertDialog.show();

					} else {
						try {
							final String path = galleryList.get(position)
									.getSdcardPath();

							EntrySinglton entry = hashMap.get(path);
							if (entry == null) {
								ImageView imgQueue = (ImageView) view
										.findViewById(R.id.imgQueue);
								Drawable icon = imgQueue.getDrawable();
								int index = hashMap.size();
								EntrySinglton entry1 = new EntrySinglton();
								entry1.setPosition(position);
								entry1.setSelected(true);
								entry1.setDrawable(icon);
								entry1.setIndex(index);
								hashMap.put(path, entry1);
								arrayList.add(path);
								setSelectedOne(icon, path);
							} else {
								if (entry.isSelected()) {

									Toast.makeText(getApplicationContext(),
											"selected already",
											Toast.LENGTH_SHORT).show();
								} else {
									int index = entry.getIndex();
									ImageView imgQueue = (ImageView) view
											.findViewById(R.id.imgQueue);
									Drawable icon = imgQueue.getDrawable();
									EntrySinglton entry1 = new EntrySinglton();
									entry1.setPosition(position);
									entry1.setSelected(true);
									entry1.setDrawable(icon);
									entry1.setIndex(index);
									hashMap.put(path, entry1);
									setSelectedOne(icon, path);
									arrayList.add(path);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
			}
			// Runs after every tap, including rejected ones, so the grid redraws its cells.
			adapter.notifyDataSetChanged();

		}

		
	};

	/**
	 * Scans MediaStore for images whose path contains "/folderName/", returning them newest first;
	 * a folder name "Camera" matches both "/DCIM/Camera/a.jpg" and "/DCIM/Camera/sub/b.jpg",
	 * because % also matches slashes.
	 */
	private ArrayList<ImageEntry> getGalleryPhotos() {
		galleryList = new ArrayList<ImageEntry>();

		try {
			final String[] columns = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			// managedQuery ties the cursor to this activity's lifecycle; a null folderName is
			// turned into the text "null" in the pattern.
			final Cursor imagecursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					"_data like ? ", new String[] { "%/" + folderName + "/%" },
					null);
			// A null or empty cursor leaves the list empty, and the placeholder image is then
			// shown.
			if (imagecursor != null && imagecursor.getCount() > 0) {
				// Walk the cursor backwards so the newest images come first
				imagecursor.moveToLast();
				do {
					final ImageEntry item = new ImageEntry();

					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);

					String getsdcardPath = imagecursor
							.getString(dataColumnIndex);
					// Only the file path is stored on each entry; nothing else is copied from the
					// row.
					item.setSdcardPath(getsdcardPath);

					galleryList.add(item);
				} while (imagecursor.moveToPrevious());
			}

		} catch (Exception e) {
			// A failure is printed, and the rows read before it are still returned.
			e.printStackTrace();
		}
		return galleryList;
	}

	/**
	 * Needs every path in arrayList to have an entry in hashMap, since each entry's stored
	 * drawable is read without a null check.
	 */
	private void disPlayBottomImage() {
		for (int i = 0; i < arrayList.size(); i++) {
			EntrySinglton entry = hashMap.get(arrayList.get(i));
			setSelectedOne(entry.getDrawable(), arrayList.get(i));

		}
	}

	/**
	 * Adds one strip item: the cropped thumbnail with a 30 by 30 delete badge pinned to its top
	 * right corner. A tap anywhere on the item removes it from the strip and drops its path from
	 * both collections.
	 */
	public void setSelectedOne(Drawable icon, final String path) {

		FrameLayout frmLayOut = new FrameLayout(this);
		ImageView img1 = new ImageView(this);
		img1.setScaleType(ScaleType.CENTER_CROP);
		img1.setImageDrawable(icon);

		img1.setLayoutParams(imagesParams);

		ImageView imageView = new ImageView(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				30, 30, Gravity.TOP | Gravity.RIGHT);

		imageView.setBackgroundResource(R.drawable.delete_icon);
		imageView.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams frmParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
		frmParams.leftMargin = 10;
		frmLayOut.setLayoutParams(frmParams);

		frmLayOut.addView(img1);
		frmLayOut.addView(imageView);
		frmLayOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollLayout.removeView(v);
				hashMap.remove(path);
				// arrayList.remove(Object) removes the first matching path; indexes stored in the
				// other entries are left unchanged.
				arrayList.remove(path);
			}
		});
		scrollLayout.addView(frmLayOut);

	}

	/**
	 * Removes the strip child at the given position; children are in the order setSelectedOne
	 * added them.
	 */
	public void removeSelectedOne(int index) {
		scrollLayout.removeViewAt(index);
	}

}
