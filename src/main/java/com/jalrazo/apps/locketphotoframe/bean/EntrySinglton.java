/*
 * Mutable record stored as the values of MapSingleton's map, keyed by photo path. LoveFramePage
 * shows the very drawable kept here, so whatever sets it decides the size the frame shows.
 */
package com.jalrazo.apps.locketphotoframe.bean;

import android.graphics.drawable.Drawable;

/**
 * One picked photo: its grid position, whether it is selected, its thumbnail and its place in the
 * order of picking.
 */
public class EntrySinglton {

	private int position;
	private boolean selected;
	private Drawable drawable;
	/**
	 * Not tied to MapSingleton's poslist: LoveFramePage orders photos by poslist and never reads
	 * this index.
	 */
	private int index;

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
