/*
 * Feeds a grid of image files. addAll appends entries and refreshes the grid. getView binds each
 * cell, reusing a recycled cell when one is passed in, to a thumbnail downsampled to the
 * ImageView's layout height. The static thumbnail decoder is shared with SelectFolderAdapter for
 * its folder rows. Each bind reads and decodes the file again on the calling thread, with nothing
 * cached between binds.
 */
package com.jalrazo.apps.locketphotoframe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrazo.apps.locketphotoframe.bean.ImageEntry;
import com.jalrazo.apps.locketphotoframes.R;

import java.util.ArrayList;

/**
 * Grid cells of a folder's images. Each cell is the ImageView imgQueue showing the photo.
 */
public class GalleryAdapter extends BaseAdapter {

	Activity mContext;
	ArrayList<ImageEntry> data = new ArrayList<ImageEntry>();

	public GalleryAdapter(Activity activity) {
		this.mContext = activity;
	}

	public void addAll(ArrayList<ImageEntry> files) {
		// Appends rather than replaces, so passing the same files twice shows each of them twice.
		data.addAll(files);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ImageEntry getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted ahead of others.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the grid adds the cell itself, while parent still
			// supplies the layout params.
			convertView = mContext.getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
		}
		ImageView imgQueue = (ImageView) convertView.findViewById(R.id.imgQueue);
		imgQueue.setImageDrawable(thumbnail(mContext, data.get(position).getSdcardPath(),
				imgQueue.getLayoutParams().height));
		return convertView;
	}

	/**
	 * Decodes the image at path scaled down by a whole factor that keeps its shorter side at least
	 * size pixels, instead of at full resolution. Null when the file can't be decoded.
	 */
	public static Drawable thumbnail(Context context, String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the header into options and allocates no pixels, so the image
		// size is known before the factor is chosen.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Example: 1600×1200 with size 100 gives 1200 / 100 = 12, which the decoder rounds down to
		// the power of two 8, giving 200×150. An unreadable file leaves outWidth and outHeight at
		// -1, so the factor is 1 and the second decode returns null. A size of 0 throws
		// ArithmeticException.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}
}
