/*
 * Plain mutable holder read by SelectFolderAdapter. A null imagePath is allowed and leaves the
 * row's image empty rather than failing the decode.
 */
package com.jalrazo.apps.locketphotoframe.bean;

/**
 * One image folder: its name and the path of the image shown as its thumbnail.
 */
public class Entry {

	private String imagePath;
	private String folderName;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
}
