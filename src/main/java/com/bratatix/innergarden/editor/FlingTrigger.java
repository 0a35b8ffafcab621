package com.bratatix.innergarden.editor;

/** An implementation of {@link Matcher} that simply cancels a running fling. */
/*package*/ final class FlingTrigger implements Matcher {
	final BaseEditMode owner;

	/*package*/ FlingTrigger(BaseEditMode tgt) {
		owner = tgt;
	}
	
	/**
	 * touchHandler must be set before this matcher is registered. The match never succeeds and
	 * only cancels the held sprite.
	 */
	@Override
	public boolean matches(Object ignore) { owner.touchHandler.onFling(); return false; }
}
