package com.bratatix.innergarden;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * The UI-thread panel of the game: the game, GL and message-loop threads call it, and it hands
 * each request to the UI thread as a message, where the activity's dialogs, toasts and progress
 * views are shown. Messages 1, 2 and 3 open the dialog with that id.
 */
public final class GamePanel extends Handler
{
	private static final int MSG_PROGRESS = 20;
	private static final int MSG_SPINNER = 21;
	private static final int MSG_TOAST = 22;
	private static final int MSG_MAP_LOAD_ERROR = 23;
	private static final int MSG_MAP_LOAD_FAILED = 24;
	private static final int MSG_STORAGE_PROBLEM = 25;
	private static final int MSG_SAVED = 26;
	private static final int MSG_OUTDATED_PACK = 27;

	final ZahradaActivity activity;

	GamePanel(ZahradaActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	/** Shows a progress dialog with the message; message 6 closes it. */
	public final void showProgress(String message)
	{
		obtainMessage(MSG_PROGRESS, message).sendToTarget();
	}

	/** Puts the progress spinner on the splash screen; message 8 removes it. */
	public final void advance()
	{
		sendEmptyMessage(MSG_SPINNER);
	}

	public final void showMessage(String message)
	{
		showToast(message, Toast.LENGTH_SHORT);
	}

	public final void showMessage(String message, int duration)
	{
		showToast(message, duration);
	}

	public final void showToast(String message)
	{
		showToast(message, Toast.LENGTH_SHORT);
	}

	public final void showToast(String message, int duration)
	{
		obtainMessage(MSG_TOAST, duration, 0, message).sendToTarget();
	}

	/** Shows the map load error dialog; its OK button lets the waiting game thread go on. */
	public final void showMessage(String reason, String exceptionMessage)
	{
		obtainMessage(MSG_MAP_LOAD_ERROR, new String[] { reason, exceptionMessage }).sendToTarget();
	}

	/** Shows the dialog of a map that could not be loaded. */
	public final void showErrorDetails(String explanation, String exceptionMessage)
	{
		obtainMessage(MSG_MAP_LOAD_FAILED, explanation + ": " + exceptionMessage).sendToTarget();
	}

	public final void showError(String message)
	{
		showToast(message, Toast.LENGTH_LONG);
	}

	/** Shows the storage problem dialog. */
	public final void showInfo(String message)
	{
		obtainMessage(MSG_STORAGE_PROBLEM, message).sendToTarget();
	}

	/** Offers to share the screenshot saved at path. */
	public final void showSaved(String path)
	{
		obtainMessage(MSG_SAVED, path).sendToTarget();
	}

	/** Shows the dialog for an asset pack that is too old. */
	public final void addEntry(String packName)
	{
		obtainMessage(MSG_OUTDATED_PACK, packName).sendToTarget();
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case ZahradaActivity.DIALOG_NEW_MAP:
		case ZahradaActivity.DIALOG_SAVE_MAP_AS:
		case ZahradaActivity.DIALOG_FILE_CHOOSER:
			activity.showDialog(msg.what);
			break;
		case 6:
			activity.dismissProgressDialog();
			break;
		case 8:
			activity.removeProgressSpinner();
			break;
		case 14:
			activity.shareRecommendation();
			break;
		case 16:
			ZahradaActivity.showExitPrompt(activity);
			break;
		case MSG_PROGRESS:
			ZahradaActivity.showProgressDialog(activity, (String) msg.obj);
			break;
		case MSG_SPINNER:
			ZahradaActivity.showProgressSpinner(activity, 0.5F, 0.5F);
			break;
		case MSG_TOAST:
			Toast.makeText(activity, (String) msg.obj, msg.arg1).show();
			break;
		case MSG_MAP_LOAD_ERROR: {
			String[] texts = (String[]) msg.obj;
			ZahradaActivity.showMapLoadErrorDialog(activity, texts[0], texts[1]);
			break;
		}
		case MSG_MAP_LOAD_FAILED:
			ZahradaActivity.showMapLoadFailedDialog(activity, (String) msg.obj);
			break;
		case MSG_STORAGE_PROBLEM:
			ZahradaActivity.showStorageProblemDialog(activity, (String) msg.obj);
			break;
		case MSG_SAVED:
			ZahradaActivity.shareScreenshot(activity, (String) msg.obj);
			break;
		case MSG_OUTDATED_PACK:
			ZahradaActivity.showOutdatedAssetPackDialog(activity, (String) msg.obj);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
