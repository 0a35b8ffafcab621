/*
 * Runs the stats pane's zoom-out step. Each update adds interval to the owner's progress and
 * starts one CenterZoomAnimation per holder on a 0.1 stagger. It then advances the running
 * animations, removes each finished widget from the panel layout, and runs the callback when no
 * slot holds a running animation.
 */
package com.bratatix.innergarden.ui;

final class TransitionTicker extends StatsPaneTransition
{
    /**
     * The parent.
     */
    final StatsPaneAnimation owner4;
    
    TransitionTicker(StatsPaneAnimation owner)
    {
    	super(owner);
        this.owner4 = owner;
    }
    
    @Override
    public final void update(float interval)
    {
        owner4.progress = owner4.progress + interval;
        int index;
        int slot;
        
        //start the item animations one after another, 0.1 apart
        for (index = 0; index < owner4.owner.holders.length; ++index)
        {
            // Holder i starts once progress reaches (i+1)*0.1, so holder 2 starts at 0.3. The
            // flags array stops a holder from being started twice. Holder i uses slot i+1 because
            // slot 0 belongs to the owner's own widget, as the removal below shows.
            if (owner4.progress >= (float)(index + 1) * 0.1f && owner4.owner.holders[index] != null && !owner4.flags[index])
            {
                owner4.zoomAnimations[index + 1] = new CenterZoomAnimation(owner4, owner4.owner.holders[index], owner4.centerX, owner4.centerY);
                owner4.flags[index] = true;
            }
        }

        int allDone = 1;

        for (slot = 0; slot < owner4.zoomAnimations.length; ++slot)
        {
            if (owner4.zoomAnimations[slot] != null)
            {
                boolean done;
                done = owner4.zoomAnimations[slot].onFloat(interval) == false;
                
                if (done)
                {
                    owner4.zoomAnimations[slot] = null;
                    
                    if (slot == 0)
                        owner4.owner.panelLayout.removeView(owner4.owner.widget);
                    else
                    	owner4.owner.panelLayout.removeView(owner4.owner.holders[slot - 1]);
                }
                
                allDone = allDone != 0 && done ? 1 : 0;
            }
        }

        if (allDone != 0)
            callback.run();
    }   
}
