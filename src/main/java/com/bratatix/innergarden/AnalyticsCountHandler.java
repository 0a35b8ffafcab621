/*
 * Turns item events into tile and sprite selection counts on an AnalyticsTracker. Kind 1 carries a
 * NameCount and kind 3 a NameIndex, and the shared ArtRegistry maps each to a numeric id through
 * the tile or sprite art sets. Other kinds are ignored. No state is kept, and every event returns
 * false.
 */
package com.bratatix.innergarden;

import com.bratatix.innergarden.event.Event;
import com.bratatix.innergarden.event.EventListener;
import com.bratatix.innergarden.event.ItemEvent;
import com.bratatix.innergarden.event.NameCount;
import com.bratatix.innergarden.event.NameIndex;
import com.bratatix.innergarden.tilemap.ArtRegistry;

final class AnalyticsCountHandler implements EventListener {
  final GardenController owner;
  final AnalyticsTracker tracker;
  
  AnalyticsCountHandler(final GardenController owner, final AnalyticsTracker tracker) {
    this.owner= owner;
    this.tracker= tracker;
  }
  
  @Override
  public final boolean onEvent(final Event event)
  {
    ItemEvent ie= (ItemEvent)event;
    if ((ie.kind == 1)) {
      final NameCount nc= (NameCount)ie.payload; 
      final int tid= ArtRegistry.getInstance().tileArtsets.offsetOf(nc.name, nc.count);
      // An id of 0 is not recorded, so only nonzero ids reach the tracker's counts.
      if (tid != 0)
        tracker.recordTile(tid);
    } else if ((ie.kind == 3)) {
      final NameIndex ni= (NameIndex)ie.payload;
      final int sid= ArtRegistry.getInstance().spriteArtsets.offsetOf(ni.name, ni.index);
      if (sid != 0)
        tracker.recordSprite(sid);
    }
    return false;
  }
}
