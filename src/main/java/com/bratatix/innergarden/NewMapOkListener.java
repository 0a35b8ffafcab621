package com.bratatix.innergarden;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.Serializable;
import java.util.List;

/**
 * OK button of the new map dialog: queues the making of the new map. A choice of contents is
 * either an option index (0 empty, 1 base, 2 and up an asset pack's biome), which generates a
 * map of the chosen size, or the asset path of an example map, which is imported.
 */
final class NewMapOkListener implements DialogInterface.OnClickListener
{
	final ZahradaActivity activity;
	final View view;
	final Spinner sizeSpinner;
	final List<Serializable> choices;
	final Spinner contentsSpinner;

	NewMapOkListener(ZahradaActivity activity, View view, Spinner sizeSpinner,
			List<Serializable> choices, Spinner contentsSpinner)
	{
		this.activity = activity;
		this.view = view;
		this.sizeSpinner = sizeSpinner;
		this.choices = choices;
		this.contentsSpinner = contentsSpinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		EditText nameText = (EditText) view.findViewById(R.id.new_map_name_edit);
		String name = nameText.getText().toString();
		// map_sizes starts at size index 1
		int sizeIndex = sizeSpinner.getSelectedItemPosition() + 1;
		Serializable choice = choices.get(contentsSpinner.getSelectedItemPosition());
		if (choice instanceof Integer)
		{
			GardenController.queueMapCommand(name, "", sizeIndex, ((Integer) choice).intValue());
		}
		else
		{
			GardenController.queueNamedCommand(name, (String) choice);
		}
		// rebuilt on the next open, with an empty name and the current choices
		activity.removeDialog(ZahradaActivity.DIALOG_NEW_MAP);
	}
}
