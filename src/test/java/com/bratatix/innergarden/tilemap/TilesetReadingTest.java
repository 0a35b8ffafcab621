/*
 * Checks that the tileset reader files a tile type under the number in its index attribute, which
 * here comes after the name attribute. The XML is read on the game thread through the command
 * queue, and the built tileset is passed back through a one-element array that the test polls
 * before looking up tile 3.
 */
package com.bratatix.innergarden.tilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratatix.innergarden.GameTest;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** Job 2's art: how a tileset file is read. */
public class TilesetReadingTest extends GameTest {
    @Test
    public void aTileTypeIsFiledUnderItsIndexWhereverTheAttributeStands() {
        start();
        String xml = "<t:Tileset xmlns:t=\"http://pankagency.cz/zahrada/tileset\" name=\"reading\" tile_width=\"64\" tile_height=\"32\">"
                + "<TileType name=\"meadow\" index=\"3\"><Variant index=\"1\" probability=\"1.0\"><Source file=\"base_tiles\"><SubRect x=\"88\" y=\"8\"/></Source></Variant>"
                + "<Icon><Source file=\"base_tiles\"><SubRect x=\"88\" y=\"8\" w=\"64\" h=\"32\"/></Source></Icon></TileType></t:Tileset>";
        Tileset[] read = {null};
        game.commandQueue.add(target -> {
            try {
                // The queued lambda cannot throw checked exceptions, so a read failure is rethrown
                // as unchecked.
                read[0] = new TilesetReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), 0).tileset.build();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(runUntil(() -> read[0] != null));
        assertEquals("meadow", read[0].getTileName(3));
    }
}
