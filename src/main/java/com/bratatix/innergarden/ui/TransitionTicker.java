package com.bratatix.innergarden.ui;

final class TransitionTicker extends Transition2
{
    /**
     * The parent.
     */
    final StatsPane2 owner4;
    
    TransitionTicker(StatsPane2 owner)
    {
    	super(owner);
        this.owner4 = owner;
    }
    
    @Override
    public final void update(float interval)
    {
        // Item i starts once elapsed reaches (i + 1) * 0.1, so item 2 starts at 0.3. Slot i + 1 of
        // animations holds item i, and slot 0 holds the main widget.
        owner4.elapsed = owner4.elapsed + interval;
        int index;
        int slot;
        
        //start the item animations one after another, 0.1 apart
        for (index = 0; index < owner4.screen.itemHolders.length; ++index)
        {
            // started keeps an item from restarting after its slot is cleared. Null holders are
            // never started.
            if (owner4.elapsed >= (float)(index + 1) * 0.1f && owner4.screen.itemHolders[index] != null && !owner4.started[index])
            {
                owner4.animations[index + 1] = new CenterZoomAnimation(owner4, owner4.screen.itemHolders[index], owner4.targetX, owner4.targetY);
                owner4.started[index] = true;
            }
        }

        int allDone = 1;

        for (slot = 0; slot < owner4.animations.length; ++slot)
        {
            if (owner4.animations[slot] != null)
            {
                boolean done;
                done = owner4.animations[slot].onFloat(interval) == false;
                
                if (done)
                {
                    // A finished animation is dropped and its widget is removed from the layer.
                    owner4.animations[slot] = null;
                    
                    if (slot == 0)
                        owner4.screen.layer.removeWidget(owner4.screen.mainHolder);
                    else
                    	owner4.screen.layer.removeWidget(owner4.screen.itemHolders[slot - 1]);
                }
                
                // If every slot is already null, allDone stays 1 and the callback runs, even while
                // items still wait for their start time.
                allDone = allDone != 0 && done ? 1 : 0;
            }
        }

        if (allDone != 0)
            callback.run();
    }   
}
