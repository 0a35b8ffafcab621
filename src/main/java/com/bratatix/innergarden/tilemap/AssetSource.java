package com.bratatix.innergarden.tilemap;

import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

/**
 * Lookups for pack assets by path: a stream, a file descriptor, and a listing of a folder's
 * entries.
 */
interface AssetSource {
	InputStream openStream(String assetPath);
	AssetFileDescriptor openFd(String assetPath);
	String[] listFiles(String assetPath);
}
