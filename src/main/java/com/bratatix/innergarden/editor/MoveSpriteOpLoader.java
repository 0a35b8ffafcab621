package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOp;
import com.bratatix.innergarden.UndoOpLoader;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A class that can load the contents of a MoveSpriteOp from an XML stream. */
public final class MoveSpriteOpLoader implements UndoOpLoader {
	private GardenMap map;					// the map for which information is being maintained

	/** Creates a new loader instance for the specified <code>Map</code>.
	 *  @param map the object representation of the map */
	public MoveSpriteOpLoader(GardenMap map) { this.map = map; }

	/* U N D O   O P   L O A D E R */

	/** Loads information about a MoveSpriteOp from a data stream.  Returns
	 *  true on success.
	 *  @param in the parser instance that is streaming bytes of data
	 *  @param op the MoveSpriteOp to read information into
	 */
	@Override
	public boolean load(XmlPullParser in, UndoOp op) throws IOException, XmlPullParserException {
		// Any other kind of op is turned away before it is touched, so the cast below cannot fail.
		if (!(op instanceof MoveSpriteOp)) { // return if this is being called with some other kind of op!
			if (LogFacade.isLoggable(9, 0))
				LogFacade.log(9, 0, "MoveSpriteOp.Loader called to load " + op.getClass().getSimpleName());
			return false;
		}

		MoveSpriteOp intOp = (MoveSpriteOp)op;			// internal version of this op, to make restoring data easier
		// The target layer comes from this loader's map, not from the stream. It is assigned
		// before the tag check, so a failed load still leaves board set.
		intOp.board = map.getSpriteLayer();

		if (intOp.board == null) {						// if the map doesn't have a sprites layer, we have to bail!
			if (LogFacade.isLoggable(9, 0))
				LogFacade.log(9, 0, "current Map has no sprites layer");
			return false;
		}

		int type = in.getEventType();
		String curTag = in.getName();
		// The parser must already be on the op's own start tag. The name is matched ignoring case.
		if (type != XmlPullParser.START_TAG || !curTag.equalsIgnoreCase("MoveSpriteOp")) {
			if (LogFacade.isLoggable(9, 0))
				LogFacade.log(9, 0, "MoveSpriteOp must start with tag of that name, not \"" + curTag + "\"");
			return false;								// shouldn't be here -- this isn't a MoveSpriteOp!
		}

		int attr_count = in.getAttributeCount();		// get data from the attributes
		for (int i = 0; i < attr_count; i++) {
			String name = in.getAttributeName(i);
			String value = in.getAttributeValue(i);

			// Attribute names match ignoring case and unknown names are skipped. A non-numeric
			// value makes Integer.parseInt throw NumberFormatException out of load.
			if (name.equalsIgnoreCase("layer"))			// don't care about the layer index
				continue;
			else if (name.equalsIgnoreCase("sprite_name") || name.equalsIgnoreCase("sprite_type"))
				intOp.spriteType = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("sprite_variant"))
				intOp.spriteVariant = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("orig_x"))
				intOp.origX = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("orig_y"))
				intOp.origY = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("new_x"))
				intOp.newX = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("new_y"))
				intOp.newY = Integer.parseInt(value);
		}

		// Text and nested tags before the first end tag are stepped over.
		type = in.next();								// look for end tag
		while (type != XmlPullParser.END_DOCUMENT) {
			// the first end tag finishes the op
			if (type == XmlPullParser.END_TAG && curTag.equalsIgnoreCase("MoveSpriteOp"))
				return true;

			type = in.next();
		}

		// Reaching the end of the document without an end tag counts as a failed load.
		return false;
	}
}
