/*
 * Holds one absolute file path, which GalleryAdapter decodes into a thumbnail on every bind of its
 * cell.
 */
package com.jalrazo.apps.locketphotoframe.bean;

/**
 * One image of a folder, by its file path.
 */
public class ImageEntry {

	private String sdcardPath;

	public String getSdcardPath() {
		return sdcardPath;
	}

	public void setSdcardPath(String sdcardPath) {
		this.sdcardPath = sdcardPath;
	}
}
