/*
 * Wraps another render node and passes draw and release calls on only when the GL object given is
 * the same instance the guard was built with. On a mismatch it only logs the identity hashes of
 * both GL objects and does nothing else.
 */
package com.bratatix.innergarden.render;

import javax.microedition.khronos.opengles.GL11;

import com.bratatix.innergarden.util.logging.LogFacade;

public final class GlContextGuard implements RenderNode
{
	private RenderNode delegate;
	private GL11 gl;

	public GlContextGuard(RenderNode delegate, GL11 gl)
	{
		this.delegate = delegate;
		this.gl = gl;
	}

	@Override
	public final void draw(GL11 currentGl)
	{
		// Identity comparison, not equals; a new context gives a new GL object, so nodes built for
		// an older context are skipped.
		if (gl != currentGl)
		{
			//#debug error
			if (LogFacade.isLoggable(6, 0))
				LogFacade.log(6,
						0,
						"render(): bad (stale?) "
								+ delegate.toString()
								+ " instance (GL="
								+ System.identityHashCode(gl)
								+ " vs. current GL="
								+ System.identityHashCode(currentGl)
								+ ")");
		}
		else
		{
			delegate.draw(currentGl);
		}
	}

	@Override
	public final void release(GL11 currentGl)
	{
		// Release uses the same check, so GL resources are never deleted through a different GL
		// object.
		if (gl != currentGl)
		{
			//#debug error
			if (LogFacade.isLoggable(6, 0))
				LogFacade.log(6,
						0,
						"cleanUp(): bad (stale?) "
								+ delegate.toString()
								+ " instance (GL="
								+ System.identityHashCode(gl)
								+ " vs. current GL="
								+ System.identityHashCode(currentGl)
								+ ")");
		}
		else
		{
			delegate.release(currentGl);
		}
	}

	@Override
	public final String toString()
	{
		// Delegating keeps log messages naming the wrapped node.
		return delegate.toString();
	}
}
