/*
 * Runs as a JUnit test. It registers the media store, collects image files below the photos
 * directory, registers them by modification time, opens the folder page and prints one line per
 * row as name, tab, image path. Its static helpers serve the other tests: addImage registers one
 * file. startFolderPage holds the page's background work on a paused executor, then runs it and
 * idles the main looper, so the folder list is already filled when it returns.
 */
package com.jalrazo.apps.locketphotoframe;

import android.provider.MediaStore;
import android.widget.ListView;

import com.jalrazo.apps.locketphotoframe.bean.Entry;
import com.jalrazo.apps.locketphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import media.MediaStoreProvider;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: hosts the app in Robolectric on the media-store stand-in, holding each image file
 * under -Dphotos=DIR (oldest first), starts SlectFolderPage and prints the folder rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		List<File> files = new ArrayList<File>();
		// The photos property must be set: with none, new File(null) throws NullPointerException.
		collect(new File(System.getProperty("photos")), files);
		// Oldest first, so insertion order, and with it _id, follows file age.
		files.sort(Comparator.comparingLong(File::lastModified));
		for (File f : files) {
			addImage(f);
		}
		ListView listView = (ListView) startFolderPage().findViewById(R.id.listView1);
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			Entry entry = (Entry) listView.getAdapter().getItem(i);
			System.out.println(entry.getFolderName() + "\t" + entry.getImagePath());
		}
	}

	private static void collect(File dir, List<File> files) {
		for (File f : dir.listFiles()) {
			if (f.isDirectory()) {
				collect(f, files);
			} else if (f.getName().matches("(?i).*\\.(jpe?g|png|gif|bmp|webp)")) {
				files.add(f);
			}
		}
	}

	/** Adds an image to the media store as the phone's scanner would: its path and its folder's name. */
	static void addImage(File f) {
		// Calls the provider's scan_file method with the path. MediaStoreProvider.call inserts a
		// row holding the path, with the parent directory's name as the bucket.
		RuntimeEnvironment.getApplication().getContentResolver()
				.call(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "scan_file", f.getAbsolutePath(), null);
	}

	/** Starts the launcher page and waits for its folder list. */
	static SlectFolderPage startFolderPage() {
		PausedExecutorService executor = new PausedExecutorService();
		// Overrides AsyncTask's executor so the folder load waits for runAll instead of running on
		// a background thread.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		SlectFolderPage page = Robolectric.buildActivity(SlectFolderPage.class).setup().get();
		// Runs the queued load; idling then delivers its result to the page on the main thread.
		executor.runAll();
		shadowOf(getMainLooper()).idle();
		return page;
	}
}
