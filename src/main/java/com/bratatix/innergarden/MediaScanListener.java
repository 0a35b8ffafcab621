/*
 * Callback for a MediaScannerConnection. Once connected, it asks the scanner to scan the stored
 * path as image/png. When the scan completes, it logs the path and URI and disconnects.
 */
package com.bratatix.innergarden;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bratatix.innergarden.util.logging.LogFacade;

/**
 * Asks the media scanner to index a saved PNG file.
 */
final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
  final GardenController owner;
	final String path; 
	/**
	 * Must be set to the connection before it connects, since both callbacks call it.
	 */
	public MediaScannerConnection scanner;

	MediaScanListener(final GardenController owner, final String path) {
	  this.owner= owner;
		this.path= path;
	}

	@Override
	public final void onMediaScannerConnected() {
		LogFacade.log(10, 2, "scanning: \"" + path + "\"");
		scanner.scanFile(path, "image/png");
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		LogFacade.log(10, 2, "scan completed: \"" + path + "\", \"" + uri.toString() + "\"");
		scanner.disconnect();
	}
}
