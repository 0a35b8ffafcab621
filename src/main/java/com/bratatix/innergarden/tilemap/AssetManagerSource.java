/*
 * Reads pack assets through the AssetManager of the Context given at construction, fetched again
 * on each call. Failures never propagate. Opening a stream or a descriptor yields null and logs
 * the owning pack's packageName with the path. Listing yields an empty array and logs nothing.
 * Callers must check for null before reading.
 */
package com.bratatix.innergarden.tilemap;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.io.InputStream;

final class AssetManagerSource implements AssetSource {
	/**
	 * The pack whose packageName is named in failure log messages.
	 */
	final AssetPack owner;
	private Context context;

	AssetManagerSource(AssetPack owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final InputStream openStream(String assetPath) {
		AssetManager manager = context.getAssets();
		InputStream stream;
		try {
			stream = manager.open(assetPath);
		} catch (IOException ex) {
			stream = null;
			if (LogFacade.isLoggable(8, 0)) LogFacade.log(8, 0,
					"IOException trying to load " + owner.packageName + " : " + assetPath);
		}
		return stream;
	}

	@Override
	public final AssetFileDescriptor openFd(String assetPath) {
		AssetManager manager = context.getAssets();
		AssetFileDescriptor afd;
		try {
			afd = manager.openFd(assetPath);
		} catch (IOException ex) {
			afd = null;
			if (LogFacade.isLoggable(8, 0)) LogFacade.log(8, 0,
					"IOException trying to openAssetFileDescriptor() " + owner.packageName + " : " + assetPath);
		}
		return afd;
	}

	@Override
	public final String[] listFiles(String assetPath) {
		AssetManager manager = context.getAssets();
		String[] files;
		try {
			files = manager.list(assetPath);
		} catch (IOException ex) {
			// An unreadable path lists as empty, so it can't be told apart from an empty folder.
			files = new String[0];
		}
		return files;
	}


}
