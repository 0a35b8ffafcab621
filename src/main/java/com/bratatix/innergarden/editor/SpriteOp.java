/*
 * Base for undoable ops on one sprite, identified by type, variant and map position on a sprite
 * layer. writeTo saves these under the op's own tag name, readFrom hands parsing to the loader
 * registered for that tag, and addSprite and removeSprite apply the op to the layer and post
 * events. When removal cannot find its sprite, reportMissingSprite saves diagnostic files and
 * shows a message.
 */
package com.bratatix.innergarden.editor;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.LeafOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.UndoOpLoaderRegistry;
import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.GardenController;
import com.bratatix.innergarden.event.SpriteAddEvent;
import com.bratatix.innergarden.event.ScrollEvent;
import com.bratatix.innergarden.tilemap.SpriteInstance;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.logging.LogFacade;

abstract class SpriteOp extends LeafOp {
    /**
     * -1 means no mirror flag is stored, so writeTo omits the attribute and addSprite uses the
     * overload without it; otherwise the value is 0 or 1.
     */
    int mirrored;

    String tagName;

    int spriteType;

    int spriteVariant;

    int x;

    int y;

    SpriteLayer layer;

    public SpriteOp(SpriteLayer spritelayer, int i, int j, int k, int l, boolean flag, String s) {
        // The full constructor always ends with 0 or 1 here; only the tag-only constructor leaves
        // -1.
        mirrored = -1;
        layer = spritelayer;
        spriteType = i;
        spriteVariant = j;
        x = k;
        y = l;
        int i1;
        if (flag)
            i1 = 1;
        else
            i1 = 0;
        mirrored = i1;
        tagName = s;
    }

    /**
     * Leaves every field except the tag at its default, for the loader reached through readFrom to
     * fill.
     */
    protected SpriteOp(String s) {
        mirrored = -1;
        tagName = s;
    }

    @Override
    public final void writeTo(XmlSerializer xmlserializer) throws IOException {
        xmlserializer.startTag(null, tagName);
        // Numbers are written as decimal text, so an x of 12 becomes x="12".
        xmlserializer.attribute(null, "sprite_type", (new StringBuilder()).append("").append(spriteType).toString());
        xmlserializer.attribute(null, "sprite_variant", (new StringBuilder()).append("").append(spriteVariant).toString());
        xmlserializer.attribute(null, "x", (new StringBuilder()).append("").append(x).toString());
        xmlserializer.attribute(null, "y", (new StringBuilder()).append("").append(y).toString());
        if (mirrored != -1)
            xmlserializer.attribute(null, "mirrored", (new StringBuilder()).append("").append(mirrored).toString());
        xmlserializer.endTag(null, tagName);
    }

    @Override
    public final boolean readFrom(XmlPullParser xmlpullparser) throws IOException, XmlPullParserException {
        boolean flag = false;
        // The lookup uses this op's tag, so each subclass reaches its own loader; with no loader
        // the element is skipped and false is returned.
        UndoOpLoader undooploader = UndoOpLoaderRegistry.find(tagName);
        if (undooploader == null) {
            if (LogFacade.isLoggable(9, 0))
                LogFacade.log(9, 0, "no loader for AddRemoveSpriteOp");
            GraphicsUtils.skipToEndTag(xmlpullparser, tagName);
        } else {
            flag = undooploader.load(xmlpullparser, this);
        }
        return flag;
    }

    protected final void removeSprite() {
        // The sprite must match all four keys; if none does, the report is made and nothing is
        // removed.
        SpriteInstance spriteinstance = layer.findSpriteAt(spriteType, spriteVariant, x, y);
        if (spriteinstance == null) {
            reportMissingSprite(spriteType, spriteVariant, x, y);
            return;
        }
        // The ScrollEvent with the sprite's id is posted before the removal is queued.
        Game.getInstance().spriteLayer.post(new ScrollEvent(spriteinstance.instanceId));
        SpriteLayer spritelayer = layer;
        spritelayer.removeSpriteQueued(spritelayer.findSpriteAt(spriteType, spriteVariant, x, y));
    }

    /**
     * Adds a sprite at the stored position, passing the mirror flag only when it is set, and posts
     * SpriteAddEvent with the new id.
     */
    protected final void addSprite() {
        SpriteInstance spriteinstance;
        if (mirrored == -1)
            spriteinstance = layer.addSprite(spriteType, spriteVariant, x, y);
        else
            spriteinstance = layer.addSprite(spriteType, spriteVariant, x, y, mirrored != 0);
        Game.getInstance().spriteLayer.post(new SpriteAddEvent(spriteinstance.instanceId));
    }

    // saves map, history and log next to the current map for later inspection
    public static void reportMissingSprite(int i, int j, int k, int l) {
        GardenController egscene = Game.getInstance().scene;
        String s = egscene.getCurrentMapName();
        // Drops the last four characters of the map name, so garden.xml becomes garden and the
        // dump garden-crash_dump.xml; a name shorter than four characters makes substring throw.
        String s1 = s.substring(0, s.length()-4);
        String s2 = (new StringBuilder()).append(s1).append("-crash_dump.xml").toString();
        try {
            egscene.saveMap(s2);
        }
        catch (IOException ioexception) {
            // A failed save is only logged, and the rest of the report still runs.
            if (LogFacade.isLoggable(8, 0))
                LogFacade.log(8, 0, (new StringBuilder()).append("IOException trying to dump state of map & history:\n").append(ioexception).toString());
        }
        // Builds a message such as "can't find sprite [3, 0, 12, 40]" from type, variant, x and y.
        String s3 = (new StringBuilder()).append("can't find sprite [").append(i).append(", ").append(j).append(", ").append(k).append(", ").append(l).append("]").toString();
        Game.getInstance().panel.showMessage(s3, 1);
        // Unlike the other log calls here, this one has no isLoggable check.
        LogFacade.log(8, 0, (new StringBuilder()).append(s3).append(", see crash dump in ").append(s1).toString());
        // After the stack trace, log.txt in FileStorage.appDir is renamed to the base name plus
        // -crash_dump_log.txt, for example garden-crash_dump_log.txt.
        GraphicsUtils.logStackTrace(8);
        (new File((new StringBuilder()).append(FileStorage.appDir).append(File.separator).append("log.txt").toString())).renameTo(new File((new StringBuilder()).append(FileStorage.appDir).append(File.separator).append(s1).append("-crash_dump_log.txt").toString()));
    }
}
