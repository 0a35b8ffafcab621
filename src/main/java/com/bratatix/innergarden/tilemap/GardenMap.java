/*
 * Holds one garden's size in tiles, its ground TileMap and an optional SpriteLayer, and builds
 * such maps in two ways. createFromTileset sets up layers from a named tileset, while
 * createFromConfig picks a biome and lets MapGenerator fill the layers. Both start from MapBuilder
 * and then replace its sprite layer through initSprites. Other helpers count tiles or sprites into
 * a TileCounter, write the map as XML, copy a pack asset into local storage, and paste one map's
 * tiles and sprites into another at a tile offset.
 */
package com.bratatix.innergarden.tilemap;

import com.bratatix.innergarden.FileStorage;
import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.GardenController;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.editor.BoardController;
import com.bratatix.innergarden.editor.SpriteMover;
import com.bratatix.innergarden.tilemap.mapgen.PatchSettings;
import com.bratatix.innergarden.tilemap.mapgen.MapGenerator;
import com.bratatix.innergarden.layers.SpriteStorage;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.IndexedString;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeSet;

import org.xmlpull.v1.XmlSerializer;

public class GardenMap {
	int width, height;
	private String tilesetName;
	TileMap tileLayer; // ground tile layer
	SpriteLayer spriteLayer; // may be null

	GardenMap(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final String getTilesetName() { return tilesetName; }
	public final void setTilesetName(String name) {
		// The assert only documents the set-once rule; with assertions off, a second call simply
		// overwrites the name.
		assert tilesetName == null; // we don't change it later
		tilesetName = name;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int countTiles() {
		return SpriteStorage.computeOffset(tileLayer.getWidth(), width);
	}

	public final int getEdgeCount() {
		// Integer division halves the tile layer's height first: a height of 32 with 10 rows gives
		// 16 * 9 = 144.
		return (tileLayer.getHeight() / 2) * (height - 1);
	}

	final void initSprites(String spritesetName) {
		// A null name uses the default SpriteLayer constructor, and any earlier sprite layer is
		// replaced.
		spriteLayer = (spritesetName != null) ?
			new SpriteLayer(spritesetName) :
			new SpriteLayer();
	}

	public final TileMap getTileLayer() {
		return tileLayer;
	}

	public final SpriteLayer getSpriteLayer() {
		return spriteLayer;
	}

	public final void refreshTiles() {
		tileLayer.notifyChanged();
	}

	public final TileCounter collectSprites() {
		return collectSpritesWith(new NonEmptyTileFilter());
	}

	public final TileCounter collectSpritesWith(TileFilter tileFilter) {
		TileCounter gatherer = new TileCounter();
		tileLayer.getGrid().forEachTile(gatherer, tileFilter);
		return gatherer;
	}

	public final TileCounter collectSpritesFiltered(SpriteFilter layerFilter) {
		// Returns null rather than an empty counter when there is no sprite layer, so callers must
		// check.
		if (spriteLayer == null) return null;
		TileCounter gatherer = new TileCounter();
		spriteLayer.forEachSprite(gatherer, layerFilter);
		return gatherer;
	}

	public final TileCounter collectAllSprites() {
		return collectSpritesFiltered(new AcceptAllFilter(this));
	}


	public String toString() {
		String string = "Map " + width + "x" + height + "\n";
		string += "  " + tileLayer;
		if (spriteLayer != null) string += "  " + spriteLayer;

		return string;
	}


	public final void writeXml(XmlSerializer serial) throws IOException {
		// Writes the root Map element with schema attributes and the size, then the tile layer,
		// then the sprite layer if present; no document start or end is written here.
		serial.startTag("http://pankagency.cz/zahrada/map", "Map");
		serial.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		serial.attribute(null, "xsi:schemaLocation", "http://pankagency.cz/zahrada/map map.xsd");
		serial.attribute(null, "width", "" + width);
		serial.attribute(null, "height", "" + height);

		tileLayer.writeXml(serial);
		if (spriteLayer != null) spriteLayer.writeXml(serial);

		serial.endTag("http://pankagency.cz/zahrada/map", "Map");
	}


	// Factory methods


	public static GardenMap createFromTileset(int tileCountX, int tileCountY, String tilesetName) {
		// Shows the progress message, then logs and returns null when the registry has no tileset
		// under the qualified name or the tileset is directional.
		Game galaktikaj = Game.getInstance();
		galaktikaj.panel.showProgress(
			galaktikaj.activity.getResources().getString(R.string.generating_garden_msg));
		MapBuilder builder = new MapBuilder(tileCountX, tileCountY);
		// build already gives the map a default "sprites" layer, which initSprites below replaces
		// with the tileset's spriteset, or with a default layer when no tileset was named.
		GardenMap map = builder.build();

		TileLayer tileLayer;
		TransitionOverlayLayer transitionOverlayLayer;

		String qualifiedTilesetName = null;
		String qualifiedSpritesetName = null;
		if (tilesetName != null) qualifiedTilesetName = GardenController.getTilesetName(tilesetName);
		if (tilesetName != null) qualifiedSpritesetName = GardenController.getSpritesetName(tilesetName);
		ArtsetCache artRegistry = ArtRegistry.getInstance().tileArtsets;
		Tileset tileset = (qualifiedTilesetName != null) ?
			(Tileset)artRegistry.getLoadedArt(qualifiedTilesetName) : null;

		if (tileset != null && tileset.isDirectional()) {
			if (LogFacade.isLoggable(8, 0))
				LogFacade.log(8, 0, "called to construct TiledLayerAssembly based on a directional tileset");
			return null;
		} else if (qualifiedTilesetName != null && tileset == null) {
			if (LogFacade.isLoggable(8, 0))
				LogFacade.log(8, 0, "couldn't get tileset \"" + qualifiedTilesetName + "\" - aborting new map construction");
			return null;
		}

		// One base layer plus the tileset's own count: getLayer of 2 gives 3, and no tileset gives
		// 1.
		int layerCount = 1 + (tileset != null ? tileset.getLayer() : 0);

		tileLayer =
			TileLayer.create(qualifiedTilesetName, tileCountX, tileCountY, layerCount);
		// With a tileset that has no source, the TileMap gets null instead of a transition
		// overlay.
		transitionOverlayLayer = 
			(tileset == null || tileset.hasAnySource()) ?
			new TransitionOverlayLayer(tileLayer) : null;
		map.tileLayer = new TileMap(tileLayer, transitionOverlayLayer);
		map.initSprites(qualifiedSpritesetName);

		return map;
	}


	public static GardenMap createFromConfig(int edgeWidth, int edgeHeight, int biomeIndex) {
		// Never returns null; the biome is picked from MapGenerator.biomeTable by index, and
		// generate runs only after both layers are attached.
		Game galaktikaj = Game.getInstance();
		galaktikaj.panel.showProgress(
			galaktikaj.activity.getResources().getString(R.string.generating_garden_msg));
		PatchSettings biome = MapGenerator.biomeTable.pick(biomeIndex);
		MapBuilder builder = new MapBuilder(edgeWidth, edgeHeight);
		GardenMap map = builder.build();

		TileLayer tileLayer = 
			TileLayer.create(null, edgeWidth, edgeHeight, biome.getType());
		TransitionOverlayLayer transitionLayer = 
			new TransitionOverlayLayer(tileLayer);
		map.tileLayer = new TileMap(tileLayer, transitionLayer);
		map.initSprites(null);

		MapGenerator generator = new MapGenerator();
		generator.generate(map, biome);

		return map;
	}


	public static boolean copyAsset(String filePath, String assetPath) {
		// The asset path carries a pack index that selects an AssetPack from the game's items, and
		// its remaining text is opened in that pack; true means the whole stream was copied.
		boolean isSuccessful = false;
		IndexedString filename = new IndexedString();
		GraphicsUtils.parseIndexedString(assetPath, filename);
		InputStream assetStream = ((AssetPack) Game.getInstance().items.get(filename.index))
			.openAsset(filename.text);

		if (assetStream == null) return false;
		FileOutputStream fileStream = FileStorage.openOutputStream(filePath);
		if (fileStream == null) {
			try { assetStream.close(); } catch (IOException ignoreMe) { }
			return false;
		}

		byte[] buffer = new byte[4096];
		int count;
		try {
			while (true) {
				count = assetStream.read(buffer);
				// read returns -1 at end of stream, ending the copy; each pass writes only the
				// count bytes just read.
				if (count <= 0) break;
				fileStream.write(buffer, 0, count);
			}
			isSuccessful = true;
		} catch (IOException ex) {
			// On a read or write error the message is shown and logged and false is returned;
			// bytes already written stay in the file.
			Game.getInstance().panel.showError(ex.getMessage());
			if (LogFacade.isLoggable(8, 0)) {
				LogFacade.log(8, 0, "IOException copying " + assetPath + " to " + filePath);
			}
		} finally {
			try { assetStream.close(); } catch (IOException ignoreMe) { }
			try { fileStream.close(); } catch (IOException ignoreMe) { }
		}
		return isSuccessful;
	}


	public static boolean pasteMap(GardenMap srcMap, GardenMap dstMap, int xxTiles, int xZTiles) {
		if (srcMap.width > dstMap.width || srcMap.height > dstMap.height) {
			if (LogFacade.isLoggable(8, 0))
				LogFacade.log(8, 0, "map to be copied into another one must be smaller than the destination!");
			return false;
		}

		// A single BoardController paints each source tile type at its shifted position; all tiles
		// are drawn before any sprite.
		BoardController boardController =
			new BoardController(dstMap.tileLayer, 0);
		// draw the tilemap first
		for (int y = 0; y < srcMap.height; y++) {
			for (int x = 0; x < srcMap.width; x++) {
				boardController.setLevel(srcMap.tileLayer.getTypeAt(x,y));
				boardController.apply(new Point(x + xxTiles, y + xZTiles));
			}
		}

		int xOffset = xxTiles * dstMap.tileLayer.getWidth();
		// Sprite positions shift by the tile offset scaled by the destination layer's width and
		// half its height, multiplying before dividing: height 32 with xZTiles 3 gives 48, while
		// halving first would give 32.
		int zOffset = dstMap.tileLayer.getHeight() * xZTiles / 2;
		SpriteMover mover = new SpriteMover(dstMap.spriteLayer);
		// draw sprites
		TreeSet<SpriteInstance> sprites =
			(TreeSet<SpriteInstance>)srcMap.spriteLayer.getSprites();
		// Sprites are replayed in the TreeSet's order, each placed through the mover with its
		// type, variant, shifted position and mirror flag.
		for (SpriteInstance spriteInfo : sprites) {
			mover.setSpriteType(spriteInfo.spriteIndex);
			mover.moveBy(spriteInfo.variantIndex,
					spriteInfo.x + xOffset,
					spriteInfo.y + zOffset,
					spriteInfo.mirrored);
		}

		return true;
	}


}
