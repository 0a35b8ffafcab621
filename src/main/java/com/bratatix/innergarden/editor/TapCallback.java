package com.bratatix.innergarden.editor;

/** A class that listens to certain important kinds of touch message details to either
 *  cancel or confirm an earlier-received event.
 */
public interface TapCallback {
	/** Called if an event should not have happened.  I.e. if it's the second
	 *  touch of a two-finger tap.
	 */
	void onCancel();
	/** Called when the touch is lifted after {@link #onCancel()} was called
	 *  for it.
	 */
	void onConfirm();
}
