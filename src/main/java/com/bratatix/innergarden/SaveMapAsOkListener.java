package com.bratatix.innergarden;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;

/**
 * OK button of the save-as dialog: the map is saved under the new name on the game thread.
 */
final class SaveMapAsOkListener implements DialogInterface.OnClickListener, Command
{
	final ZahradaActivity activity;
	final View view;
	private String name;

	SaveMapAsOkListener(ZahradaActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		EditText nameText = (EditText) view.findViewById(R.id.save_map_as_name_edit);
		name = nameText.getText().toString();
		Game.getInstance().commandQueue.add(this);
		// rebuilt on the next open, showing the new name
		activity.removeDialog(ZahradaActivity.DIALOG_SAVE_MAP_AS);
	}

	@Override
	public final void execute(GardenController target)
	{
		try
		{
			target.saveMapAs(name);
		}
		catch (IOException e)
		{
			Game.getInstance().panel.showError(e.getMessage());
		}
	}
}
