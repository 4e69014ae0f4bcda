/*
 * Robolectric tests of the frame page, the rating prompt, the exit and more-apps dialogs, and the
 * ad and analytics calls. Each test registers MediaStoreProvider and empties MapSingleton first,
 * so no picks carry over into it. The helpers read logged messages by tag and click dialog views,
 * then idle the main looper so work the click posted has run before anything is checked. The ad
 * and analytics checks rest only on the lines that AdView, EasyTracker and the interstitial code
 * log.
 */
package com.jalrazo.apps.locketphotoframe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.apps.locketphotoframe.bean.MapSingleton;
import com.jalrazo.apps.locketphotoframe.loveframe.LoveFramePage;
import com.jalrazo.apps.locketphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame page, rate prompt, exit flow, interstitial, banner ads and analytics. */
@RunWith(RobolectricTestRunner.class)
public class FrameAndExitTest {

	@Before
	public void setUp() {
		// The authority matches MediaStore's, so MediaStore.Images uris resolve to this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Cleared in place rather than replaced, so the objects handed out by getInstance stay the
		// shared ones.
		MapSingleton.getInstance().getHashMap().clear();
		MapSingleton.getInstance().getPoslist().clear();
	}

	/**
	 * Returns the messages for one tag, in logging order. ShadowLog keeps every message until it
	 * is cleared, so earlier pages' lines are included.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread, such as a dismiss or an
		// activity start, before the caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void framePageShowsThePicksInPickingOrder() throws Exception {
		String p0 = PickPhotosTest.photo("Family", "f0");
		String p1 = PickPhotosTest.photo("Family", "f1");
		String p2 = PickPhotosTest.photo("Family", "f2");
		SelectGridFrame grid = PickPhotosTest.openGrid("Family");
		// The grid lists newest first, so positions 0, 1 and 2 are f2, f1 and f0. Tapping 1, 2, 0
		// picks f1, f0, f2, the order checked below.
		PickPhotosTest.tap(grid, 1, 2, 0);
		grid.findViewById(R.id.btnGalleryOk).performClick();

		// Built from the intent that OK started, so the page gets the same name extra: 3 picks
		// give 30.
		LoveFramePage page = Robolectric.buildActivity(LoveFramePage.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();

		List<String> order = Arrays.asList(p1, p0, p2);
		assertEquals(order, MapSingleton.getInstance().getPoslist());
		LinearLayout photos = (LinearLayout) page.findViewById(R.id.photos);
		// One child per pick: 30 / 10 = 3.
		assertEquals(3, photos.getChildCount());
		for (int i = 0; i < 3; i++) {
			// assertSame, because the page must show the exact drawable stored for each path, in
			// poslist order.
			assertSame(MapSingleton.getInstance().getHashMap().get(order.get(i)).getDrawable(),
					((ImageView) photos.getChildAt(i)).getDrawable());
		}
	}

	@Test
	public void backOnFramePageAsksForARating() {
		// Built with no name extra, so the count is 0 and nothing is looked up in the empty map.
		LoveFramePage page = Robolectric.buildActivity(LoveFramePage.class).setup().get();

		page.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		// Back only opens the prompt, and the page must not finish.
		assertFalse(page.isFinishing());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// The positive button starts the store listing through a market uri.
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.jalrazo.apps.locketphotoframes"), market.getData());

		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves. The market intent now fails, and the page is expected to show a toast
		// instead.
		shadowOf(page.getApplication()).checkActivities(true);
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("Need to install Google Play..", ShadowToast.getTextOfLatestToast());

		// The negative button is expected to close the page.
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}

	@Test
	public void exitGoesThroughTheExitAndMoreAppsDialogs() {
		// Returns only after the folder load has run and the main looper has idled.
		SlectFolderPage page = StartApp.startFolderPage();

		// True means the back key was consumed: the exit dialog shows instead of the page
		// finishing.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertFalse(page.isFinishing());
		// No only dismisses the dialog, and the page stays.
		click(exit, R.id.btn_no);
		assertFalse(exit.isShowing());

		// goBack(null) is expected to open the same exit dialog again.
		page.goBack(null);
		exit = ShadowDialog.getLatestDialog();
		click(exit, R.id.btn_yes);
		// Yes replaces the exit dialog with the more-apps dialog, which lists other apps by their
		// titles.
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		assertFalse(exit.isShowing());
		assertEquals("FB Video Downloader", ((TextView) more.findViewById(R.id.textview1)).getText().toString());
		assertEquals("Nature Frames", ((TextView) more.findViewById(R.id.textview9)).getText().toString());

		// The first app's button starts a market uri even with activity checks off.
		click(more, R.id.videodownloader);
		assertEquals(Uri.parse("market://details?id=com.jalrazo.apps.fbvideo.downloader.free"),
				shadowOf(page).getNextStartedActivity().getData());
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.jalrazo.apps.natureframes");
		// Registers a browser for the web uri and turns on checkActivities, so only resolvable
		// intents can start. The second app's button must therefore open through this web uri.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(page.getApplication()).checkActivities(true);
		click(more, R.id.videodownloader8);
		assertEquals(web, shadowOf(page).getNextStartedActivity().getData());

		// Cancel closes the dialog but keeps the page. The exit button, clicked next, finishes it.
		click(more, R.id.cancelbt);
		assertFalse(more.isShowing());
		assertFalse(page.isFinishing());
		click(more, R.id.exitbt);
		assertTrue(page.isFinishing());
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		SlectFolderPage page = StartApp.startFolderPage();
		// Drops earlier log lines so only this ad's lines are checked.
		ShadowLog.clear();

		new LargeAddShow(page);
		// The load completes through a post to the main looper, so nothing is displayed before the
		// looper idles.
		assertFalse(logs("LARGE ADD").contains("Into display true"));
		shadowOf(getMainLooper()).idle();
		assertTrue(logs("LARGE ADD").contains("Into display true"));
	}

	@Test
	public void bannersAndAnalyticsAreRequested() throws Exception {
		// setup runs create, start and resume, so exactly one banner request and one tracker start
		// are logged.
		ActivityController<SlectFolderPage> folders = Robolectric.buildActivity(SlectFolderPage.class).setup();
		assertEquals(Arrays.asList("loadAd"), logs("AdView"));
		assertEquals(Arrays.asList("activityStart SlectFolderPage"), logs("EasyTracker"));
		// Stopping the activity adds the tracker's stop line after the start line.
		folders.stop();
		assertEquals(Arrays.asList("activityStart SlectFolderPage", "activityStop SlectFolderPage"), logs("EasyTracker"));

		PickPhotosTest.openGrid("Family");
		// The grid page logs its own banner request. The folder page's earlier request stays in
		// the log, so there are two.
		assertEquals(Arrays.asList("loadAd", "loadAd"), logs("AdView"));
	}
}
