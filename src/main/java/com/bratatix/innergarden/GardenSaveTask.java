package com.bratatix.innergarden;

import com.bratatix.innergarden.render.RenderNode;
import com.bratatix.innergarden.render.Screenshot;

import java.io.File;

import javax.microedition.khronos.opengles.GL11;

/**
 * Takes a screenshot of the garden and reports the saved file once it exists.
 */
final class GardenSaveTask implements RenderNode
{
	final GardenController owner;
	final String name;
	final String path;
	
	private RenderNode screenshot;
	
	GardenSaveTask(final GardenController owner, final String name, final String path) {
	  this.owner= owner;
		this.name= name;
		this.path= path;
		// Built here, so owner.activeMode must already be set.
		screenshot= new Screenshot(owner.activeMode.getStageProvider().getStage(), name);
	}
	
  @Override
  public void release(GL11 gl) {
    // nothing to do
  }
  
  @Override
	public void draw(final GL11 gl)
	{
		screenshot.draw(gl);
    Game.getInstance().panel.sendEmptyMessage(6);
    // Runs on every draw. Sharing and the media scan happen only once the file exists, while
    // message 6 is sent every time.
    if ((new File(path)).exists()) {
      Game.getInstance().panel.showSaved(path);
      owner.scanMediaFile(path);
    }
	}
}
