/*
 * Single eagerly created instance. Both collections are handed out by reference, so callers change
 * the shared state directly. LoveFramePage looks up each poslist path in the map, so every listed
 * path needs a map entry. The tests clear both collections in place before each case.
 */
package com.jalrazo.apps.locketphotoframe.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the picked photos for the whole app: keyed by file path, and the same paths in the order
 * they were picked. The frame type is 0: nothing in the app sets another.
 */
public class MapSingleton {

	private static final MapSingleton instance = new MapSingleton();

	private HashMap<String, EntrySinglton> hashMap = new HashMap<String, EntrySinglton>();
	private ArrayList<String> poslist = new ArrayList<String>();
	private int frameType;

	public static MapSingleton getInstance() {
		return instance;
	}

	public HashMap<String, EntrySinglton> getHashMap() {
		return hashMap;
	}

	public void setHashMap(HashMap<String, EntrySinglton> hashMap) {
		// Swaps the map object itself, so code still holding the old one from getHashMap keeps
		// seeing the old contents.
		this.hashMap = hashMap;
	}

	public ArrayList<String> getPoslist() {
		return poslist;
	}

	public void setPoslist(ArrayList<String> poslist) {
		this.poslist = poslist;
	}

	public int getFrameType() {
		return frameType;
	}
}
