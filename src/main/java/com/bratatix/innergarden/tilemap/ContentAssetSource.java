/*
 * Serves a pack's assets through a content provider belonging to that pack, using the
 * ContentResolver of the game's activity. Every request first turns the asset name into a content
 * URI with buildUri. It then opens a stream, opens a read-only descriptor, or queries for a
 * listing. A missing file gives null plus a log line, and a null cursor gives an empty listing.
 */
package com.bratatix.innergarden.tilemap;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class ContentAssetSource implements AssetSource {
	final AssetPack owner;

	ContentAssetSource(AssetPack owner) {
		this.owner = owner;
	}

	@Override
	public final InputStream openStream(String assetName) {
		Uri uri = buildUri(assetName);
		InputStream stream;
		try {
			stream = Game.getInstance().activity.getContentResolver()
				.openInputStream(uri);
		} catch (FileNotFoundException ex) {
			stream = null;
			if (LogFacade.isLoggable(8, 0)) LogFacade.log(8, 0,
					"FileNotFoundException trying to load " + owner.packageName + " : " + assetName);
		}
		return stream;
	}

	@Override
	public final AssetFileDescriptor openFd(String assetName) {
		Uri uri = buildUri(assetName);
		AssetFileDescriptor afd;
		try {
			afd = Game.getInstance().activity.getContentResolver()
				.openAssetFileDescriptor(uri, "r");
		} catch (FileNotFoundException ex) {
			afd = null;
			if (LogFacade.isLoggable(8, 0)) LogFacade.log(8, 0,
					"FileNotFoundException trying to openAssetFileDescriptor() " + owner.packageName + " : " + assetName);
		}
		return afd;
	}

	@Override
	public final String[] listFiles(String assetName) {
		Uri uri = buildUri(assetName);
		Cursor cursor = Game.getInstance().activity.getContentResolver()
			.query(uri, null/*all*/, null, null, null);
		String[] files;
		if (cursor == null) files = new String[0];
		else {
			int count = cursor.getCount();
			files = new String[count];
			// Walks rows by position from the first, copying count names, and closes the cursor
			// once done.
			cursor.moveToFirst();
			for (int i = 0; i < count; i++) {
				files[i] = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return files;
	}

	private Uri buildUri(String assetName) {
		// Scheme content, authority made from the owning pack's packageName plus
		// AssetPackContentProvider, and the asset name as path, so each pack needs its own
		// provider under that authority.
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("content");
		builder.authority(owner.packageName + ".AssetPackContentProvider");
		builder.path(assetName);
		return builder.build();
	}

}
