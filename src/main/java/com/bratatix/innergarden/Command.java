package com.bratatix.innergarden;

/// deferred operation, executed against the GardenController
public interface Command {
    /**
     * Called later with the controller to act on. Enqueuing a command does not run it.
     */
    public void execute(GardenController gc);
}
