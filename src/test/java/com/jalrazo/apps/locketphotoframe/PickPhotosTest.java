/*
 * Tests of choosing photos. The helpers write real PNG files under external storage and register
 * each in the media store, open a grid page and wait for its load, and tap grid cells. Picks live
 * in MapSingleton, so each test clears it first, then checks it alongside the strip of thumbnails
 * and any started intents. Images are registered oldest first and the grid shows them newest
 * first, so grid position 0 is the last photo written to that folder.
 */
package com.jalrazo.apps.locketphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.apps.locketphotoframe.bean.Entry;
import com.jalrazo.apps.locketphotoframe.bean.ImageEntry;
import com.jalrazo.apps.locketphotoframe.bean.MapSingleton;
import com.jalrazo.apps.locketphotoframe.loveframe.LoveFramePage;
import com.jalrazo.apps.locketphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import media.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The folder list, grid, picks, camera, OK and kept picks. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {

	@Before
	public void setUp() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MapSingleton.getInstance().getHashMap().clear();
		MapSingleton.getInstance().getPoslist().clear();
	}

	/** Writes a small image into a folder and adds it to the media store; later ones are newer. */
	static String photo(String folder, String name) throws IOException {
		// A side of 2 keeps the files tiny when the test does not care about size.
		return photo(folder, name, 2);
	}

	/** The same with a square image of side pixels, as large as a high-resolution camera's. */
	static String photo(String folder, String name, int side) throws IOException {
		// The path is DCIM/<folder>/<name>.png under external storage. The media store takes the
		// parent directory's name as the folder.
		File f = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folder + "/" + name + ".png");
		// Needed the first time a folder is used. Its false result when the folder already exists
		// is ignored.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank bitmap of the requested size; the pixels themselves are never checked.
			Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Each registration inserts a row with a higher autoincrement _id, so calling photo in
		// sequence records the images from oldest to newest.
		StartApp.addImage(f);
		return f.getAbsolutePath();
	}

	/** Opens a folder's grid and waits, with a bound, for its loader to fill it or show imgNoMedia. */
	static SelectGridFrame openGrid(Intent intent) throws InterruptedException {
		// setup runs create, start and resume before the wait begins.
		SelectGridFrame page = Robolectric.buildActivity(SelectGridFrame.class, intent).setup().get();
		GridView grid = (GridView) page.findViewById(R.id.gridGallery);
		View noMedia = page.findViewById(R.id.imgNoMedia);
		// Waits at most 500 × 10 ms, about 5 s, and stops early once the grid has items or
		// imgNoMedia shows. It returns either way, so a test that needs items asserts them itself.
		for (int i = 0; i < 500 && grid.getAdapter().isEmpty() && noMedia.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			// Idling runs whatever the load posted back to the main thread.
			shadowOf(getMainLooper()).idle();
		}
		return page;
	}

	static SelectGridFrame openGrid(String folder) throws InterruptedException {
		// The grid page gets its folder through the folderName extra, as the folder list sends it.
		return openGrid(new Intent().putExtra("folderName", folder));
	}

	static void tap(SelectGridFrame page, int... positions) {
		GridView grid = (GridView) page.findViewById(R.id.gridGallery);
		for (int position : positions) {
			// getView with no recycled cell builds a fresh cell that serves as the clicked view.
			// The position is also passed as the id, matching GalleryAdapter.getItemId.
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		}
	}

	static LinearLayout strip(Activity page) {
		// The strip of picks: each pick adds one child.
		return (LinearLayout) page.findViewById(R.id.myscrolllayout);
	}

	/** The width of the bitmap that an image view shows. */
	static int shownWidth(View image) {
		// Used to check downsampling: a width below the file's own width means the decoder used a
		// factor above 1.
		return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
	}

	static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void folderListShowsEachFolderOnceInNameOrderWithItsNewestImage() throws IOException {
		// Folders are written out of name order. Each folder's last image (b2, f2, z3) is its
		// newest.
		photo("Zoo", "z1");
		photo("Family", "f1");
		photo("Zoo", "z2");
		photo("Beach", "b1");
		String f2 = photo("Family", "f2", 1600);
		String b2 = photo("Beach", "b2");
		String z3 = photo("Zoo", "z3");

		SlectFolderPage page = StartApp.startFolderPage();

		// The load shows a progress dialog and must dismiss it once it finishes.
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Please wait..", shadowOf(wait).getMessage());
		assertFalse(wait.isShowing());
		ListView list = (ListView) page.findViewById(R.id.listView1);
		// Seven images in three folders give one row per folder.
		assertEquals(3, list.getAdapter().getCount());
		// Rows are sorted by folder name, and each row carries its folder's most recent image.
		String[][] rows = { { "Beach", b2 }, { "Family", f2 }, { "Zoo", z3 } };
		for (int i = 0; i < 3; i++) {
			Entry entry = (Entry) list.getAdapter().getItem(i);
			assertEquals(rows[i][0], entry.getFolderName());
			assertEquals(rows[i][1], entry.getImagePath());
		}
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Family", ((TextView) row.findViewById(R.id.txtFolderName)).getText().toString());
		// f2 is 1600 pixels wide, so a narrower bitmap shows that the row decoded a scaled
		// thumbnail.
		assertTrue(shownWidth(row.findViewById(R.id.imgFolder)) < 1600);
	}

	@Test
	public void rotatingWhileFoldersLoadLeavesTheOldPageAlone() throws IOException {
		photo("Family", "f1");
		// The paused executor holds the folder load until runAll, so the recreate happens while
		// the load is still pending.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		ActivityController<SlectFolderPage> controller = Robolectric.buildActivity(SlectFolderPage.class).setup();
		SlectFolderPage old = controller.get();
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();

		// recreate destroys the first page, and its progress dialog must be gone with it.
		controller.recreate();
		assertFalse(wait.isShowing());
		// The load runs only now, after the old page is gone, then idling delivers its result.
		executor.runAll();
		shadowOf(getMainLooper()).idle();

		// The old page never gets an adapter; the result reaches only the new page.
		assertNull(((ListView) old.findViewById(R.id.listView1)).getAdapter());
		assertEquals(1, ((ListView) controller.get().findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void emptyMediaStoreListsNoFolderAndGridShowsNoMedia() throws InterruptedException {
		ListView list = (ListView) StartApp.startFolderPage().findViewById(R.id.listView1);
		// With nothing registered, the list has no rows.
		assertEquals(0, list.getAdapter().getCount());

		// The grid's wait stops once imgNoMedia shows.
		SelectGridFrame grid = openGrid("Family");
		assertEquals(View.VISIBLE, grid.findViewById(R.id.imgNoMedia).getVisibility());
	}

	@Test
	public void tappingAFolderOpensItsGridNewestFirst() throws Exception {
		String f1 = photo("Family", "f1");
		photo("Beach", "b1");
		// f2 is both the newest image and a large one, to test ordering and downsampling at once.
		String f2 = photo("Family", "f2", 1600);
		SlectFolderPage page = StartApp.startFolderPage();
		ListView list = (ListView) page.findViewById(R.id.listView1);

		// Row 1 is Family, because rows sort by name: Beach, then Family.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(SelectGridFrame.class.getName(), started.getComponent().getClassName());
		assertEquals("Family", started.getStringExtra("folderName"));
		SelectGridFrame gridPage = openGrid(started);
		GridView grid = (GridView) gridPage.findViewById(R.id.gridGallery);
		assertEquals(2, grid.getAdapter().getCount());
		// Newest first: f2 at position 0 and f1 at position 1.
		assertEquals(f2, ((ImageEntry) grid.getAdapter().getItem(0)).getSdcardPath());
		assertEquals(f1, ((ImageEntry) grid.getAdapter().getItem(1)).getSdcardPath());
		assertEquals(View.GONE, gridPage.findViewById(R.id.imgNoMedia).getVisibility());
		assertTrue(shownWidth(grid.getAdapter().getView(0, null, grid)) < 1600);

		// The loader thread ends once it has handed the load to the main thread.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// A thread is found by a SelectGridFrame frame in its stack. getAllStackTraces lists
			// only live threads, so one that already ended is not checked.
			if (Arrays.toString(thread.getStackTrace()).contains(SelectGridFrame.class.getName())) {
				thread.join(5000);
				assertFalse(thread.isAlive());
			}
		}
	}

	@Test
	public void pickingAddsToStripRefusesRepeatsAndStopsAtSeven() throws Exception {
		// Eight photos, one more than the limit of seven.
		for (int i = 0; i < 8; i++) {
			photo("Family", "f" + i);
		}
		SelectGridFrame page = openGrid("Family");

		tap(page, 0);
		assertEquals(1, strip(page).getChildCount());
		// Tapping an already picked cell shows a toast and adds nothing.
		tap(page, 0);
		assertEquals("selected already", ShadowToast.getTextOfLatestToast());
		assertEquals(1, strip(page).getChildCount());

		tap(page, 1, 2, 3, 4, 5, 6);
		assertEquals(7, strip(page).getChildCount());
		// The eighth pick is refused with an alert, and both the strip and poslist stay at seven.
		tap(page, 7);
		assertEquals("Sorry!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(" You can not select more than 7 Images", latestAlertMessage());
		assertEquals(7, strip(page).getChildCount());
		assertEquals(7, MapSingleton.getInstance().getPoslist().size());
	}

	@Test
	public void tappingAStripThumbnailRemovesThePick() throws Exception {
		String oldest = photo("Family", "f0");
		photo("Family", "f1");
		SelectGridFrame page = openGrid("Family");
		// Position 1 is f0 and position 0 is f1, so the picks are f0 then f1, and strip child 1 is
		// f1.
		tap(page, 1, 0);

		// Removing from the strip must drop the path from both poslist and the map.
		strip(page).getChildAt(1).performClick();

		assertEquals(1, strip(page).getChildCount());
		assertEquals(Arrays.asList(oldest), MapSingleton.getInstance().getPoslist());
		assertEquals(1, MapSingleton.getInstance().getHashMap().size());
		assertTrue(MapSingleton.getInstance().getHashMap().containsKey(oldest));
	}

	@Test
	public void cameraPhotoJoinsThePicks() throws Exception {
		// Needs no images: only the page's camera button is used.
		SelectGridFrame page = openGrid("Family");

		page.findViewById(R.id.icon_camera).performClick();

		// In place of the camera, writes a photo where the capture intent asks for it.
		Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The EXTRA_OUTPUT uri is opened through the content resolver. MediaStoreProvider.openFile
		// maps its _id back to the file path.
		try (OutputStream out = page.getContentResolver()
				.openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			// A 3200×2400 JPEG, so a strip bitmap narrower than 3200 shows it was downsampled.
			Bitmap.createBitmap(3200, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Delivers RESULT_OK with no data intent, as a camera writing to EXTRA_OUTPUT may, so the
		// page must rely on the file it named itself.
		shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);

		File shot = new File(MapSingleton.getInstance().getPoslist().get(0));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "HNY Camera"), shot.getParentFile());
		assertTrue(shot.getName().matches("\\d+_camera\\.jpg"));
		assertTrue(shot.length() > 0);
		assertEquals(1, MapSingleton.getInstance().getPoslist().size());
		assertEquals(1, strip(page).getChildCount());
		// Each strip child is a container whose first child holds the image.
		assertTrue(shownWidth(((ViewGroup) strip(page).getChildAt(0)).getChildAt(0)) < 3200);
	}

	@Test
	public void okChecksTheCountThenOpensTheFramePage() throws Exception {
		for (int i = 0; i < 3; i++) {
			photo("Family", "f" + i);
		}
		SelectGridFrame page = openGrid("Family");
		// One pick is below the minimum of two.
		tap(page, 0);

		page.findViewById(R.id.btnGalleryOk).performClick();
		assertEquals("Select minimum 2 Images and maximum 7 Images", latestAlertMessage());
		// No activity starts while the count is out of range.
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		tap(page, 1, 2);
		page.findViewById(R.id.btnGalleryOk).performClick();
		assertEquals("You've selected Total 3 image(s).", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(LoveFramePage.class.getName(), started.getComponent().getClassName());
		// Three picks pass 3 × 10 = 30 in the name extra, which LoveFramePage divides back to 3.
		assertEquals(30, started.getIntExtra("name", 0));
	}

	@Test
	public void backKeepsThePicksAndOtherWaysOutClose() throws Exception {
		photo("Family", "f0");
		photo("Family", "f1");
		SelectGridFrame page = openGrid("Family");
		tap(page, 0, 1);

		// Back finishes the page but leaves the picks in MapSingleton, so a newly opened grid
		// shows both picks in its strip.
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertEquals(2, strip(openGrid("Family")).getChildCount());

		SelectGridFrame other = openGrid("Family");
		// The menu key is consumed and does not close the page.
		assertTrue(other.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(other.isFinishing());
		MenuItem home = new RoboMenuItem(android.R.id.home);
		// Home, and goBack(null) below, are expected to finish the page.
		other.onOptionsItemSelected(home);
		assertTrue(other.isFinishing());
		SelectGridFrame third = openGrid("Family");
		third.goBack(null);
		assertTrue(third.isFinishing());
	}
}
