/*
 * Hosts the garden game on Android and routes lifecycle, key and dialog events into a process-wide
 * Game singleton. State that must survive a new Activity instance lives in a MapViewState stored
 * as game.renderer and is reused by each later instance, while each instance keeps only its
 * broadcast receivers, its configuration snapshot and the newInstance flag. onPause and onResume
 * do no game work themselves; they enqueue tasks on viewState.taskQueue, and the static doOnPause
 * and doOnResume take the activity explicitly. Game work is expressed as Command objects added to
 * game.commandQueue (init, pause, unpause, hide tutorial panes). Key events go to game.mapWriter,
 * and the viewState.leaving flag set by openPreferences decides which kind of pause is queued.
 */
package com.bratatix.innergarden;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratatix.innergarden.editor.TouchDispatcher;
import com.bratatix.innergarden.event.EventBus;
import com.bratatix.innergarden.render.FrameSubmitter;
import com.bratatix.innergarden.render.GameSurfaceView;
import com.bratatix.innergarden.render.GlRenderer;
import com.bratatix.innergarden.render.RenderQueue;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.ui.platform.PrefsActivity;
import com.bratatix.innergarden.ui.platform.ShareTargets;
import com.bratatix.innergarden.util.Pair2;
import com.bratatix.innergarden.util.logging.FileLogHandler;
import com.bratatix.innergarden.util.logging.LogFacade;
import com.bratatix.innergarden.util.logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.acra.ACRA;
import org.acra.ErrorReporter;

/**
 * Per-instance fields hold only the receivers and configuration snapshot; everything the game
 * needs across instances is reached through Game.getInstance() or viewState, so a second instance
 * created by the system picks up the same view state and queues.
 */
public class ZahradaActivity extends Activity {

	/** 
	 * Receives package change broadcasts (added, changed, removed, replaced).
	 */
	private PackageChangeReceiver packageReceiver;

	/**
	 * Receives notification of removable storage being mounted.
	 */
	private BroadcastReceiver mediaReceiver;

	/** 
	 * View state that is kept in the Game and reused by later instances of this Activity.
	 */
	MapViewState viewState;
	
	/** True until this instance has built its content views on resume */
	boolean newInstance = true;
	
	/** 
	 * Used to determine whether we need to purge certain dialogs because the Configuration
	 * reported through onConfigurationChanged() has changed in an important way. 
	 */
	private Configuration currentConfig = new Configuration();

	/*-------------------------------------------------------------------------------
	 *
	 *  Helpers for listeners and tasks
	 *  
	 ------------------------------------------------------------------------------*/

	/**
	 * Shows an indeterminate progress spinner, centered when both fractions are 0.5,
	 * otherwise placed at the given fractions of the screen size.
	 */
	static void showProgressSpinner(ZahradaActivity activity, float xFraction, float yFraction) {
		// Any spinner already shown is removed first, so at most one spinner is attached to
		// rootLayout and tracked in viewState.
		if (activity.viewState.progressSpinner != null) {
			activity.removeProgressSpinner();
		}
		activity.viewState.progressSpinner = new ProgressBar(activity);
		activity.viewState.progressSpinner.setIndeterminate(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Exact float comparison: only the pair (0.5, 0.5) centers the spinner; any other pair,
		// even 0.5 with 0.49, uses the top-left padding placement below.
		if (xFraction == 0.5F && yFraction == 0.5F) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		else {
			Game game = Game.getInstance();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// The offset is taken from game.width and game.height, not from the layout size. For
			// example, xFraction 0.25 and yFraction 0.1 on an 800 by 480 game give left padding
			// 200 and top padding 48.
			activity.viewState.progressSpinner.setPadding(
					(int) (game.width * xFraction), (int) (game.height * yFraction), 0, 0);
		}
		// Relies on rootLayout having been built by doOnResume for this view state.
		activity.viewState.rootLayout.addView(activity.viewState.progressSpinner, params);
		// Brought to front so it draws above the GameSurfaceView that doOnResume added first.
		activity.viewState.rootLayout.bringChildToFront(activity.viewState.progressSpinner);
	}

	static void showProgressDialog(ZahradaActivity activity, String message) {
		// The earlier dialog is dismissed rather than just replaced, otherwise it would stay on
		// screen with nothing referencing it.
		if (activity.viewState.progressDialog != null) {
			activity.dismissProgressDialog();
		}
		activity.viewState.progressDialog = new ProgressDialog(activity);
		activity.viewState.progressDialog.setMessage(message);
		activity.viewState.progressDialog.setIndeterminate(true);
		// The dim flag is cleared so the game stays fully visible behind the dialog; every dialog
		// built in this class does the same.
		activity.viewState.progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.viewState.progressDialog.show();
	}

	static void showMapLoadErrorDialog(ZahradaActivity activity, String reason, String exceptionMessage) {
		final TextView messageView = (TextView)activity.getLayoutInflater().inflate(R.layout.sd_card_problem, null);
		// The exception line is added only for a non-null, non-empty message; otherwise the text
		// ends right after the reason.
		String exceptionText = exceptionMessage != null && !exceptionMessage.equals("")
				? "\n" + activity.getResources().getString(R.string.exception_msg_label) + exceptionMessage
				: "";
		// For reason "file missing" and no exception the text reads as the base message, then ",
		// file missing." and a newline.
		messageView.setText(activity.getResources().getString(R.string.cant_load_map_problem_msg)
				+ ", " + reason + ".\n" + exceptionText);
		// The neutral button hands control to ResumeGameListener with this activity.
		Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.cant_load_map_dialog_title)
			.setView(messageView)
			.setNeutralButton(R.string.ok_button_label, new ResumeGameListener(activity))
			.create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	static void shareScreenshot(ZahradaActivity activity, String screenshotPath) {
		final Intent shareChooser = new Intent();
		shareChooser.setAction(Intent.ACTION_SEND);
		// The same file URI is attached to two intents: a bare ACTION_SEND used to find candidate
		// apps and a composed message with subject and text; ShareTargets receives both.
		shareChooser.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screenshotPath)));
		shareChooser.setType("image/png");
		Uri screenshotUri = Uri.fromFile(new File(screenshotPath));
		String messageSubject = activity.getResources().getString(R.string.screenshot_subj);
		String messageText = activity.getResources().getString(R.string.screenshot_mesg);
		Intent messageCompose = new Intent(Intent.ACTION_SEND);
		messageCompose.putExtra(Intent.EXTRA_TEXT, messageText);
		messageCompose.putExtra(Intent.EXTRA_SUBJECT, messageSubject);
		messageCompose.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		messageCompose.setType("image/png");
		ShareTargets shareTargets = new ShareTargets(shareChooser, messageCompose);
		AlertDialog dlg = null;
		// When ShareTargets reports no candidates, no dialog is built and the method returns
		// without telling the user.
		if (!shareTargets.isEmpty()) {
			ListAdapter adapter = shareTargets.createAdapter();
			dlg = new AlertDialog.Builder(activity)
				.setTitle(activity.getResources().getText(R.string.share_screenshot_dialog_title))
				.setAdapter(adapter, new ShareTargetListener(activity, shareTargets))
				.create();
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		if (dlg != null) {
			dlg.show();
		}
	}

	static void showRateUsDialog(ZahradaActivity activity) {
		// Uses the managed-dialog mechanism, so onCreateDialog builds DIALOG_RATE_US once and the
		// framework reuses it until removeDialog is called, as onConfigurationChanged does.
		activity.showDialog(DIALOG_RATE_US);
	}

	static void showStorageProblemDialog(ZahradaActivity activity, String exceptionMessage) {
		// Free space is checked only when storage is mounted; when it is not mounted hasFreeSpace
		// stays false but the unmounted message takes precedence below.
		boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		boolean hasFreeSpace = false;
		if (mounted) {
			File externalStorageDirectory = Environment.getExternalStorageDirectory();
			// The block count is widened to long before multiplying so large cards do not overflow
			// int; 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, above the int range.
			StatFs fs = new StatFs(externalStorageDirectory.getAbsolutePath());
			// more than 2 MiB available
			hasFreeSpace = (long) fs.getAvailableBlocks() * fs.getBlockSize() > 2097152;
		}
		Resources resources = activity.getResources();
		final TextView messageView = (TextView)activity.getLayoutInflater().inflate(R.layout.sd_card_problem, null);
		// Three messages in order of precedence: not mounted, then full, then the generic message
		// with the exception text substituted into its format argument.
		if (!mounted) {
			messageView.setText(resources.getString(R.string.sd_card_not_mounted_msg));
		}
		else if (!hasFreeSpace) {
			messageView.setText(resources.getString(R.string.sd_card_full_msg));
		}
		else {
			messageView.setText(String.format(resources.getString(R.string.sd_card_problem_msg),
					exceptionMessage != null && exceptionMessage.length() != 0
							? "\n" + resources.getString(R.string.exception_msg_label) + exceptionMessage
							: ""));
		}
		// The only button opens the system storage settings through OpenStorageSettingsListener.
		Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.sd_card_problem_dialog_title)
			.setView(messageView)
			.setPositiveButton(R.string.show_sd_card_settings_label, new OpenStorageSettingsListener(activity))
			.create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	static void showExitPrompt(ZahradaActivity activity) {
		// A plain inflated TextView is used as the dialog body instead of setMessage.
		final TextView promptTextView = (TextView)activity.getLayoutInflater().inflate(R.layout.text_view, null);
		promptTextView.setText(activity.getResources().getString(R.string.exit_program_prompt));
		// OK leads to ExitGameListener, Cancel to CancelPromptListener; both receive this
		// activity.
		Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle(activity.getResources().getString(R.string.exit_program_dialog_title))
			.setView(promptTextView)
			.setPositiveButton(R.string.ok_label, new ExitGameListener(activity))
			.setNegativeButton(R.string.cancel_label, new CancelPromptListener(activity))
			.create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	static void showMapLoadFailedDialog(ZahradaActivity activity, String exceptionMessage) {
		// Unlike showMapLoadErrorDialog, this variant takes no reason, adds a prompt to load or
		// start another map, and its button goes to CancelRetryListener instead of resuming.
		final TextView messageView = (TextView)activity.getLayoutInflater().inflate(R.layout.sd_card_problem, null);
		String exceptionText = exceptionMessage != null && !exceptionMessage.equals("")
				? "\n" + activity.getResources().getString(R.string.exception_msg_label) + exceptionMessage + "\n"
				: "";
		messageView.setText(activity.getResources().getString(R.string.cant_load_map_problem_msg) + ".\n"
				+ exceptionText + "\n"
				+ activity.getResources().getString(R.string.load_or_start_another_map_prompt));
		Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.cant_load_map_dialog_title)
			.setView(messageView)
			.setNeutralButton(R.string.ok_button_label, new CancelRetryListener(activity))
			.create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	static void showOutdatedAssetPackDialog(ZahradaActivity activity, String packageName) {
		// The display name is the asset pack's own app_name string; when the pack has none, the
		// raw package name is shown.
		String appName = AssetPack.getString(packageName, "app_name");
		String displayName;
		if (appName == null) {
			displayName = packageName;
		}
		else {
			// The fixed app-name prefix is stripped so only the pack's own title appears in the
			// title and prompt.
			displayName = appName.replace("Inner Garden: ", "");
		}
		final TextView promptTextView = (TextView)activity.getLayoutInflater().inflate(R.layout.text_view, null);
		promptTextView.setText(String.format(
				activity.getResources().getString(R.string.outdated_asset_pack_prompt), displayName));
		// The package name is passed to SelectUrlListener so the positive button can act on that
		// specific pack.
		Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle(String.format(
					activity.getResources().getString(R.string.outdated_asset_pack_dialog_title), displayName))
			.setView(promptTextView)
			.setPositiveButton(R.string.will_update_label, new SelectUrlListener(activity, packageName))
			.setNegativeButton(R.string.wont_update_label, new CancelDialogListener(activity))
			.create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

	static void doOnPause(ZahradaActivity activity) {
		// Verbose lifecycle tracing throughout this class is guarded by isLoggable so the string
		// concatenation is skipped when the level is off.
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnPause(): enter, (instance " + activity + ")");
		}
		// leaving is true only after openPreferences; in that case the pause is queued with false
		// and the spinner and progress dialog are left in place. Any other pause goes through
		// leaveGame, which removes them and queues a pause with true.
		if (!activity.viewState.leaving) {
			activity.leaveGame();
		}
		else {
			// The leaving flag is not cleared here; doOnResume reads it for the UnPauseCommand and
			// clears it afterwards.
			Game.getInstance().commandQueue.add(new PauseCommand(false));
		}
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnPause(): exit, (instance " + activity + ")");
		}
	}

	static void doOnResume(ZahradaActivity activity) {
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnResume(): enter (instance " + activity + ")");
		}
		Game game = Game.getInstance();
		// game.ready is never set in this class; while it is false every resume takes the
		// first-boot path and rebuilds the game subsystems.
		boolean firstBoot = !game.ready;
		LinkedList<Command> resumeCommands;
		if (firstBoot) {
			if (LogFacade.isLoggable(10, Log.VERBOSE)) {
				LogFacade.log(10, Log.VERBOSE, "ZahradaActivity.initAll(): enter (instance " + activity + ")");
			}
			// The same singleton as game above; on first boot it is filled with fresh subsystems
			// before any command is queued.
			Game initGame = Game.getInstance();
			initGame.activity = activity;
			// The TouchDispatcher becomes game.mapWriter, the target of all BACK, SEARCH and MENU
			// handling below.
			initGame.mapWriter = new TouchDispatcher(initGame.activity);
			initGame.spriteLayer = new EventBus();
			initGame.commandQueue = new CommandQueue();
			// A single RenderQueue is shared by the GlRenderer stored as mapStore and the
			// FrameSubmitter stored as tileHandler, linking the two.
			RenderQueue renderQueue = new RenderQueue();
			initGame.mapStore = new GlRenderer(renderQueue);
			initGame.tileHandler = new FrameSubmitter(renderQueue);
			initGame.scene = new GardenController();
			// InitAllCommand is the first command on the newly created queue, ahead of the
			// UnPauseCommand added later in this method.
			initGame.commandQueue.add(new InitAllCommand());
			if (LogFacade.isLoggable(10, Log.VERBOSE)) {
				LogFacade.log(10, Log.VERBOSE, "ZahradaActivity.initAll(): exit (instance " + activity + ")");
			}
			// A freshly created queue has nothing worth keeping, so no commands are carried over.
			resumeCommands = null;
		}
		else {
			// On later resumes the queue is drained and only commands of the kept kinds come back,
			// after the UnPauseCommand.
			resumeCommands = filterResumeCommands();
		}
		// A paused-then-resumed instance keeps its existing view. A new instance shares viewState
		// with its predecessor, so surfaceView still refers to the old instance's view and must be
		// replaced before setContentView.
		if (firstBoot || activity.newInstance) {
			// build a fresh surface view and content layout for this instance
			GameSurfaceView oldView = activity.viewState.surfaceView;
			activity.viewState.surfaceView = new GameSurfaceView(activity);
			// The renderer is game.mapStore, the GlRenderer built on first boot, so every new
			// surface draws through the same renderer object.
			activity.viewState.surfaceView.setRenderer(game.mapStore);
			activity.viewState.rootLayout = new RelativeLayout(activity);
			activity.viewState.rootLayout.addView(activity.viewState.surfaceView);
			activity.setContentView(activity.viewState.rootLayout);
			if (LogFacade.isLoggable(10, Log.VERBOSE)) {
				LogFacade.log(10, Log.VERBOSE, "doOnResume(): old view: " + oldView + ", new view: "
						+ String.valueOf(activity.viewState.surfaceView) + ", fully booted: " + game.ready
						+ ", new instance: " + activity.newInstance);
			}
			// Cleared so further resumes of this same instance reuse the view built here.
			activity.newInstance = false;
		}
		// One-shot flag: it is cleared before scheduling, so a DelayedResumeTask is scheduled at
		// most once per setting of the flag.
		if (activity.viewState.runDelayedOnResume) {
			activity.viewState.runDelayedOnResume = false;
			game.spriteLayer.schedule(15, new DelayedResumeTask(activity, game));
		}
		// The UnPauseCommand is added before the kept commands, so they are queued behind it. It
		// carries whether the pause was a real leave, which must be read before leaving is reset
		// below.
		game.commandQueue.add(new UnPauseCommand(!activity.viewState.leaving));
		if (resumeCommands != null && !resumeCommands.isEmpty()) {
			game.commandQueue.addAll(resumeCommands);
		}
		// game.activity now points at the instance being resumed, which may differ from the one
		// recorded at first boot.
		game.activity = activity;
		game.scene.start();
		// Adds one permit to resumeLock, the semaphore onCreate creates with one permit for this
		// instance.
		activity.viewState.resumeLock.release();
		// leaving is cleared only after the UnPauseCommand has read it, so one preferences trip
		// affects only one pause/resume pair.
		activity.viewState.leaving = false;
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnResume(): exit (instance " + activity + ")");
		}
	}

	/**
	 * Returns true when the user should be prompted to rate the app now. At most five
	 * prompts are given, at least a day apart; each call before the next prompt is due
	 * moves that time one hour earlier.
	 */
	static boolean shouldPromptToRate(ZahradaActivity activity) {
		// Worked example: on the first call next_prompt_to_rate_time defaults to 0, so the user is
		// prompted at once and the next prompt is set 86,400,000 ms (one day) later; a call one
		// hour later moves that time back 3,600,000 ms, leaving 22 hours.
		boolean prompt = false;
		int timesPrompted = PreferenceManager.getDefaultSharedPreferences(activity)
				.getInt("times_prompted_to_rate", 0);
		// Once five prompts have been given, the method returns false forever and no longer
		// touches the preferences.
		if (timesPrompted < 5) {
			long now = System.currentTimeMillis();
			long nextPromptTime = PreferenceManager.getDefaultSharedPreferences(activity)
					.getLong("next_prompt_to_rate_time", 0L);
			// Too early: no prompt, but the due time is pulled one hour earlier, so frequent calls
			// shorten the wait.
			if (now < nextPromptTime) {
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putLong("next_prompt_to_rate_time", nextPromptTime - 3600000L).commit();
			}
			else {
				// Both the new due time and the incremented count are written in one commit before
				// true is returned.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				editor.putLong("next_prompt_to_rate_time", now + 86400000L);
				timesPrompted++;
				editor.putInt("times_prompted_to_rate", timesPrompted);
				editor.commit();
				prompt = true;
			}
		}
		return prompt;
	}

	/*-------------------------------------------------------------------------------
	 *
	 *  Lifecycle Callbacks
	 *  
	 ------------------------------------------------------------------------------*/

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// keep the screen on while this Activity is visible
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		/* Disable error reporting for this activity */
		ErrorReporter instance = ACRA.getErrorReporter();
		instance.setEnabled(false);
		
		// Recorded before logging and GamePanel creation so that code run during onCreate finds
		// this instance.
		Game game = Game.getInstance();
		game.activity = this;
		
		// start logging
		if (game.soundPlayer == null) {
			// The logger is created only once per process; later instances find game.soundPlayer
			// set and skip the whole setup.
			game.soundPlayer = new Logger();
			Pair2<String,FileLogHandler> logPathHandler = null;
			// try to open a log file on external storage
			FileOutputStream logStream = Logger.openSharedLogFile("log.txt");
			// External storage is tried first and its handler omits thread info; only when that
			// stream cannot be opened is the app's private files directory used.
			if (logStream != null) {
				String logPath = FileStorage.appDir + File.separator + "log.txt";
				logPathHandler = new Pair2<>(
						logPath, 
						new FileLogHandler(logStream).withoutThreadInfo()
				);
			}
			else { // if we can't write to external storage, try local storage
				logStream = Logger.openLogFile("log.txt");
				if (logStream != null) {
					String logPath = getFilesDir() + File.separator + "log.txt";
					logPathHandler = new Pair2<>(logPath, new FileLogHandler(logStream));
				}
			}
			// Both stay null when neither log file could be opened; logging then runs without a
			// file handler.
			String logPath = logPathHandler != null ? logPathHandler.first : null;
			FileLogHandler handler = logPathHandler != null ? logPathHandler.second : null;
			if (handler != null) {
				game.soundPlayer.addHandler(handler);
			}
			// The level is reset after the handler is attached so the "logging started" line can
			// reach the file.
			game.soundPlayer.resetLevel();
			if (game.soundPlayer.isLoggable(0, Log.INFO)) {
				game.soundPlayer.log(0, Log.INFO, "logging started");
			}
			if (logPath != null) {
				// ACRA is given the path of the log file actually opened, so crash reports can
				// include it.
				ACRA.getConfig().setApplicationLogFile(logPath);
			}
		}

		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "onCreate(): enter (instance " + this + ")");
		}
		// A ready game reuses the stored view state; tasks queued by the previous instance are
		// cleared and this instance gets a fresh resumeLock with one permit.
		if (game.ready) {
			viewState = game.renderer;
			if (LogFacade.isLoggable(10, Log.VERBOSE)) {
				LogFacade.log(10, Log.VERBOSE, "onCreate(): clear()'ing " + viewState.taskQueue);
			}
			viewState.taskQueue.clear();
			viewState.resumeLock = new Semaphore(1, false);
		}
		else {
			// Before the game is ready the view state, its task queue and lock are created here,
			// and a thread running MessageQueueLoop is started with this activity.
			viewState = new MapViewState();
			game.renderer = viewState;
			viewState.taskQueue = new TaskQueue();
			viewState.resumeLock = new Semaphore(1, false);
			Thread messageThread = new Thread(new MessageQueueLoop(this));
			messageThread.start();
		}
		// Each instance gets its own GamePanel, replacing any panel of a previous instance.
		game.panel = new GamePanel(this);
		
        // for detecting when the packages available to this VM change
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		packageReceiver = new PackageChangeReceiver(this);
		registerReceiver(packageReceiver, intentFilter);
		
		// for detecting removable storage media mount
		intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		// Media-mounted broadcasts carry a file: URI of the mount point, hence the file scheme.
		intentFilter.addDataScheme("file");
		mediaReceiver = new MediaMountReceiver(this);
		registerReceiver(mediaReceiver, intentFilter);
		
		// record initial configuration state
		currentConfig.updateFrom(getResources().getConfiguration());
		
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "onCreate(): exit (instance " + this + ")");
		}
		
	}

	/** Called when the Activity is destroyed; unregisters the broadcast receivers. */
	@Override
	public void onDestroy() {
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "onDestroy(): enter (instance " + this + ")");
		}
		super.onDestroy();

		// Both receivers registered in onCreate are unregistered here and the fields cleared, so
		// each registration is paired with one removal.
		unregisterReceiver(packageReceiver);
		packageReceiver = null;
		unregisterReceiver(mediaReceiver);
		mediaReceiver = null;
		
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "onDestroy(): exit (instance " + this + ")");
		}
	}
	
	public final void leaveGame() {
		Game game = Game.getInstance();
		// Reached through game.renderer, which is the same object as viewState once onCreate has
		// run.
		game.renderer.leaving = false;
		// The spinner and progress dialog are removed so nothing from the paused state stays
		// attached to the view or window.
		removeProgressSpinner();
		dismissProgressDialog();
		// let the Renderer know that we're pausing
		game.commandQueue.add(new PauseCommand(true));
	}

	/*-------------------------------------------------------------------------------
	 *
	 *  Activity Callbacks
	 *  
	 ------------------------------------------------------------------------------*/

	/** 
	 * Called when the Activity is paused; the pause work is queued on the task queue.
	 */
	@Override
	protected void onPause() {
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "onPause(): enter, isFinishing()==" + isFinishing() + " (instance " + this + ")");
		}
		super.onPause();
		// Only a task is queued; the pause work runs when the task queue processes
		// DeferredRestartTask.
		viewState.taskQueue.enqueue(new DeferredRestartTask(this));
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onPause(): exit (instance " + this + ")");
     	}
	}
	
	/** Called when the Activity resumes; the resume work is queued on the task queue. */
	@Override
	protected void onResume() {
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onResume(): enter (instance " + this + ")");
     	}
		super.onResume();
		
		// Only a task is queued; the resume work runs when the task queue processes
		// DeferredResumeTask.
		viewState.taskQueue.enqueue(new DeferredResumeTask(this));
			
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onResume(): exit (instance " + this + ")");
     	}
	}
	  
	/** Called when the Activity starts to become visible */
	@Override
	protected void onStart() {
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onStart(): enter (instance " + this + ")");
     	}
		super.onStart();
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onStart(): exit (instance " + this + ")");
     	}
	}
	  
	/**
     * Called when the Activity is no longer visible
     */
	@Override
	protected void onStop() {
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onStop(): enter (instance " + this + ")");
     	}
		super.onStop();
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onStop(): exit (instance " + this + ")");
     	}
	}
	
	/**
	 * This callback is called when the Activity is coming back after having been
	 * previously stopped
     */
	@Override
	protected void onRestart() {
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onRestart(): enter (instance " + this + ")");
     	}
		super.onRestart();
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onRestart(): exit (instance " + this + ")");
     	}
	}

	/*-------------------------------------------------------------------------------
	 *
	 *  Dialogs
	 *  
	 ------------------------------------------------------------------------------*/

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onConfigurationChanged(): enter (instance " + this + 
     				"), cfg: " + newConfig.toString());
     	}
		// updateFrom copies the new values into currentConfig and returns a bit mask of the fields
		// that changed, which the checks below test.
		int diff = currentConfig.updateFrom(newConfig);
		super.onConfigurationChanged(newConfig); // update layout, etc...
		// Only locale or font scale changes rebuild text-bearing UI; other changes such as
		// orientation leave the cached dialogs in place.
		if ((diff & ActivityInfo.CONFIG_LOCALE) != 0 || 
				(diff & ActivityInfo.CONFIG_FONT_SCALE) != 0) {
			Game gameCanvas = Game.getInstance();
			// Tutorial panes are hidden through the command queue rather than directly, so the
			// change is ordered with other queued commands.
			gameCanvas.commandQueue.add(new HideTutorialPanesCommand(gameCanvas.scene));
			// remove the dialogs so that they get re-created for the new configuration
			removeDialog(DIALOG_NEW_MAP);
			removeDialog(DIALOG_SAVE_MAP_AS);
			removeDialog(DIALOG_FILE_CHOOSER);
			removeDialog(DIALOG_RATE_US);				
		}
     	if (LogFacade.isLoggable(10, Log.VERBOSE)) {
     		LogFacade.log(10, Log.VERBOSE, "onConfigurationChanged(): exit (instance " +
     				this + "), diff: " + Integer.toHexString(diff));
     	}
	}

	/**
	 * Creates the dialog for the given dialog id.
	 * 
	 * @param dialogId Identifier for the dialog intended to be created
	 */
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		// Returns null when no map is loaded for DIALOG_SAVE_MAP_AS; unknown ids go to the
		// superclass.
		Dialog dialog = null;
		switch (dialogId) {
		case DIALOG_NEW_MAP:
			LayoutInflater factory = getLayoutInflater();
			final View addMapView = factory.inflate(R.layout.new_map_dialog, null);
			// remove the asset pack name field
			ViewGroup leftPart = (ViewGroup)addMapView.findViewById(R.id.left_part);
			// The asset pack label and its edit field are taken out of the layout, so they never
			// reach the dialog.
			leftPart.removeView(addMapView.findViewById(R.id.TextView02));
			leftPart.removeView(addMapView.findViewById(R.id.asset_pack_name_edit));
			Spinner sizeSpinner = (Spinner)addMapView.findViewById(R.id.map_size_spinner);
			final String availableSizes[] = getResources().getStringArray(R.array.map_sizes);
			// all sizes but the last one
			final String sizesToUse[] = new String[availableSizes.length - 1];
			System.arraycopy(availableSizes, 0, sizesToUse, 0, sizesToUse.length);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
					android.R.layout.simple_spinner_item, sizesToUse);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sizeSpinner.setAdapter(adapter);
			final Spinner mapInitialContentsSpinner = (Spinner)addMapView.findViewById(R.id.initial_map_contents_spinner);
			// generate the list of initial map contents choices
			Pair2<String[], List<Serializable>> mapChoices = buildMapChoices();
			final String initialMapChoices[] = mapChoices.first;
			final List<Serializable> mapChoiceResources = mapChoices.second;
			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
			        android.R.layout.simple_spinner_item, initialMapChoices);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mapInitialContentsSpinner.setAdapter(adapter2);
			// select the second choice by default
			mapInitialContentsSpinner.setSelection(1);
			// The listener receives both spinners and the data list so it can map the selected
			// positions back to a size and an initial content choice.
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.new_map_dialog_title)
			    .setView(addMapView)
			    .setPositiveButton(R.string.ok_label, new NewMapOkListener(this, addMapView,
			    		sizeSpinner, mapChoiceResources, mapInitialContentsSpinner))
			    .setNegativeButton(R.string.cancel_label, new CancelDialogListener(this))
				.create();
			// don't dim the screen behind the dialog
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			break;
		case DIALOG_SAVE_MAP_AS: {
			factory = getLayoutInflater();
			final View saveMapAsView = factory.inflate(R.layout.save_map_as, null);
			EditText nameText = (EditText)saveMapAsView.findViewById(R.id.save_map_as_name_edit);
			Game game = Game.getInstance();
			String currentMapName = game.scene.getCurrentMapName();
			// Without a current map the switch is left with dialog still null.
			if (currentMapName == null) { // no map loaded
				break;
			}
			// Only the last ".xml" is removed; "garden.xml" is shown as "garden" and a name
			// without it is shown unchanged.
			int index = currentMapName.lastIndexOf(".xml");
			if (index != -1) {
				currentMapName = currentMapName.substring(0, index);
			}
			nameText.setText(currentMapName);
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.save_map_as_dialog_title)
			    .setView(saveMapAsView)
			    .setPositiveButton(R.string.ok_label, new SaveMapAsOkListener(this, saveMapAsView))
			    .setNegativeButton(R.string.cancel_label, new CancelDialogListener(this))
				.create();
			// don't dim the screen behind the dialog
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			break;
		}
		case DIALOG_FILE_CHOOSER: {
			File[] availableMaps = FileStorage.listMaps();
			// listMaps() returns null when storage is disabled
			if (availableMaps == null) {
				// An empty array lets the chooser open with no items instead of failing on null.
				availableMaps = new File[0];
			}
			Comparator<File> mapCmp = new MapFileComparator(this);
			// Sorting happens before the names are built, so names and files share indexes and the
			// click listener receives the array in the displayed order.
			Arrays.sort(availableMaps, mapCmp);
			/* generate the list of filenames for display to the user */
			String[] availableMapNames = new String[availableMaps.length];
			for (int i = 0; i < availableMaps.length; ++i) {
				String mapName = availableMaps[i].getName();
				int index = mapName.lastIndexOf(".xml");
				if (index != -1) {
					availableMapNames[i] = mapName.substring(0, index);
				}
				else {
					availableMapNames[i] = mapName;
				}
			}
			AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.available_maps_header))
				.setItems(availableMapNames, new FileChooserClickListener(this, availableMaps))
				.create();
			// DialogDismissListener runs whenever the chooser closes, whether an item was picked
			// or not.
			dlg.setOnDismissListener(new DialogDismissListener(this));
			// don't dim the screen behind the dialog
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog = dlg;
			break;
		}
		case DIALOG_RATE_US: {
			final LayoutInflater dlgFactory = getLayoutInflater();
			final TextView promptTextView = (TextView)dlgFactory.inflate(R.layout.text_view, null);
			// The prompt text is formatted with the name reported by game.vendingHelper.
			String promptText = String.format(getResources().getString(R.string.please_rate_us_prompt), 
					Game.getInstance().vendingHelper.getName());
			promptTextView.setText(promptText);
			dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.please_rate_us_dialog_title)
			    .setView(promptTextView)
			    .setPositiveButton(R.string.will_rate_label, new NeverRateListener(this))
			    .setNegativeButton(R.string.wont_rate_label, new CancelDialogListener(this))
				.create();
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			break;
		}
		default:
			dialog = super.onCreateDialog(dialogId);
			break;
		}
		return dialog;
	}

	/**
	 * Assembles the set of initial map content choices that the user may select from
	 * in the New Map Dialog: the two built-in options, the options of the installed
	 * asset packs and their example maps. Returns the display texts together with
	 * the data for each choice (an option index or an example file name).
	 */
	private Pair2<String[], List<Serializable>> buildMapChoices() {
		Game gameCanvas = Game.getInstance();
		// Indexes 0 and 1 of map_initial_contents are always offered; further entries appear only
		// when an installed pack maps to them.
		final String builtInOptionStrings[] = getResources().getStringArray(R.array.map_initial_contents);
		final List<String> initialMapChoices = new ArrayList<>();
		final List<Serializable> mapChoiceResources = new ArrayList<>();
		// the first two built-in options are always offered
		initialMapChoices.add(builtInOptionStrings[0]);
		mapChoiceResources.add(Integer.valueOf(0));
		initialMapChoices.add(builtInOptionStrings[1]);
		mapChoiceResources.add(Integer.valueOf(1));
		List<AssetPack> items = gameCanvas.items;
		int itemCount = items.size();
		// Null packs in game.items are skipped in both passes.
		for (int i = 0; i < itemCount; ++i) {
			AssetPack item = items.get(i);
			if (item == null) {
				continue;
			}
			String packageName = item.getPackageName();
			// packIds maps a pack's package name to an index into map_initial_contents; packs
			// without an entry add no option here.
			Integer optionIndex = (Integer) AssetPack.packIds.get(packageName);
			if (optionIndex != null) {
				initialMapChoices.add(builtInOptionStrings[optionIndex]);
				mapChoiceResources.add(optionIndex);
			}
		}
		// append the examples to the end
		itemCount = items.size();
		for (int i = 0; i < itemCount; ++i) {
			AssetPack item = items.get(i);
			if (item == null) {
				continue;
			}
			// Examples are looked up for the current game width and height and appended after all
			// option entries.
			List<String> exampleAssetFilenames = item.findExamples(gameCanvas.width, gameCanvas.height);
			for (int j = 0, limit = exampleAssetFilenames.size(); j < limit; ++j) {
				String fileName = exampleAssetFilenames.get(j);
				// The label keeps the text after the last slash and before the last dot:
				// "examples/pond.xml" gives slash at 8, start 9, dot at 13, label "pond".
				int startIndex = fileName.lastIndexOf('/');
				if (startIndex == -1) {
					startIndex = 0;
				}
				else {
					++startIndex;
				}
				int lastIndex = fileName.lastIndexOf('.');
				if (startIndex != -1 && lastIndex != -1) {
					initialMapChoices.add(fileName.substring(startIndex, lastIndex));
				}
				else {
					initialMapChoices.add(fileName);
				}
				// The data list holds Integer indexes for option choices and the full example file
				// name for examples, so the two kinds can be told apart by type.
				mapChoiceResources.add(fileName);
			}
		}
		// The strings are copied into an array because ArrayAdapter is built from a String array
		// in onCreateDialog.
		String initialChoicesCopy[] = new String[initialMapChoices.size()];
		for (int i = 0, limit = initialMapChoices.size(); i < limit; ++i) {
			initialChoicesCopy[i] = initialMapChoices.get(i);
		}
		return new Pair2<String[], List<Serializable>>(initialChoicesCopy, mapChoiceResources);
	}

	/**
	 * Dismisses the progress dialog, if one is shown.
	 */
	final void dismissProgressDialog() {
		// Safe to call when no dialog is shown; the field is nulled so showProgressDialog starts
		// fresh.
		if (viewState.progressDialog != null) {
			viewState.progressDialog.dismiss();
			viewState.progressDialog = null;
		}
	}

	/*-------------------------------------------------------------------------------
	 *
	 *  Miscellaneous Helpers
	 *  
	 ------------------------------------------------------------------------------*/

	final void removeProgressSpinner() {
		// The field is nulled after removal so showProgressSpinner and leaveGame find nothing left
		// to remove.
		if (viewState.progressSpinner != null) {
			viewState.rootLayout.removeView(viewState.progressSpinner);
			viewState.progressSpinner = null;
		}
	}

	public final void openPreferences() {
		// Set before starting preferences so the resulting pause queues PauseCommand(false) and
		// keeps the spinner and dialog.
		viewState.leaving = true;
		Intent settingsActivity = new Intent(this, PrefsActivity.class);
		startActivity(settingsActivity);
	}

	public final void openUrl(String url) {
		final Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// A URL with no handling app does not crash; the user sees a message on the game panel
			// instead.
			startActivity(launchBrowser);
		}
		catch (ActivityNotFoundException ex) {
			Game.getInstance().panel.showMessage("No Activity found to handle " + url);
		}
	}

	public final void shareRecommendation() {
		final Intent chatChooser = new Intent(Intent.ACTION_SEND);
		chatChooser.setType("text/plain");
		String messageSubject = getResources().getString(R.string.recommendation_subj);
		String messageText = getResources().getString(R.string.recommendation_body);
		Intent messageCompose = new Intent(Intent.ACTION_SEND);
		messageCompose.setType("text/plain");
		messageCompose.putExtra(Intent.EXTRA_TEXT, messageText);
		messageCompose.putExtra(Intent.EXTRA_SUBJECT, messageSubject);
		// Mirrors shareScreenshot: a bare text/plain intent finds targets and a composed message
		// carries subject and body.
		ShareTargets chatAppQueryHelper = new ShareTargets(chatChooser, messageCompose);
		AlertDialog dlg = null;
		if (!chatAppQueryHelper.isEmpty()) {
			ListAdapter adapter = chatAppQueryHelper.createAdapter();
			dlg = new AlertDialog.Builder(this)
				.setTitle(getResources().getText(R.string.recommendation_app_chooser_title))
				.setAdapter(adapter, new ShareTargetListener(this, chatAppQueryHelper))
				.create();
			// don't dim the screen behind the dialog
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		AlertDialog alert = dlg;
		if (alert != null) {
			alert.show();
		}
	}

	/**
	 * Drains the queued commands and returns only those that should be put back
	 * into the command queue on resume (HideTutorialPanesCommand).
	 */
	static LinkedList<Command> filterResumeCommands() {
		// Drains the whole queue, then removes every command that is not an instance of a listed
		// class; [PauseCommand, HideTutorialPanesCommand] becomes [HideTutorialPanesCommand].
		Game game = Game.getInstance();
		final Class<?> GOOD_RESUME_COMMANDS[] = {HideTutorialPanesCommand.class};
		LinkedList<Command> queuedCommands = game.commandQueue.drain();
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnResume(): filtering " + queuedCommands);
		}
		// The labeled continue skips the removal as soon as any listed class matches; only
		// commands matching none reach remove().
		allCommands: for (Iterator<Command> allCommands = queuedCommands.iterator(); allCommands.hasNext();) {
			Command c = allCommands.next();
			for (int i = 0; i < GOOD_RESUME_COMMANDS.length; ++i) {
				if (GOOD_RESUME_COMMANDS[i].isInstance(c)) {
					continue allCommands;
				}
			}
			allCommands.remove();
		}
		if (LogFacade.isLoggable(10, Log.VERBOSE)) {
			LogFacade.log(10, Log.VERBOSE, "doOnResume(): filtered: " + queuedCommands);
		}
		return queuedCommands;
	}

	/**
	 * BACK key has been pressed; passes it on to the key dispatcher.
	 */
	@Override
	public void onBackPressed() {
		if (LogFacade.isLoggable(10, Log.DEBUG)) {
			LogFacade.log(10, Log.DEBUG, "BACK pressed");
		}
		Game m = Game.getInstance();
		// The superclass is not called, so BACK never finishes the Activity by default; whatever
		// BACK does is decided by mapWriter.onBack.
		m.mapWriter.onBack();
	}

	/**
	 * Starts tracking the SEARCH key so that a long press can be detected; other
	 * keys are passed up the stack as normal.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Tracking lets the framework report a long press to onKeyLongPress; returning true
			// claims the down event.
			event.startTracking();
			isHandled = true;
		}
		else {
			isHandled = super.onKeyDown(keyCode, event);
		}
		return isHandled;
	}

	/**
	 * Passes released SEARCH and MENU keys that were not canceled on to the key
	 * dispatcher; other keys are passed up the stack.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// Canceled releases fall through to the superclass instead of reaching mapWriter.
		if (keyCode == KeyEvent.KEYCODE_SEARCH && !event.isCanceled()) {
			if (LogFacade.isLoggable(10, Log.DEBUG)) {
				LogFacade.log(10, Log.DEBUG, "SEARCH pressed");
			}
			Game m = Game.getInstance();
			// The result of onSearch is returned, so mapWriter decides whether the key counts as
			// handled.
			isHandled = m.mapWriter.onSearch();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU && !event.isCanceled()) {
			if (LogFacade.isLoggable(10, Log.DEBUG)) {
				LogFacade.log(10, Log.DEBUG, "MENU pressed");
			}
			Game gameCanvas = Game.getInstance();
			isHandled = gameCanvas.mapWriter.onMenu();
		}
		else {
			isHandled = super.onKeyUp(keyCode, event);
		}
		return isHandled;
	}

	/**
	 * Passes long presses of the BACK and SEARCH keys on to the key dispatcher;
	 * other keys are passed up the stack.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// BACK long presses go to onBackLongPress, separate from the short-press path in
		// onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (LogFacade.isLoggable(10, Log.DEBUG)) {
				LogFacade.log(10, Log.DEBUG, "BACK long-pressed");
			}
			Game gameCanvas = Game.getInstance();
			isHandled = gameCanvas.mapWriter.onBackLongPress();
		}
		else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (LogFacade.isLoggable(10, Log.DEBUG)) {
				LogFacade.log(10, Log.DEBUG, "SEARCH long-pressed");
			}
			Game gameCanvas = Game.getInstance();
			isHandled = gameCanvas.mapWriter.onSearchLongPress();
		}
		else {
			isHandled = super.onKeyLongPress(keyCode, event);
		}
		return isHandled;
	}

	/**
	 * Ids shared by showDialog, removeDialog and the switch in onCreateDialog; they must stay
	 * distinct.
	 */
	static final int DIALOG_NEW_MAP = 1;
	static final int DIALOG_SAVE_MAP_AS = 2;
	static final int DIALOG_FILE_CHOOSER = 3;
	static final int DIALOG_RATE_US = 4;

}
