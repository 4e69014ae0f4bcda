/*
 * Binds each folder Entry to a row: the name goes to txtFolderName, and the thumbnail is decoded
 * by GalleryAdapter.thumbnail at the ImageView's layout height. The list is kept by reference, so
 * the caller's later changes to it show once the view refreshes.
 */
package com.jalrazo.apps.locketphotoframe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.apps.locketphotoframe.bean.Entry;
import com.jalrazo.apps.locketphotoframes.R;

import java.util.ArrayList;

/**
 * One row per folder: its thumbnail and its name. A folder without a thumbnail path shows no
 * picture.
 */
public class SelectFolderAdapter extends BaseAdapter {

	Activity mContext;
	ArrayList<Entry> list;

	public SelectFolderAdapter(Activity activity, ArrayList<Entry> list) {
		this.mContext = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Entry getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.folder_item, parent, false);
		}
		Entry entry = list.get(position);
		((TextView) convertView.findViewById(R.id.txtFolderName)).setText(entry.getFolderName());
		ImageView imgFolder = (ImageView) convertView.findViewById(R.id.imgFolder);
		// Sets the drawable even when it is null, so a recycled row never keeps the previous
		// folder's picture.
		imgFolder.setImageDrawable(entry.getImagePath() == null ? null
				: GalleryAdapter.thumbnail(mContext, entry.getImagePath(), imgFolder.getLayoutParams().height));
		return convertView;
	}
}
