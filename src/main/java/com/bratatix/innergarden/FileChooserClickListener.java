/*
 * Loads the map file picked from a chooser list through the game scene.
 */
package com.bratatix.innergarden;

import android.content.DialogInterface;

import java.io.File;

final class FileChooserClickListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;
	final File[] files;

	FileChooserClickListener(ZahradaActivity activity, File[] files)
	{
		this.activity = activity;
		this.files = files;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Game game = Game.getInstance();
		// which is used directly as an index into files, so it must come from a list item click.
		game.scene.requestLoadMap(files[which]);
	}
}
