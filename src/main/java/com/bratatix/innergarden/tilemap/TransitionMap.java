/*
 * Stores one TransitionCell per tile in a flat row-major array and moves their flags to and from
 * whitespace-separated text.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlSerializer;

final class TransitionMap {
	private int edgeWidth, edgeHeight;
	private TransitionCell[] cells;

	public TransitionMap(int edgeWidth, int edgeHeight) {
		this.edgeWidth = edgeWidth;
		this.edgeHeight = edgeHeight;

		cells = new TransitionCell[this.edgeWidth * this.edgeHeight];
		final int cellCount = cells.length;
		for (int i = 0; i < cellCount; i++)
			cells[i] = new TransitionCell();
	}

	public final TransitionCell cellAt(int x, int y) {
		boolean valid = 0 <= x && x < edgeWidth && 0 <= y && y < edgeHeight;
		// Out-of-range coordinates give null, which lets callers skip neighbours past the edge;
		// with width 4, (1, 2) maps to index 9.
		return valid? cells[edgeWidth * y + x] : null;
	}

	public final void loadDescriptors(String tokenString) {
		StringTokenizer tokens = new StringTokenizer(tokenString);
		final int descriptorCount = edgeWidth * edgeHeight;
		for (int i = 0; i < descriptorCount; i++) {
			// Too few tokens logs and stops, leaving the remaining cells unchanged; surplus tokens
			// are only logged.
			if (!tokens.hasMoreTokens()) {
				if (LogFacade.isLoggable(8, 0))
					LogFacade.log(8, 0, "not enough transition descriptors while loading map");
				return;
			}
			// The byte cast keeps the low eight bits, so 255 and -1 both load as all flags set.
			cells[i].setDescriptor((byte)Integer.parseInt(tokens.nextToken()));
		}
		if (tokens.hasMoreTokens() && LogFacade.isLoggable(8, 1))
			LogFacade.log(8, 1, "too many transition descriptors while loading map");
	}

	public final void writeXml(XmlSerializer serial) throws IOException {
		serial.startTag(null, "TransitionDescriptors");
		for (int y = 0; y < edgeHeight; y++) {
			serial.text("\n\t\t\t");
			// Values print as signed bytes, one row per line, so a cell with every flag prints -1
			// and loads back the same.
			for (int x = 0; x < edgeWidth; x++)
				serial.text(" " + cellAt(x, y).getDescriptor());
		}
		serial.text("\n");
		serial.endTag(null, "TransitionDescriptors");
	}
}
