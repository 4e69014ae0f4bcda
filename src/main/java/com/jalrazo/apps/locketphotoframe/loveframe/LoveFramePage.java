/*
 * On create it reads the photo count from the intent and takes that many paths from the start of
 * MapSingleton's poslist. For each path it adds an ImageView, showing the drawable stored under
 * that path, to the photos layout. Each view gets weight 1 so the photos share the height equally.
 * Back opens CustomDialog's prompt and leaves the page open.
 */
package com.jalrazo.apps.locketphotoframe.loveframe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrazo.apps.locketphotoframe.CustomDialog;
import com.jalrazo.apps.locketphotoframe.bean.MapSingleton;
import com.jalrazo.apps.locketphotoframes.R;

import java.util.ArrayList;

/**
 * Shows the picked photos, in the order they were picked, inside a frame. The extra "name" is the
 * photo count times ten. Back asks for a rating instead of closing the page.
 */
public class LoveFramePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_frame);
		LinearLayout photos = (LinearLayout) findViewById(R.id.photos);
		ArrayList<String> poslist = MapSingleton.getInstance().getPoslist();
		// Example: 30 gives 3 photos. With no extra the count is 0 and the frame stays empty. A
		// count above poslist's size throws IndexOutOfBoundsException at get(i).
		int count = getIntent().getIntExtra("name", 0) / 10;
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A listed path missing from the map makes get return null, and getDrawable then
			// throws.
			img.setImageDrawable(MapSingleton.getInstance().getHashMap().get(poslist.get(i)).getDrawable());
			// Height 0 with weight 1 gives the photos equal shares of the layout's height.
			photos.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public void onBackPressed() {
		new CustomDialog(this).rateNow();
	}
}
