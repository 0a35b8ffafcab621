/*
 * Holds one loaded tileset: its name, size, tile size and layer, a sparse set of tile types, an
 * optional precedence table, and the texture file shared by every variant when there is a single
 * one. The package-private fields are filled in by TilesetBuilder, after which the instance
 * methods only read them. Static helpers load a tileset from an asset pack's XML through
 * TilesetReader, list the tileset names a pack offers, ask the game's TextureManager to load or
 * release the shared texture, and convert between tile and point coordinates.
 */
package com.bratatix.innergarden.tilemap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import android.opengl.GLES30;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.util.GraphicsUtils;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

public final class Tileset {
    String name;
    TileSlots slots;
    boolean directional;
    /**
     * Precedence per tile type index, with -1 for types without one; null when the builder
     * received no precedences.
     */
    int[] precedences;
    /**
     * Null when the variants use more than one image file or when there are none; requestLoad and
     * requestUnload only act when it is set.
     */
    String textureName;
    int layer;
    private int width;
    private int height;
    private int tileSize;

    Tileset(String name, int width, int height, int tileSize) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.tileSize = tileSize;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isDirectional() {
        return (this.directional);
    }

    public final int getTileSize() {
        return this.tileSize;
    }

    /**
     * Stops at the first type with a source; returns false when every slot is empty.
     */
    public final boolean hasAnySource() {
        boolean has = false;
        final int slotCount = this.slots.getSize();
        for (int i = 0; i < slotCount; ++i) {
            TileType ts = this.slots.getTile(i);
            if (ts == null)
                continue;
            if (ts.hasSource()) {
                has = true;
                break;
            }
        }
        return has;
    }

    public final int getLayer() {
        return this.layer;
    }

    public final TileType getTileType(int index) {
        return this.slots.getTile(index);
    }

    public final String getTileName(int index) {
        TileType type = this.getTileType(index);
        return ((type != null) ? type.getName() : null);
    }

    /**
     * Callers are expected to check hasPrecedences first. Without a table this logs and returns
     * -1, and an index beyond the table throws ArrayIndexOutOfBoundsException.
     */
    public final int getPrecedence(int index) {
        if (this.precedences == null) {
            // The message is only built when LogFacade.isLoggable passes, and the same guard
            // precedes every log call in this class.
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(
                        8, 0,
                        "Tileset asked about tile type "
                                + "precedence, however precedences were not "
                                + "set up in .xml - caller should have asked "
                                + "first"
                );
            }
            return -1;
        }
        return this.precedences[index];
    }

    public final boolean hasPrecedences() {
        return this.precedences != null;
    }

    /**
     * Unlike getTileName, there is no null check here, so an index with no type throws
     * NullPointerException.
     */
    public final String getTileSource(int index) {
        return this.getTileType(index).getSource();
    }

    /**
     * Always samples variant 1 of type 1, and returns null, after logging, when either is missing.
     */
    public final ImgSource getSampleVariant() {
        ImgSource sample = null;
        TileType ts = this.slots.getTile(1);
        if (ts == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "Tileset: TileType with "
                        + "index 1 does not exist");
            }
        } else {
            TileVariant iv = ts.getVariant(1);
            if (iv == null) {
                if (LogFacade.isLoggable(8, 0)) {
                    LogFacade.log(8, 0, "TileType 1: "
                            + "ImgVariant with index 1 does not exist");
                }
            } else {
                sample = iv.getSource();
            }
        }
        return sample;
    }

    /**
     * Returns null for a missing type; the variant index must be below the part count that type
     * had when its vertices were loaded.
     */
    public final float[] getVertices(int index, int variant) {
        TileType ts = this.getTileType(index);
        return ts != null ? ts.getVertices(variant) : null;
    }

    public final int getTileTypeCount() {
        return this.slots.countNonNull();
    }

    /**
     * Returns the result of the type's pickWeighted, or 0 after logging when the slot is empty.
     */
    public final int getTileVariantCount(int tileType) {
        TileType ts = this.slots.getTile(tileType);
        int count;
        if (ts == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "Tileset: TileType with "
                        + "index " + tileType + " does not exist");
            }
            count = 0;
        } else {
            count = ts.pickWeighted();
        }
        return count;
    }

    /**
     * Returns the type's single ImgSource rather than one of its weighted variants; null when the
     * slot or that image is missing.
     */
    public final ImgSource getTileVariant(int tileType) {
        TileType ts = this.slots.getTile(tileType);
        ImgSource iv;
        if (ts == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "Tileset: TileType with "
                        + "index " + tileType + " does not exist");
            }
            iv = null;
        } else {
            iv = ts.getVariant();
        }
        return iv;
    }

    public final String getTextureName() {
        return this.textureName;
    }

    @Override
    public final String toString() {
        String out = "Tileset " + this.name + " (tiles "
                + this.width  + "x" + this.height + ")";
        if (this.directional)
            out += ", directional";
        out += "\n";
        out += this.slots;
        return out;
    }

    /**
     * Returns null whenever the file cannot be opened or parsed. These errors are logged rather
     * than thrown, while unchecked exceptions still pass through after the stream is closed.
     */
    public static Tileset loadTileset(String tileset, int pid) {
        Tileset t = null;
        Game app = Game.getInstance();
        // pid selects the asset pack in the game's item table, and the cast throws
        // ClassCastException if that entry is not an AssetPack.
        AssetPack ap = (AssetPack) app.items.get(pid);
        InputStream is = ap.openAsset(tileset + ".xml");
        if (is == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(
                        8, 0,
                        "parseTileset (" + tileset + "): IOException "
                                + "trying to open " + ap.getPackageName() + " : "
                                + tileset + ".xml"
                );
            }
            GraphicsUtils.logStackTrace(8);
        } else {
            try {
                TilesetReader reader =
                        new TilesetReader(is, pid);
                // Building here also registers the tileset with ArtRegistry when it has
                // precedences, and loads vertex data for every type.
                t = reader.tileset.build();
            } catch (SAXException e) {
                if (LogFacade.isLoggable(8, 0)) {
                    LogFacade.log(
                            8, 0, "parseTileset ("
                            + ap.getPackageName() + " : " + tileset + "): "
                            + "unparseable XML"
                    );
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (LogFacade.isLoggable(8, 0)) {
                    LogFacade.log(
                            8, 0, "parseTileset ("
                            + ap.getPackageName() + " : "
                            + tileset + "): IOException trying to parse XML"
                    );
                }
                e.printStackTrace();
            } finally {
                // The stream is closed on every path after a successful open, and a failing close
                // is ignored.
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return t;
    }

    public static ArrayList listTilesets(int pid) {
        ArrayList out = new ArrayList();
        Game app = Game.getInstance();
        AssetPack ap = (AssetPack) app.items.get(pid);
        // Only .xml names not starting with transitions- are opened. For example, from grass.xml,
        // transitions-grass.xml and grass.png, only grass.xml is read.
        String[] assets = ap.listAssets("");
        for (int i = 0; i < assets.length; ++i) {
            String asset = assets[i];
            if (!asset.endsWith(".xml"))
                continue;
            if (asset.startsWith("transitions-"))
                continue;
            InputStream is = ap.openAsset(assets[i]);
            if (is == null) {
                if (LogFacade.isLoggable(8, 0)) {
                    LogFacade.log(8, 0, "cannot open "
                            + ap.getPackageName() + " : " + assets[i]);
                }
                GraphicsUtils.logStackTrace(8);
            } else {
                try {
                    // An empty name leaves the file out of the result.
                    String name = TilesetReader.readTilesetName(is);
                    if (!name.equals(""))
                        out.add(name);
                } catch (XmlPullParserException e) {
                    // A pull-parser error skips the file with a level 3 log instead of level 0.
                    if (LogFacade.isLoggable(8, 3)) {
                        LogFacade.log(
                                8, 3, "rejecting "
                                        + ap.getPackageName() + " : " + assets[i]
                                        + ": not a tileset file"
                        );
                    }
                } catch (IOException e) {
                    if (LogFacade.isLoggable(8, 0)) {
                        LogFacade.log(
                                8, 0, "IOException trying to "
                                        + "(partially) parse "
                                        + ap.getPackageName() + " : " + assets[i]
                        );
                    }
                } finally {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return out;
    }

    /**
     * Does nothing for a null tileset or for one without a single texture name. Otherwise it hands
     * the TextureManager a FileTextureLoader for that file, with GL_LINEAR for both filter
     * arguments.
     */
    public static void requestLoad(Tileset t) {
        if (t == null)
            return;
        String texName = t.textureName;
        if (texName == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "can't handle "
                        + "multiple-texture tileset");
            }
            return;
        }
        if (LogFacade.isLoggable(8, 2)) {
            LogFacade.log(8, 2,
                    "requesting load of \"" + texName + "\"");
        }
        Game app = Game.getInstance();
        TextureManager tm = app.fileHandler;
        // requireNonNull fails fast with NullPointerException when the game has no TextureManager.
        FileTextureLoader ftl = new FileTextureLoader(
                Objects.requireNonNull(tm), texName, GLES30.GL_LINEAR,
                GLES30.GL_LINEAR
        );
        tm.acquire(ftl);
    }

    /**
     * Mirrors requestLoad: it finds the texture by name and releases it, logging and returning
     * when the manager does not know it.
     */
    public static void requestUnload(Tileset t) {
        if (t == null)
            return;
        String texName = t.textureName;
        if (texName == null) {
            if (LogFacade.isLoggable(8, 0)) {
                LogFacade.log(8, 0, "can't handle "
                        + "multiple-texture tileset");
            }
            return;
        }
        Game app = Game.getInstance();
        TextureManager tm = app.fileHandler;
        TextureIndex ti = tm.findByName(texName);
        if (ti == null) {
            if (LogFacade.isLoggable(8, 1)) {
                LogFacade.log(8, 2,
                        "asked to unload \"" + texName + "\" but it's not loaded");
            }
            return;
        }
        if (LogFacade.isLoggable(8, 2)) {
            LogFacade.log(8, 2,
                    "requesting unload of \"" + texName + "\"");
        }
        tm.release(ti);
    }

    public static Point tileToPoint(int col, int row) {
        Point p = new Point(0, 0);
        return fillPoint(p, col, row);
    }

    /**
     * Writes into the given point and returns it, so callers can reuse one Point. floor keeps
     * rounding downward for negative differences; for example, col 1, row 2 gives x -1, y 3, where
     * integer division would give x 0.
     */
    public static Point fillPoint(Point p, int col, int row) {
        p.x = (int) Math.floor((col - row) / 2.0f);
        p.y = col + row;
        return p;
    }

    /**
     * Uses integer division for sx and floor for sy. For example, (1, 4) gives (3, 1) and (-1, 3)
     * gives (1, 2), undoing fillPoint; this holds whenever the column is non-negative.
     */
    public static Point pointToTile(int x, int y) {
        int sx = (x * 2 + y + 1) / 2;
        int sy = (int) Math.floor((y - x * 2) / 2.0f);
        return new Point(sx, sy);
    }
}
