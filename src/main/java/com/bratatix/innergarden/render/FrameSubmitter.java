package com.bratatix.innergarden.render;

import android.util.Log;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a queue of renderable objects prior to sending them to the GlRenderer for execution
 */
public final class FrameSubmitter {
  private List prepends;
  private List appends;
  /**
   * Two RenderFrames alternate: submit() fills current() and then flips, so one frame can be
   * filled while the renderer draws the other.
   */
  private SwapPair buffer;
  private RenderQueue sink;
  
  public FrameSubmitter(RenderQueue sink) {
    this.prepends = new ArrayList ();
    this.appends = new ArrayList ();
    this.sink = sink;
    RenderFrame frame1 = new RenderFrame();
    RenderFrame frame2 = new RenderFrame();
    this.buffer = new SwapPair(frame1, frame2);
  }
  
  public final void prepend (RenderNode command) {
    synchronized (prepends) {
      prepends.add(command);
    }
  }
  
  public final void append (RenderNode command) {
    synchronized (appends) {
      appends.add(command);
    }
  }
  
  /** Submits for rendering iff any commands are currently enqueued.*/
  public final void submitIfPending () {
    // Checks both staging lists without taking their locks.
    if (!prepends.isEmpty() || !appends.isEmpty()) {
      submit();
    }
  }
  
  /** Invalidates any pending commands and ensures none are relayed to the renderer.*/
  public final void discard () {
    synchronized (prepends) {
      synchronized (appends) {
        LogFacade.log(Log.ERROR, 2, "killing submitted frame: prepends=" + prepends + ", appends=" +
	    appends);
        prepends.clear();
        appends.clear();
      }
    }
    sink.clear();
  }
  
  /**
   * Pass the data in this object as a frame for the GL renderer thread.
   * This is not idempotent (this object's contents are cleared out).
   */
  public final void submit () {
    RenderFrame renderFrame = buffer.current();
  
    // wait until the renderer is done with the frame we'll be filling.
    synchronized (renderFrame) {
      // Blocks until the renderer clears active in onDrawFrame(). An interrupt is printed and the
      // wait continues.
      while (renderFrame.active) {
        try {
	  renderFrame.wait();
        } catch (InterruptedException ex) {
	  ex.printStackTrace();
        }
      }
    }
  
    // ensure the frame doesn't hold onto last frame's contents.
    renderFrame.prepends.clear();
    renderFrame.appends.clear();

    // move the staged commands into the frame and empty the staging lists
    // for the next call.
    synchronized (prepends) {
      synchronized (appends) {
        renderFrame.prepends.addAll(prepends);
        renderFrame.appends.addAll(appends);
        prepends.clear();
        appends.clear();
      }
    }
    // Marked active before enqueueing, so a later submit() reaching this frame waits until the
    // renderer has finished with it.
    renderFrame.active = true;
    sink.enqueue(renderFrame);
    buffer.flip();
  }
}
