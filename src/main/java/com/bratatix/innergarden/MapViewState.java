package com.bratatix.innergarden;

import android.app.ProgressDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bratatix.innergarden.render.GameSurfaceView;

import java.util.concurrent.Semaphore;

/**
 * View state of the activity, kept in Game.renderer and shared by the later instances of
 * ZahradaActivity.
 */
final class MapViewState
{
	TaskQueue taskQueue;
	Semaphore resumeLock;
	GameSurfaceView surfaceView;
	RelativeLayout rootLayout;
	ProgressBar progressSpinner;
	ProgressDialog progressDialog;
	/** Set while the user is in the preferences, so the pause is a light one. */
	boolean leaving;
	/** The delayed resume work (rate-us check) runs once, on the first resume. */
	boolean runDelayedOnResume = true;
}
