package com.bratatix.innergarden.editor;

/**
 * A pair of a {@link Stateful} and a {@link Named}.
 */
public final class Pair2 {
	private Stateful first;
	private Named second;
	
	/**
	 * Neither argument is checked for null.
	 */
	public Pair2(Stateful state, Named name) {
		this.first = state;
		this.second = name;
	}
}
