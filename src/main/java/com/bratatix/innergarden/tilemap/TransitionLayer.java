/*
 * Tracks, for each tile, which of eight directions its own type spreads into, and rewrites those
 * flags when a tile changes. updateTransitions edits a cell and its neighbours by the rule picked
 * in transitionMode. That value is static, so it is shared by every instance, and it changes
 * through the settings listener that register installs. getNeighborValues reads the flags back as
 * one tile type per direction.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.SettingListener;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

final class TransitionLayer {
	TileLayer tileGrid;
	TransitionMap descriptors;
	/**
	 * 0 leaves flags alone, and 1 and 2 select the two update rules below; any other value also
	 * changes nothing.
	 */
	static int transitionMode = 2;

	private SettingListener listener;
	// scratch point reused by neighbour lookups
	private Point origin = new Point(0,0);

	public TransitionLayer(int edgeWidth, int edgeHeight, TileLayer tileGrid) {
		descriptors = new TransitionMap(edgeWidth, edgeHeight);
		this.tileGrid = tileGrid;
	}

	/**
	 * Must run before unregister, which removes this same listener object from the settings.
	 */
	final void register() {
		listener = new TransitionPrefListener(this);
		Game galaktikaj = Game.getInstance();
		galaktikaj.settings.addListener(6, listener);
	}

	public final void unregister() {
		Game galaktikaj = Game.getInstance();
		boolean removed = galaktikaj.settings.removeListener(6, listener);
		if (!removed && LogFacade.isLoggable(8, 1))
			LogFacade.log(8, 1, "TransitionOverlayLayer: couldn't unregister all prefs listeners");
		listener = null;
	}

	public final void updateTransitions(int x, int y, int tileType, int[] neighbors) {
		TransitionCell thisCell;
		switch (transitionMode) {

			case 0: // NO TRANSITIONS
				break;

			case 1: // CELL-BASED
				// The changed cell gets all eight flags, since (byte)255 is -1 with every bit set.
				descriptors.cellAt(x, y).setDescriptor((byte)255);
				TileNeighbors navigator = new TileNeighbors(x, y);

				for (int i = 0; i < 8; i += 2) {
					Point neigh = navigator.neighborAt(i);
					TransitionCell otherCell = descriptors.cellAt(neigh.x, neigh.y);
					if (otherCell != null) {
						// i + 4 mod 8 is the index half way round the ring. An even-direction
						// neighbour loses that flag and the two beside it, so i = 0 clears 3, 4
						// and 5, while odd-direction neighbours below lose only the middle one.
						int dir = (i + 4) % 8;
						int k = dir - 1;
						if (k < 0) k += 8;
						for (int j = 0; j < 3; j++) {
							otherCell.removeDirection(k % 8);
							k++;
						}
					}
				}

				for (int i = 1; i < 8; i += 2) {
					Point neigh = navigator.neighborAt(i);
					TransitionCell otherCell = descriptors.cellAt(neigh.x, neigh.y);
					if (otherCell != null) {
						int dir = (i + 4) % 8;
						otherCell.removeDirection(dir);
					}
				}
				break;

			case 2: // OWN-CONTROL
				thisCell = descriptors.cellAt(x, y);
				if (thisCell != null) {
					TileNeighbors n = new TileNeighbors(x, y);
					// set stuff around based on strength
					for (int dir = 0; dir < 8; dir += 2) {
						Point neigh = n.neighborAt(dir);
						TransitionCell otherCell = descriptors.cellAt(neigh.x, neigh.y);
						if (otherCell != null) {
							// On even directions the higher tile type takes the shared edge: the
							// winner gains its flag and the other side loses its own, and a tie
							// goes to this cell.
							if (tileType < neighbors[dir]) {
								otherCell.addDirection((dir + 4) % 8);
								thisCell.removeDirection(dir);
							} else {
								thisCell.addDirection(dir);
								otherCell.removeDirection((dir + 4) % 8);
							}
						}
					}

					// set own edges based on strength
					for (int i = 1; i < 8; i += 2) {
						// prev, center, & next
						int center = i;
						// center is always odd here, so next starts at i - 1 and the loop visits
						// directions i - 1, i and i + 1 mod 8.
						int next = (center == 0) ? 7 : center - 1;

						int winner = -1;
						TransitionCell winCell = null;
						int dir = tileType;
						for (int j = 0; j < 3; j++) {
							Point neigh = n.neighborAt(next);
							TransitionCell otherCell = descriptors.cellAt(neigh.x, neigh.y);
							if (otherCell != null) {
								// The flag each neighbour uses for this corner: for i = 1 the
								// three neighbours test 3, 5 and 7.
								int otherDir = ((i + 4) % 8 - 2 + j * 2 + 8) % 8;
								// dir holds the highest tile type seen so far, starting from this
								// cell's own, and only a strictly higher type takes over; every
								// neighbour in the group loses its corner flag anyway.
								if (dir < neighbors[next]) {
									winner = otherDir;
									dir = neighbors[next];
									winCell = otherCell;
								}
								otherCell.removeDirection(otherDir);
							}
							next++;
							next %= 8;
						}

						// With no stronger neighbour this cell owns the corner; otherwise only the
						// strongest neighbour gets its flag back.
						if (winner == -1) thisCell.addDirection(center);
						else {
							thisCell.removeDirection(center);
							winCell.addDirection(winner);
						}
					}

				}

				break;
		}
	}


	public final int[] getNeighborValues(Point sample) {
		// Returns null for a point outside the map; otherwise a direction this cell owns yields
		// the cell's own type.
		TransitionCell thisCell = descriptors.cellAt(sample.x, sample.y);
		if (thisCell == null) return null;
		int centerTileType = tileGrid.tileAt(sample.x, sample.y);
		TileNeighbors n = new TileNeighbors(sample.x, sample.y);
		int[] neighborTileTypes = new int[8];
		for (int i = 0; i < 8; i++) {
			boolean defaulted = false;
			if (thisCell.hasDirection(i))
				neighborTileTypes[i] = centerTileType;
			else if ((i & 1) == 0) {
				// neighborInto writes into the shared origin point, so its coordinates are read at
				// once, before the next lookup overwrites them.
				Point neighPoint = n.neighborInto(origin, i);
				int tileType = tileGrid.tileAt(neighPoint.x, neighPoint.y);
				if (tileType == 0) neighborTileTypes[i] = centerTileType;
				else neighborTileTypes[i] = tileType;
				defaulted = true;
			} else {
				int nextDir = (0 == i) ? 7 : i - 1;
				// Scans the same three neighbours and flags as updateTransitions: for i = 3 that
				// is directions 2, 3 and 4 with flags 5, 7 and 1. The first neighbour holding its
				// flag supplies the type, else the centre type is used.
				int nextAlt = ((i + 4) % 8 - 2 + 8) % 8;
				for (int j = 0; j < 3; j++) {
					Point neighPoint = n.neighborInto(origin, nextDir);
					TransitionCell otherCell = descriptors.cellAt(neighPoint.x, neighPoint.y);
					if (otherCell != null && otherCell.hasDirection(nextAlt)) {
						neighborTileTypes[i] = tileGrid.tileAt(neighPoint.x, neighPoint.y);
						defaulted = true;
						break;
					}
					nextDir++;
					nextDir %= 8;
					nextAlt += 2;
					nextAlt %= 8;
				}
				if (!defaulted) neighborTileTypes[i] = centerTileType;
			}
		}
		return neighborTileTypes;
	}


	public final void loadDescriptors(String string) {
		descriptors.loadDescriptors(string);
	}

	public final void writeDescriptors(XmlSerializer serial) throws IOException {
		descriptors.writeXml(serial);
	}
}
