package com.bratatix.innergarden.tilemap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.layers.SpriteStorage;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.util.ImageSize;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Class that represents raw asset access methods for an asset pack.  There is one
 * AssetPack object per asset pack package, stored in Game.getInstance().items list,
 * plus one dummy AssetPack which references the default package (i.e. the one that
 * contains the application).
 */
public final class AssetPack
{
    /** index of the package in Game.items */
    private int index;


    /** raw access methods */
    private AssetSource loader;


    /** set of names loaded by this asset pack (if loaded) */
    private Set addedNames;


    /** set of tile artset names loaded by this asset pack (if loaded) */
    private Set addedAudio;


    /** Known asset pack package names mapped to their pack ids. */
    public static Map packIds;
    /**
     * Maps known pack package names to fixed ids. Because it is a TreeMap, iteration follows
     * package-name order, not id order.
     */
    static
    {
        packIds = new TreeMap();
        packIds.put("com.bratatix.innergarden.desert", 2);
        packIds.put("com.bratatix.innergarden.winter", 3);
        packIds.put("com.bratatix.innergarden.christmas", 4);
    }

    /** name of the asset pack package (including the "com.bratatix.innergarden." prefix) */
    String packageName;


    /**
     * Retrieve the package name of this asset pack
     *
     * @return the full package name
     */
    public final String getPackageName()
    {
        return packageName;
    }


    /**
     * Attempt to load the asset pack; this operation includes:
     *  - registering the pack asset manager to the list
     *  - loading all sprite and tile artsets included in the pack
     *
     *  @return always true
     */
    public final boolean load()
    {
        // register to game state and get list index
        Game.getInstance().items.add(this);
        // index is this pack's position in items. unload() sets the slot to null instead of
        // removing it, so other packs keep their index and their "index:" resource prefixes.
        index = Game.getInstance().items.size() - 1;

        // loading assets themselves
        if (LogFacade.isLoggable(8, 2))
        {
            LogFacade.log(8, 2, "loading asset pack " + packageName +
                          " (idx " + index + ")");
        }

        // sprite artsets
        ArtsetCache sprites = ArtRegistry.getInstance().tileArtsets;
        // Snapshot before and after loading. The difference is what this pack added, so names that
        // were already loaded are not attributed to it and survive unload().
        Set preNames = new HashSet(sprites.loadedNames());
        sprites.loadAllPrimaryArtsets(index);
        Set newNames = new HashSet(sprites.loadedNames());
        newNames.removeAll(preNames);
        addedNames = newNames;

        // tile artsets
        ArtsetCache tiles = ArtRegistry.getInstance().spriteArtsets;
        preNames = new HashSet(tiles.loadedNames());
        tiles.loadAllPrimaryArtsets(index);
        newNames = new HashSet(tiles.loadedNames());
        newNames.removeAll(preNames);
        // Holds the tile artset names this pack added, taken the same way as the sprite names
        // above.
        addedAudio = newNames;
        return true;
    }


    /**
     * Attempt to unload the asset pack; this operation includes:
     *  - NULLing the pack asset manager from the list
     *  - removing names included in the pack from retrievable names
     */
    public final void unload()
    {
        // unloading assets themselves
        if (LogFacade.isLoggable(8, 2))
        {
            LogFacade.log(8, 2, "unloading asset pack " + packageName +
                          " (idx " + index + ")");
        }

        // sprite artsets
        removeAddedNames();

        // tile artsets
        removeAddedAudio();

        // unload all files with a prefix
        String prefix = index + ":";
        // Unloads every file whose name starts with this pack's "index:" prefix. For example, pack
        // 3 matches "3:..." names, the prefix TilesetSourceListener gives to sources.
        PrefixFilter filter = new PrefixFilter(this, prefix);
        Game.getInstance().fileHandler.unloadWhere(filter);

        // unregister from game state
        Game.getInstance().items.set(index, null);
    }


    /**
     * Transparently open a stream containing an asset file.
     *
     * @param resourceName the name of a file to open
     * @return input stream that can be passed further
     */
    public final InputStream openAsset(String resourceName)
    {
        return loader.openStream(resourceName);
    }


    /**
     * Transparently open a file descriptor of the named asset.
     *
     * @param resourceName the name of a file to open
     * @return AssetFileDescriptor of the asset or null if there's no asset with given
     * pathname
     */
    public final AssetFileDescriptor openAssetFileDescriptor(String resourceName)
    {
        return loader.openFd(resourceName);
    }


    /**
     * List asset by path prefix.
     *
     * @param path the path to list from
     * @return array of names of the items in given path; empty array if the path doesn't
     * exist
     */
    public final String[] listAssets(String path)
    {
        return loader.listFiles(path);
    }


    /**
     * Detect available asset examples (bundled maps) in given asset pack.
     *
     * @param fitWidth horizontal resolution to size the map from
     * @param fitHeight vertical resolution to size the map from
     * @return List of names of files that can be opened, prefixed with package identifier
     * (i.e. in the form "pack_index:filename")
     */
    public final List findExamples(int fitWidth, int fitHeight)
    {
        final String EXAMPLES = "examples";

        final List result = new ArrayList();
        // A missing examples directory yields an empty array, so the loop does nothing.
        final String[] files = listAssets(EXAMPLES);

        for (int i = 0; i < files.length; i++)
        {
            // split to path and check filter
            File fname = new File(EXAMPLES, files[i]);

            // try to read map and tileset files
            InputStream stream = openAsset(fname.toString());
            // Entries that cannot be opened are skipped silently.
            if (stream != null)
            {
                try
                {
                    // we always need to obtain the tileset size so we can compare with the screen
                    // size
                    ArtsetCache spriteCache = ArtRegistry.getInstance().tileArtsets;

                    // if all fine, stream must be marked so we can read it twice
                    if (!stream.markSupported())
                    {
                        // Wrapped only when needed, so the map size and tileset name can be read
                        // from the same stream after reset().
                        stream = new BufferedInputStream(stream);
                    }
                    // The mark allows up to 1,000,000 bytes. If readMapSize reads further, reset()
                    // throws IOException and this example is logged and skipped.
                    stream.mark(1000000);

                    // read map size
                    ImageSize size = MapLoader.readMapSize(stream);
                    stream.reset();

                    // read tileset name; if the map file doesn't contain any tile type, it
                    // can fall back to the first tileset
                    String tilesetName = MapLoader.readTilesetName(stream);
                    // A map with no tile type gives null here and falls back to the first known
                    // artset.
                    if (tilesetName == null)
                    {
                        tilesetName = spriteCache.firstArtsetName();
                    }

                    Tileset tileset = (Tileset) spriteCache.getLoadedArt(tilesetName);
                    boolean match = false;
                    // If the tileset is not loaded, match stays false and the example is left out.
                    if (tileset != null)
                    {
                        // we're allowed to examine the tile size
                        // compute how much of an image it would take
                        int w = SpriteStorage.computeOffset(tileset.getWidth(), size.width);
                        int h = tileset.getHeight();
                        // Rows overlap by half a tile, using integer division. For example, 20
                        // rows with a tile height of 32 give 19 * 16 = 304 px.
                        h = (size.height - 1) * (h / 2);

                        // compute the initial zoom
                        float initialZoom = ViewportSprite.densityScale();
                        // The casts truncate, so a fraction of a pixel never counts towards
                        // reaching the fit size.
                        int blockWidth = (int) (w * initialZoom);
                        int blockHeight = (int) (h * initialZoom);

                        // ensure that the map is large enough to cover the entire
                        // fit rectangle
                        match = (blockWidth >= fitWidth) && (blockHeight >= fitHeight);

                        // log positioning
                        if (LogFacade.isLoggable(8, 2))
                        {
                            LogFacade.log(8, 2,
                                          "example map (" + w + "," + h +
                                          ") px, base zoom=" + initialZoom +
                                          ", zoomed map (" + blockWidth + "," + blockHeight +
                                          ") px=> good enough=" + match);
                        }
                    }

                    // Listed only when the zoomed map covers both fit dimensions, as
                    // "index:examples/name".
                    if (match)
                    {
                        // match, add the filename
                        result.add(String.valueOf(index) + ":" + fname);
                    }
                }
                catch (XmlPullParserException e)
                {
                    if (LogFacade.isLoggable(8, 0))
                    {
                        LogFacade.log(8, 0,
                                      "couldn't parse example \"" + files[i] + "\"");
                    }
                }
                catch (IOException e)
                {
                    if (LogFacade.isLoggable(8, 0))
                    {
                        LogFacade.log(8, 0,
                                      "IOException parsing example \"" + files[i] + "\"");
                    }
                }
                finally
                {
                    // Runs on every outcome; a failure while closing is ignored so the remaining
                    // files are still scanned.
                    try
                    {
                        stream.close();
                    }
                    catch (IOException e) {}
                }
            }
        }

        return result;
    }


    /**
     * Enumerate tracks in given asset pack.
     *
     * @return the returned list contains values in the form "pack_index:audio/trackname.ogg"
     */
    public final List listTracks()
    {
        final List result = new ArrayList();
        final String AUDIO_DIR = "audio";
        // For example, pack 2 gives the prefix "2:audio/", so an entry "track_a.ogg" is listed as
        // "2:audio/track_a.ogg".
        final String prefix = String.valueOf(index) + ":" + AUDIO_DIR + File.separator;

        // retrieve list of all files in the audio directory
        final String[] entries = listAssets(AUDIO_DIR);

        // add all "track_*.ogg" files; include the directory so the path can be read
        // later
        for (int i = 0; i < entries.length; i++)
        {
            String fname = entries[i];
            // The name check is case-sensitive; other files in the audio directory are ignored.
            if (fname.startsWith("track_") && fname.endsWith(".ogg"))
            {
                result.add(prefix + fname);
            }
        }
        return result;
    }


    /**
     * Read string resource from the specified package.
     *
     * @param resName name of the resource to find
     * @return the requested string, or null if the package or the string doesn't exist
     */
    private String getStringResource(String resName)
    {
        // load resources of the named package
        Context ctx;
        try
        {
            ctx = Game.getInstance().activity.createPackageContext(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            if (LogFacade.isLoggable(8, 0))
            {
                LogFacade.log(8, 0,
                              "getStringResource(): couldn't get context of " + packageName);
            }
            return null;
        }

        // extract string resource
        Resources res = ctx.getResources();
        // getIdentifier returns 0 when there is no such string, and that case maps to null.
        int sid = res.getIdentifier(resName, "string", packageName);
        return (sid != 0) ? res.getString(sid) : null;
    }


    /**
     * Retrieve a string resource from the specified package.
     *
     * @param packageName name of the package
     * @param resName name of the resource in the package
     * @return the requested string
     *
     * @pre the package is loaded
     */
    public static String getString(String packageName, String resName)
    {
        // find asset pack with given package name
        AssetPack pack = AssetPack.findPack(packageName);

        // an empty name selects the main package
        return pack.getStringResource(resName);
    }


    /**
     * Remove names introduced by this asset pack.  Used by unload().
     */
    private void removeAddedNames()
    {
        // Each tileset's variant and icon sources are unloaded before the tileset itself.
        // requireNonNull throws if an added tileset is no longer loaded.
        ArtsetCache spriteCache = ArtRegistry.getInstance().tileArtsets;
        Iterator it = addedNames.iterator();
        while (it.hasNext())
        {
            String tilesetName = (String) it.next();
            Tileset tileset = (Tileset) spriteCache.getLoadedArt(tilesetName);

            // unload all variant and icon sources
            TileIterator iterator = new TileIterator(Objects.requireNonNull(tileset));
            while (iterator.seekNext())
            {
                String name = iterator.getSource();
                // Tiles without a source name are skipped.
                if (name != null)
                {
                    spriteCache.unloadArtset(name);
                }
                iterator.next();
            }

            // unload the tileset
            spriteCache.unloadArtset(tilesetName);
        }
    }


    /**
     * Remove tile artsets introduced by this asset pack.  Used by unload().
     */
    private void removeAddedAudio()
    {
        ArtsetCache tileArts = ArtRegistry.getInstance().spriteArtsets;
        Iterator it = addedAudio.iterator();
        while (it.hasNext())
        {
            String index = (String) it.next();
            tileArts.unloadArtset(index);
        }
    }


    /**
     * Create an asset manager on given package name.
     *
     * @param packageName the package to retrieve the context from
     * @return asset manager referencing the package or null if the package does not exist
     */
    public static AssetPack forPackage(String packageName)
    {
        // retrieve context of the package
        Context ctx;
        try
        {
            // Returns null, without creating an object, when the package is not installed.
            ctx = Game.getInstance().activity.createPackageContext(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            if (LogFacade.isLoggable(8, 0))
            {
                LogFacade.log(8, 0,
                           "couldn't get context of " + packageName);
            }
            return null;
        }
        return create(packageName, ctx);
    }


    /**
     * Create a fully-capable asset pack.
     *
     * @param packageName name of the asset pack package
     * @param ctx package context
     *
     * @return new AssetPack object
     */
    public static AssetPack create(String packageName, Context ctx)
    {
        // Backed by the package context's assets; createUnattached uses ContentAssetSource
        // instead.
        return new AssetPack(packageName, ctx);
    }


    /**
     * Create an asset pack without an associated package context.
     *
     * @param packageName name of the asset pack package
     *
     * @return new AssetPack object without an associated package context.
     */
    public static AssetPack createUnattached(String packageName)
    {
        return new AssetPack(packageName);
    }


    /**
     * Check if the named package is currently loaded.
     *
     * @param packageName name of the package to check
     * @return true if the package is loaded, false if not
     */
    public static boolean isLoaded(String packageName)
    {
        // The main package counts as loaded for a null or empty name, because findPack returns
        // items[0] then.
        return (findPack(packageName) != null);
    }


    /**
     * Iterate Game.items to find asset pack for the specified package name.
     *
     * @param packageName the package name; it is compared with the items' package
     * names having the "com.bratatix.innergarden." prefix removed.
     */
    private static AssetPack findPack(String packageName)
    {
        // A null or empty name returns items[0] without checking it. Other names scan only from
        // index 1, skipping slots cleared by unload().
        List items = Game.getInstance().items;
        AssetPack pack;

        // empty parameter means we're searching for the main package
        if (packageName == null || packageName.length() == 0)
        {
            // item[0] is the main package
            return (AssetPack) items.get(0);
        }
        else
        {
            // asset pack: search item[1..] only
            for (int i = 1, N = items.size(); i < N; i++)
            {
                // Compares the name with the 25-character prefix removed, so "winter" matches
                // "com.bratatix.innergarden.winter". Every stored package name must be at least
                // 25 characters long, or substring throws.
                pack = (AssetPack) items.get(i);
                // 25 is the length of "com.bratatix.innergarden."
                if (pack != null && packageName.equals(pack.packageName.substring(25)))
                {
                    return pack;
                }
            }

            // package not loaded
            return null;
        }
    }


    /**
     * Fetch version code of the specified package.
     *
     * @param name package name (without the "com.bratatix.innergarden." prefix)
     * @return 0 if there's no such package, otherwise its version code
     */
    public static int getVersionCode(String name)
    {
        // prepend package prefix to pack name
        String packageName = "com.bratatix.innergarden." + name;

        // ask package manager for number
        int ver = 0;
        try
        {
            // An uninstalled package leaves ver at 0.
            ver = Game.getInstance().activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {}
        return ver;
    }



    /**
     * Get the index of the loaded asset pack with the given name.
     */
    public static int getPackIndex(String name)
    {
        List items = Game.getInstance().items;
        AssetPack pack;

        // 0 is the main package, return it for empty name
        if (name == null || name.length() == 0)
        {
            return 0;
        }

        // check all items for matching name
        int n = items.size();
        // Unlike findPack, this scan includes slot 0. Names without the prefix never match, and -1
        // means not loaded.
        for (int i = 0; i < n; i++)
        {
            pack = (AssetPack) items.get(i);
            if (pack == null)
            {
                continue;
            }

            // check package name
            String checkName = pack.packageName;
            checkName = checkName.startsWith("com.bratatix.innergarden.")
                ? checkName.substring(25)
                : null;

            if (name.equals(checkName))
            {
                // Returns the stored index, which equals the slot position set in load().
                return pack.index;
            }
        }

        // package not loaded
        return -1;
    }


    /**
     * Find the package name registered in packIds for the given id.
     */
    public static String getPackNameForIndex(int index) {
        // Linear scan over a small map. When no entry has this id the result is null; if several
        // do, the first in key order wins.
        for(Object o : packIds.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if ((int)entry.getValue() == index) {
                return (String)entry.getKey();
            }
        }
        return null;
    }


    /**
     * Create the object.
     *
     * @param packageName the name of the package this object handles
     * @param ctx context of the package
     */
    private AssetPack(String packageName, Context ctx)
    {
        this.packageName = packageName;
        // The loader is fixed at construction, and openAsset and listAssets always delegate to it.
        this.loader = new AssetManagerSource(this, ctx);
    }


    /**
     * Create the object without an attached package context.
     *
     * @param packageName the name of the package this object handles
     */
    private AssetPack(String packageName)
    {
        this.packageName = packageName;
        this.loader = new ContentAssetSource(this);
    }
}
