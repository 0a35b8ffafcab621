/*
 * Adapts a Runnable to a Matcher: every matches call runs the action and reports a match, whatever
 * the argument.
 */
package com.bratatix.innergarden.editor;

final class RunnableListener implements Matcher {
	final InputStateMgr owner;
	private Runnable action;

	public RunnableListener(InputStateMgr owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	public boolean matches(Object a) {
		action.run();
		return true;
	}
}
