/*
 * Runs the game thread that owns the open garden map, its zoomable view and the editing tools
 * bound to that view. Work reaches it in several ways: other threads queue input callbacks and
 * commands, and update() drains both on every tick, then flushes pending render commands to the
 * tile handler. Loading, generating, importing and pasting an example each build a GardenMap and
 * pass it to setCurrentMap. That method detaches listeners from the old view, builds a new view
 * and a fresh History, and rebinds the tile and sprite selection. Saving writes the map and its
 * history to temporary files first and renames both only after both succeed. pause and resume
 * store and restore the map name, save the map, stop or restart rendering, and block on the splash
 * screen while rendering starts back up.
 */
package com.bratatix.innergarden;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Xml;

import com.bratatix.innergarden.event.ItemEvent;
import com.bratatix.innergarden.event.NameCount;
import com.bratatix.innergarden.event.NameIndex;
import com.bratatix.innergarden.editor.OpController;
import com.bratatix.innergarden.editor.TouchRelay;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.ui.MainScreenBuilder;
import com.bratatix.innergarden.ui.MapUiManager;
import com.bratatix.innergarden.ui.UiManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class GardenController extends GameThread {
    /**
     * The map being edited; null until the first map is set, and read by save, screenshot and
     * history loading.
     */
    GardenMap currentMap;

    /**
     * The view showing currentMap; setCurrentMap detaches its drag and zoom listeners before
     * replacing it, and the zoom methods dereference it without a null check.
     */
    com.bratatix.innergarden.layers.ViewportSprite activeMode;

    com.bratatix.innergarden.layers.MapBuilder mapRenderer;

    /**
     * Holds the selected tile and sprite offsets for the current view. It is null when the view
     * has no draggable, and every selection method checks for that.
     */
    private com.bratatix.innergarden.editor.GestureOpController tileSelection;

    /**
     * Drag listener taken from tileSelection and added to the view's draggable, kept so
     * setCurrentMap can remove it from the old view.
     */
    private com.bratatix.innergarden.layers.TransformListener tileListener;

    /**
     * Zoom listener taken from tileSelection and added to the view's zoom control, kept for the
     * same removal.
     */
    private com.bratatix.innergarden.layers.ZoomListener spriteListener;

    /**
     * Stack of named screens and editor states; initialize sets it to the game's mapReader, so it
     * must run before any method here that uses the stack.
     */
    com.bratatix.innergarden.editor.EditStack editState;

    MainMenu mainMenu;

    /**
     * AssetPackTask objects queued by addPendingAction and run in order by runPendingActions
     * during resume.
     */
    private List pendingActions = new ArrayList();

    private boolean started = false;

    /**
     * Task that, when set, must be given the active view and cleared before a new map is loaded or
     * generated.
     */
    private com.bratatix.innergarden.layers.StencilLayer pendingTask;

    /**
     * Gate closed before an error dialog is shown on a failed backup load and awaited afterwards,
     * so resume waits at that point.
     */
    public com.bratatix.innergarden.util.Gate eventLock = new com.bratatix.innergarden.util.Gate();

    /**
     * Set by resume when no map name was stored, which starts the first example garden, and
     * cleared by showTutorialDialog.
     */
    boolean newGame;

    // Restores layer drawing and leaves the splash screen for the screen underneath it.
    void reloadWorld() {
        Settings settings = com.bratatix.innergarden.Game.getInstance().settings;
        // Re-enables the three layer passes that showSplashScreen turned off while the splash was
        // showing.
        settings.notifyBaseLayer();
        settings.notifyTransitionsLayer();
        settings.notifySpriteLayer();
        // The splash entry is popped before the base state is seeded. With no menu on top, this
        // falls back to the main screen.
        this.editState.popNamed("splash screen");
        this.editState.pushCurrent();
        if (this.editState.isTopTransient()) {
            com.bratatix.innergarden.Game.getInstance().menu.replaceScreenWithTransition(UiManager.getHudScreenName());
        } else {
            com.bratatix.innergarden.Game.getInstance().menu.hasScreen(this.editState.peekName());
            com.bratatix.innergarden.Game.getInstance().menu.replaceScreenWithTransition(this.editState.peekName());
        }
        com.bratatix.innergarden.Game.getInstance().panel.sendEmptyMessage(8);
    }

    /**
     * Starts a media scan of the file at path. The listener keeps the connection in its scanner
     * field so it can use the connection once the connection is established.
     */
    void scanMediaFile(String path) {
        MediaScanListener client = new MediaScanListener(this, path);
        client.scanner = new MediaScannerConnection(com.bratatix.innergarden.Game.getInstance().activity, client);
        client.scanner.connect();
    }

    // Deletes the map file, its backup copy and the history files of both.
    static void deleteMapFiles(String mapTitle) {
        String mapFileName = mapTitle + ".xml";
        com.bratatix.innergarden.FileStorage.deleteFile(mapFileName);
        com.bratatix.innergarden.FileStorage.deleteFile(com.bratatix.innergarden.FileStorage.addHstrSuffix(mapFileName));
        String cloneName = com.bratatix.innergarden.FileStorage.addBakSuffix(mapFileName);
        com.bratatix.innergarden.FileStorage.deleteFile(cloneName);
        com.bratatix.innergarden.FileStorage.deleteFile(com.bratatix.innergarden.FileStorage.addHstrSuffix(cloneName));
    }

    public final void addPendingAction(AssetPackTask task) {
        this.pendingActions.add(task);
    }

    /**
     * Each task except the last runs with refresh skipped, so the refresh happens only once, after
     * the final task. With three tasks, the first two skip it and the third refreshes; with none,
     * nothing runs. The list is then emptied, so a task runs once per resume.
     */
    private void runPendingActions() {
        int count = this.pendingActions.size();
        for (int i = 0; i < count; i++) {
            if (i < (count - 1)) ((AssetPackTask) this.pendingActions.get(i)).skipRefresh().execute(this);
            else ((AssetPackTask) this.pendingActions.get(i)).execute(this);
        }
        this.pendingActions.clear();
    }

    /**
     * Wires this controller into the game singleton and its event bus. It then loads the app's own
     * asset pack, followed by every installed package whose name lies under the app's package
     * prefix. editState is taken from mapReader here, so the stack-based methods depend on this
     * running first.
     */
    public final void initialize() {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        this.editState = g.mapReader;
        g.settings.addListener(8, new SplashBundleCallback(this));
        new CameraBounds(this);
        this.mainMenu = new MainMenu();
        // The save handler and one analytics handler both subscribe to event 10. The load handler
        // is registered once under two event ids and shares one instance.
        g.spriteLayer.subscribe(10, new com.bratatix.innergarden.SaveRequestHandler(this));
        com.bratatix.innergarden.LoadRequestHandler loadRegistrar = new com.bratatix.innergarden.LoadRequestHandler(this);
        g.spriteLayer.subscribe(11, loadRegistrar);
        g.spriteLayer.subscribe(16, loadRegistrar);
        g.spriteLayer.subscribe(14, new com.bratatix.innergarden.AutosaveHandler(this));
        final com.bratatix.innergarden.Game g2 = com.bratatix.innergarden.Game.getInstance();
        AnalyticsTracker tracker = new AnalyticsTracker();
        g2.spriteLayer.subscribe(10, new com.bratatix.innergarden.AnalyticsGestureHandler(this, tracker));
        g2.spriteLayer.subscribe(1, new com.bratatix.innergarden.AnalyticsCountHandler(this, tracker));
        // The tracker becomes the game helper that generateMap, importMap, pause and resume call
        // for session and event reports.
        g2.helper = tracker;
        com.bratatix.innergarden.tilemap.AssetPack pack = com.bratatix.innergarden.tilemap.AssetPack.create("com.bratatix.innergarden", g2.activity);
        pack.load();
        List packages = g2.activity.getPackageManager().getInstalledApplications(0);
        // Package names go into a set, so a name listed twice is still loaded only once.
        Set packageNames = new HashSet();
        int p = packages.size();
        for (int q = 0; q < p; q++) {
            ApplicationInfo appInfo = (ApplicationInfo) packages.get(q);
            // The trailing dot keeps the app's own package, loaded just above, out of this set;
            // only packages beneath it match. The substring drops the prefix and the dot, so
            // "com.bratatix.innergarden.roses" logs as "roses".
            if (appInfo.packageName.startsWith("com.bratatix.innergarden.")) {
                if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3)) {
                    com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "  found asset pack " + appInfo.packageName.substring("com.bratatix.innergarden".length() + 1));
                }
                packageNames.add(appInfo.packageName);
            }
        }
        Iterator it = packageNames.iterator();
        while (it.hasNext()) loadAssetPack((String) it.next());
    }

    /**
     * Picks how the pack is created from the platform level: API 16 and later use
     * createUnattached, older levels use forPackage. The pack is loaded at once.
     */
    public static void loadAssetPack(String packageName) {
        com.bratatix.innergarden.tilemap.AssetPack pack = (Build.VERSION.SDK_INT >= 16) ? com.bratatix.innergarden.tilemap.AssetPack.createUnattached(packageName) : com.bratatix.innergarden.tilemap.AssetPack.forPackage(packageName);
        pack.load();
    }

    /**
     * Finds the pack by package name with a linear scan over the game's item list, then unloads it
     * and removes it from that list. An unknown name is only logged.
     */
    public static void unloadAssetPack(String packageName) {
        List items = com.bratatix.innergarden.Game.getInstance().items;
        int j = items.size();
        int p;
        com.bratatix.innergarden.tilemap.AssetPack pack = null;
        for (p = 0; p < j; p++) {
            pack = (com.bratatix.innergarden.tilemap.AssetPack) items.get(p);
            if (pack != null && pack.getPackageName().equals(packageName)) break;
        }
        // When the loop ends without a match, pack still holds the last item examined. Resetting
        // it here keeps a miss from unloading that item.
        if (p >= j) pack = null;
        if (pack == null) {
            if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) {
                com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't find and unload asset pack \"" + packageName + "\"");
            }
        } else {
            pack.unload();
            items.remove(pack);
        }
    }

    /**
     * Precondition: pendingTask is non-null, which every caller checks. The task takes the current
     * view, and an overlay command is queued after the pending render commands.
     */
    private void clearPendingTask() {
        this.pendingTask.setViewport(this.activeMode);
        this.pendingTask = null;
        com.bratatix.innergarden.Game.getInstance().tileHandler.append(new com.bratatix.innergarden.render.SetOverlayCommand(com.bratatix.innergarden.render.GlRenderer.drawer));
    }

    @Override
    public final void update(float lastFrameSecs) {
        // swap hands over the queued callbacks as one batch. Callbacks queued while the batch runs
        // belong to the next tick.
        java.util.List callbacks = com.bratatix.innergarden.Game.getInstance().mapWriter.eventQueue.swap();
        if (callbacks.size() > 20 && com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3)) {
            com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "Game thread: processing queue of " + callbacks.size() + " input events");
        }
        int p = callbacks.size();
        for (int i = 0; i < p; i++) ((com.bratatix.innergarden.editor.Callback)callbacks.get(i)).onFirst();
        runGameCommands();
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        g.aiSecondary.update(lastFrameSecs);
        processQueue();
        try {
            // Fixed pause between ticks. An interrupt only ends the sleep early and is otherwise
            // ignored.
            Thread.sleep(15L);
        } catch (InterruptedException e) {}
    }

    static void processQueue() {
        com.bratatix.innergarden.Game.getInstance().tileHandler.submitIfPending();
    }

    /**
     * Polls the game command queue until it is empty, passing this controller to each command so
     * commands can call back into load, save and map methods.
     */
    private void runGameCommands() {
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3);
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        CommandQueue queue = g.commandQueue;
        if (!queue.isEmpty() && loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "GameCmd queue: " + queue);
        while (true) {
            Command cmd = queue.poll();
            if (cmd == null) break;
            if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "running GameCmd " + cmd);
            cmd.execute(this);
            // Stops as soon as a command leaves the thread no longer running, or a restart has
            // handed the loop to a new thread; the remaining commands stay queued.
            if (!isRunning() || getThreadId() != Thread.currentThread().getId()) break;
        }
    }

    /**
     * Chooses a gesture tool from string option 8. "1" always gives a ScrollTool tied to the
     * view's zoom control. "2" and "3" give a TouchTool or PanTool only when the view is offscreen
     * or a ZoomView. Any other case returns null, and setCurrentMap then sets the selection
     * position directly instead of adding a tool.
     */
    com.bratatix.innergarden.layers.Tool createHandler(com.bratatix.innergarden.layers.ViewportSprite stage) {
        boolean moveCam = stage.isOffscreen() || (stage instanceof com.bratatix.innergarden.layers.ZoomView);
        Settings settings = com.bratatix.innergarden.Game.getInstance().settings;
        String touch = settings.getStringOption(8);
        com.bratatix.innergarden.layers.Tool tool = null;
        if (touch.equals("1")) {
            tool = new com.bratatix.innergarden.layers.ScrollTool(new ZoomGestureListener(this, stage.getZoomControl()));
        } else if (touch.equals("2") && moveCam) {
            tool = new com.bratatix.innergarden.layers.TouchTool();
        } else if (touch.equals("3") && moveCam) {
            tool = new com.bratatix.innergarden.layers.PanTool();
        }
        return tool;
    }

    public final com.bratatix.innergarden.layers.ViewportSprite getActiveMode() {
        return this.activeMode;
    }

    /**
     * Does nothing when no view has a tile selection. Otherwise the (tileset, index) pair becomes
     * a global offset, and an item event announces the choice.
     */
    public final void setTileTool(String tileset, int tile) {
        if (this.tileSelection != null) {
            // Tile offsets come from tileArtsets and sprite offsets from spriteArtsets.
            // hasTileSelection, hasSpriteSelection and the default settings read the same caches,
            // so they must stay paired.
            com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().tileArtsets;
            this.tileSelection.selectTile(set.offsetOf(tileset, tile));
            com.bratatix.innergarden.Game.getInstance().spriteLayer.post(new ItemEvent(new NameCount(tileset, tile)));
        }
    }

    /**
     * Sprite counterpart of setTileTool. It uses the sprite artset cache and posts a NameIndex
     * event instead of a NameCount event.
     */
    public final void setSpriteTool(String spriteset, int sprite) {
        if (this.tileSelection != null) {
            com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().spriteArtsets;
            this.tileSelection.selectSprite(set.offsetOf(spriteset, sprite));
            com.bratatix.innergarden.Game.getInstance().spriteLayer.post(new ItemEvent(new NameIndex(spriteset, sprite)));
        }
    }

    /**
     * The default tile is index 12 of the first tile artset. applyTileSetting uses it when no
     * saved or previous tile can be restored.
     */
    static com.bratatix.innergarden.util.Pair2 getTileSetting() {
        com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().tileArtsets;
        return new com.bratatix.innergarden.util.Pair2(set.firstArtsetName(), 12);
    }

    /**
     * The default sprite is index 5 of the first sprite artset.
     */
    static com.bratatix.innergarden.util.Pair2 getSpriteSetting() {
        com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().spriteArtsets;
        return new com.bratatix.innergarden.util.Pair2(set.firstArtsetName(), 5);
    }

    final void applyTileSetting() {
        com.bratatix.innergarden.util.Pair2 tile = getTileSetting();
        setTileTool((String) tile.first, ((Integer) tile.second).intValue());
    }

    final void applySpriteSetting() {
        com.bratatix.innergarden.util.Pair2 sprite = getSpriteSetting();
        setSpriteTool((String) sprite.first, ((Integer) sprite.second).intValue());
    }

    /**
     * Treats offset 0 as no selection. Otherwise it maps the global offset back to its tileset and
     * local index, and it is true only when that tileset has a tile type there. resume uses it to
     * reject a restored tile that no longer resolves.
     */
    final boolean hasTileSelection() {
        com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().tileArtsets;
        int current = getTileCount();
        boolean hasTile = false;
        if (current != 0) {
            com.bratatix.innergarden.tilemap.Tileset tileset = (com.bratatix.innergarden.tilemap.Tileset) set.entryAt(current);
            if (tileset != null && tileset.getTileType(set.localIndex(current)) != null) hasTile = true;
        }
        return hasTile;
    }

    /**
     * Same check for sprites: offset 0 or a sprite with no name at the resolved index counts as no
     * selection.
     */
    final boolean hasSpriteSelection() {
        com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().spriteArtsets;
        int cur = getSpriteCount();
        boolean hasSprite = false;
        if (cur != 0) {
            com.bratatix.innergarden.tilemap.Spriteset spriteset = (com.bratatix.innergarden.tilemap.Spriteset) set.entryAt(cur);
            if (spriteset != null && spriteset.getSpriteName(set.localIndex(cur)) != null) hasSprite = true;
        }
        return hasSprite;
    }

    /**
     * Writes the map as XML to title.tmp, then the history through writeMapFile to the
     * history-suffixed title plus .tmp. Both renames happen only after both writes succeed, so a
     * failure partway leaves the existing files alone. A serializer argument or state error
     * deletes the temp files and returns false. An IOException deletes them and is rethrown. A
     * null output stream returns false without writing anything.
     */
    public final boolean saveMap(String title) throws IOException {
        java.io.FileOutputStream out = null;
        boolean isSaved = false;
        java.io.File tmp = new File(com.bratatix.innergarden.FileStorage.appDir, title + ".tmp");
        out = com.bratatix.innergarden.FileStorage.openOutputStream(tmp.getPath());
        if (out != null) {
            org.xmlpull.v1.XmlSerializer xml = Xml.newSerializer();
            try {
                xml.setOutput(out, "UTF-8");
                xml.startDocument(null, null);
                xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                xml.setPrefix("map", "http://pankagency.cz/zahrada/map");
                this.currentMap.writeXml(xml);
                xml.endDocument();
                xml.flush();
            } catch (IllegalArgumentException e) {
                com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
                tmp.delete();
                return isSaved;
            } catch (IllegalStateException e) {
                com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
                tmp.delete();
                return isSaved;
            } catch (IOException e) {
                com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
                tmp.delete();
                throw e;
            } finally {
                // Runs on every exit from the try, including the early returns in the catch
                // blocks, so the map stream is always closed before the history is written.
                out.close();
            }
            String tmpHstrName = com.bratatix.innergarden.FileStorage.addHstrSuffix(title);
            java.io.File hstrTmp = new File(com.bratatix.innergarden.FileStorage.appDir, tmpHstrName + ".tmp");
            try {
                if (!writeMapFile(hstrTmp.getPath())) {
                    if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't save history");
                    tmp.delete();
                    hstrTmp.delete();
                    return isSaved;
                }
            } catch (IOException e) {
                if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't save history");
                tmp.delete();
                hstrTmp.delete();
                throw e;
            }
            // The history file keeps the same name pattern as the map, so loadMap can find it from
            // the map path alone.
            tmp.renameTo(new File(com.bratatix.innergarden.FileStorage.appDir, title));
            hstrTmp.renameTo(new File(com.bratatix.innergarden.FileStorage.appDir, tmpHstrName));
            isSaved = true;
        }
        return isSaved;
    }

    /**
     * Saves under the map's stored name, which includes the .xml extension, so the map file and
     * its history land at that name.
     */
    public final boolean saveCurrentMap() throws IOException {
        return saveMap(this.currentMap.getTilesetName());
    }

    /**
     * Renames the map to newName plus ".xml" before saving. The new name stays on the map even
     * when the save returns false or throws.
     */
    public final boolean saveMapAs(String newName) throws IOException {
        if (this.currentMap == null) return false;
        this.currentMap.setTilesetName(newName + ".xml");
        return saveCurrentMap();
    }

    /**
     * Runs on the caller's thread: it shows a progress message, frees any pending task, and leaves
     * the actual load to LoadFileCommand on the game thread.
     */
    public final void requestLoadMap(File newUrl) {
        final com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        g.panel.showProgress(g.activity.getResources().getString(R.string.loading_garden_msg));
        if (this.pendingTask != null) {
            clearPendingTask();
        }
        g.commandQueue.add(new LoadFileCommand(newUrl));
    }

    /**
     * Parses a map from the stream with MapLoader. Each failure is logged and rethrown unchanged.
     * The more specific exception types are caught before their parents, as Java requires.
     */
    private static GardenMap readMapFromStream(InputStream stream) throws IOException, SAXException {
        com.bratatix.innergarden.tilemap.MapLoader parser = null;
        try {
            ZahradaActivity activity = com.bratatix.innergarden.Game.getInstance().activity;
            parser = new com.bratatix.innergarden.tilemap.MapLoader(stream);
        } catch (FileNotFoundException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
            throw e;
        } catch (IOException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
            throw e;
        } catch (SAXParseException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
            throw e;
        } catch (SAXException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
            throw e;
        }
        return parser.getMap();
    }

    /**
     * setCurrentMap runs before the history is read because it replaces the game's History.
     * Reading first would load into an object that is then discarded. A missing or bad history is
     * only logged, and the load still returns true. Any map read failure propagates before the
     * current map changes.
     */
    public final boolean loadMap(File newUrl) throws IOException, SAXException {
        if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "loadMap(): load requested for " + newUrl + " on thread " + Thread.currentThread().getName());
        GardenMap newMap = readMapFromStream(com.bratatix.innergarden.FileStorage.openInputStream(newUrl.toString()));
        setCurrentMap(newMap);
        if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "loadMap(): map loaded");
        boolean success = readMapFile(com.bratatix.innergarden.FileStorage.addHstrSuffix(newUrl.toString()));
        if (!success && com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't load history");
        // Stripping the backup suffix means a map loaded from its backup copy keeps the main name,
        // so later saves and the stored preference point at the main file.
        String shortName = com.bratatix.innergarden.FileStorage.stripBakSuffix(newUrl.getName());
        newMap.setTilesetName(shortName);
        PreferenceManager.getDefaultSharedPreferences(com.bratatix.innergarden.Game.getInstance().activity).edit().putString("current_map", getCurrentMapName()).commit();
        com.bratatix.innergarden.Game.getInstance().spriteLayer.post(new com.bratatix.innergarden.event.ObjectEvent(this.currentMap));
        return true;
    }

    /**
     * Removes only the backup copy of the current map and that copy's history; the main file
     * stays.
     */
    public final void deleteCurrentMap() {
        String mapFileName = com.bratatix.innergarden.FileStorage.addBakSuffix(getCurrentMapName());
        com.bratatix.innergarden.FileStorage.deleteFile(mapFileName);
        com.bratatix.innergarden.FileStorage.deleteFile(com.bratatix.innergarden.FileStorage.addHstrSuffix(mapFileName));
    }

    /**
     * Queues a LoadMapCommand with name, size, type and example index for the game thread. The two
     * helpers below queue the shorter constructor forms.
     */
    public static void queueMapCommand(String name, String size, int type, int example) {
        CommandQueue gcm = com.bratatix.innergarden.Game.getInstance().commandQueue;
        gcm.add(new LoadMapCommand(name, size, type, example));
    }

    public static void queueNamedCommand(String name, String size) {
        CommandQueue gcm = com.bratatix.innergarden.Game.getInstance().commandQueue;
        gcm.add(new LoadMapCommand(name, size));
    }

    public static void queueSizedCommand(String name, String size, int type) {
        CommandQueue gcm = com.bratatix.innergarden.Game.getInstance().commandQueue;
        gcm.add(new LoadMapCommand(name, size, type));
    }

    // Number of tile columns and rows needed to cover the chosen map area.
    private static com.bratatix.innergarden.util.ImageSize computeMapSize(String tilesetName, int sizeIndex) {
        float[] scales = { 1.0F, 1.5F, 2.0F };
        com.bratatix.innergarden.tilemap.ArtsetCache set = com.bratatix.innergarden.tilemap.ArtRegistry.getInstance().tileArtsets;
        com.bratatix.innergarden.tilemap.Tileset ts = tilesetName.equals("") ? (com.bratatix.innergarden.tilemap.Tileset) set.getLoadedArt(set.firstArtsetName()) : (com.bratatix.innergarden.tilemap.Tileset) set.getLoadedArt(getTilesetName(tilesetName));
        int cellWidth = ts.getWidth();
        int cellHeight = ts.getHeight();
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        int viewportWidth = g.width;
        int viewportHeight = g.height;
        float tileRenderWidth = cellWidth;
        float mapPixelWidth;
        float mapPixelHeight;
        if (sizeIndex == 4) {
            mapPixelWidth = 1920.0F;
            mapPixelHeight = 1440.0F;
        } else {
            float psf = scales[sizeIndex - 1];
            mapPixelWidth = (int) (viewportWidth * psf);
            mapPixelHeight = (int) (viewportHeight * psf);
        }
        int numColumns = (int) Math.ceil((mapPixelWidth + tileRenderWidth / 2.0F) / tileRenderWidth);
        float tileRenderDepth = cellHeight / 2.0F;
        int numRows = 2 + (int) Math.ceil(mapPixelHeight / tileRenderDepth - 1.0F);
        return new com.bratatix.innergarden.util.ImageSize(numColumns, numRows);
    }

    /**
     * Frees any pending task and builds a blank map when exampleIndex is 0, or a configured map
     * otherwise. The helper is told the size together with "<empty>", "base" for example 1, or the
     * pack name. The map becomes current under mapTitle plus ".xml", and an object event announces
     * it. The return value is always true.
     */
    public final boolean generateMap(String mapTitle, String tilesetName, int sizeIndex, int exampleIndex) {
        if (this.pendingTask != null) {
            clearPendingTask();
        }
        com.bratatix.innergarden.util.ImageSize size = computeMapSize(tilesetName, sizeIndex);
        String tilesetOrNull = tilesetName.equals("") ? null : tilesetName;
        GardenMap newMap;
        String sizeName;
        com.bratatix.innergarden.Game g;
        if (exampleIndex == 0) {
            newMap = GardenMap.createFromTileset(size.width, size.height, tilesetOrNull);
            g = com.bratatix.innergarden.Game.getInstance();
            g.helper.notifyEvent(sizeIndex, "<empty>");
        } else {
            newMap = GardenMap.createFromConfig(size.width, size.height, exampleIndex);
            g = com.bratatix.innergarden.Game.getInstance();
            if (exampleIndex == 1) sizeName = "base";
            else sizeName = com.bratatix.innergarden.tilemap.AssetPack.getPackNameForIndex(exampleIndex);
            g.helper.notifyEvent(sizeIndex, sizeName);
        }
        if (sizeIndex == 1) {
            int vpw = com.bratatix.innergarden.Game.getInstance().width;
            int mw = newMap.getTileLayer().getWidth();
            // Compares the screen width with the map's tile layer width. With an 800-pixel screen
            // and width 40, 800 % 40 = 0 < 20, so the extra pass runs; with width 30, 800 % 30 =
            // 20 is not below 15, so it is skipped.
            boolean mapIsEvenSized = ((vpw % mw) < (mw / 2));
            if (mapIsEvenSized) {
                // Re-apply the tiles of the odd rows in the last column.
                com.bratatix.innergarden.tilemap.TileMap tileMap = newMap.getTileLayer();
                com.bratatix.innergarden.tilemap.TileLayer stack = tileMap.getGrid();
                com.bratatix.innergarden.editor.SpriteDragHandler tileHandler = new com.bratatix.innergarden.editor.SpriteDragHandler(stack, 12);
                TouchRelay tmt = new com.bratatix.innergarden.editor.TouchRelay(tileMap.getObserver(), 12);
                com.bratatix.innergarden.layers.LayerAssembly assembler = new com.bratatix.innergarden.layers.LayerAssembly(tileMap);
                tileMap.refresh();
                Point coord = new Point(newMap.getWidth() - 1, 1);
                int mh = newMap.getHeight();
                // Visits rows 1, 3, 5 and so on of the last column, re-sending each cell's current
                // tile type through the drag handler and relay. The layer assembly then rebuilds
                // the rendering after reset.
                for (int y = 1; y < mh; y += 2) {
                    coord.y = y;
                    int tileType = stack.tileAt(coord);
                    tileHandler.moveSpriteTo(coord);
                    tmt.send(coord, tileType);
                }
                tileMap.reset();
                assembler.update();
                assembler.render(null);
            }
        }
        setCurrentMap(newMap);
        this.currentMap.setTilesetName(mapTitle + ".xml");
        com.bratatix.innergarden.Game.getInstance().spriteLayer.post(new com.bratatix.innergarden.event.ObjectEvent(this.currentMap));
        return true;
    }

    /**
     * Copies the named asset to mapTitle.xml and loads it. The return value is false if the copy
     * fails or the load throws. The progress message appears only when this is not the new-game
     * start.
     */
    public final boolean importMap(String mapTitle, String importUrl) {
        boolean imported = false;
        if (!this.newGame) {
            com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
            g.panel.showProgress(g.activity.getResources().getString(R.string.generating_garden_msg));
        }
        if (this.pendingTask != null) clearPendingTask();
        String fileName = mapTitle + ".xml";
        if (GardenMap.copyAsset(fileName, importUrl)) {
            try {
                loadMap(new File(fileName));
            } catch (IOException e) {
                return imported;
            } catch (SAXException e2) {
                return imported;
            }
            com.bratatix.innergarden.Game.getInstance().helper.notifyNamedEvent(importUrl);
            imported = true;
        }
        return imported;
    }

    /**
     * Accepts only size 4. It builds an empty map of that size and decodes serialized into a pack
     * index and an asset name. It reads that example map from the pack and pastes it centered,
     * then makes the result current.
     */
    public final boolean newExampleMap(String mapTitle, String serialized, int sizeIndex) {
        if (this.pendingTask != null) {
            clearPendingTask();
        }
        if (sizeIndex != 4) {
            if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(8, 0)) com.bratatix.innergarden.util.logging.LogFacade.log(8, 0, "newMap(String,String,int): called for map size other than 'example', aborting");
            return false;
        }
        com.bratatix.innergarden.util.ImageSize size = computeMapSize("", sizeIndex);
        GardenMap newMap = GardenMap.createFromTileset(size.width, size.height, null);
        com.bratatix.innergarden.util.IndexedString is = new com.bratatix.innergarden.util.IndexedString();
        com.bratatix.innergarden.util.GraphicsUtils.parseIndexedString(serialized, is);
        com.bratatix.innergarden.tilemap.AssetPack pack = (com.bratatix.innergarden.tilemap.AssetPack) com.bratatix.innergarden.Game.getInstance().items.get(is.index);
        InputStream stream = pack.openAsset(is.text);
        GardenMap mapToPrint = null;
        try {
            mapToPrint = readMapFromStream(stream);
        } catch (Exception e) {
            return false;
        }
        float widthDelta = newMap.getWidth() - mapToPrint.getWidth();
        float heightDelta = newMap.getHeight() - mapToPrint.getHeight();
        // Paste the example into the middle of the new map.
        GardenMap.pasteMap(mapToPrint, newMap, Math.round(1 * widthDelta / 2.0F), Math.round(1 * heightDelta / 2.0F));
        setCurrentMap(newMap);
        this.currentMap.setTilesetName(mapTitle + ".xml");
        com.bratatix.innergarden.Game.getInstance().spriteLayer.post(new com.bratatix.innergarden.event.ObjectEvent(this.currentMap));
        return true;
    }

    public final String getCurrentMapName() {
        if (this.currentMap != null) return this.currentMap.getTilesetName();
        return null;
    }

    /**
     * Global offset of the selected tile, or 0 when there is no selection; 0 is treated as none
     * throughout this class.
     */
    public final int getTileCount() {
        if (this.tileSelection != null) return this.tileSelection.tileIndex();
        return 0;
    }

    public final int getSpriteCount() {
        if (this.tileSelection != null) return this.tileSelection.spriteIndex();
        return 0;
    }

    public final GardenMap getCurrentMap() {
        return this.currentMap;
    }

    public final boolean isNewGame() {
        return this.newGame;
    }

    /**
     * Called once the new game's tutorial, built with its welcome pages, is shown: from here on
     * the game is no longer new.
     */
    final void showTutorialDialog() {
        this.newGame = false;
    }

    /**
     * Order matters here. The editor state is popped first and pushed back last. Old view
     * listeners are removed before the view is dropped. The new render scene is queued before the
     * new main layer. The tile and sprite choices carry over by offset, and a missing one falls
     * back to the default setting.
     */
    void setCurrentMap(GardenMap map) {
        boolean inMapEditor = this.editState.isTopBase();
        if (inMapEditor) {
            com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "switching to new map while in EditMap");
            this.editState.pop();
        }
        if (this.activeMode != null) {
            com.bratatix.innergarden.layers.ViewportSprite oldStage = this.activeMode;
            oldStage.update();
            com.bratatix.innergarden.layers.Draggable oldBehavior = oldStage.getDraggable();
            if (oldBehavior != null && this.tileListener != null) {
                oldBehavior.removeListener(this.tileListener);
            }
            this.tileListener = null;
            com.bratatix.innergarden.layers.ZoomControl z = oldStage.getZoomControl();
            if (this.spriteListener != null) {
                z.removeZoomListener(this.spriteListener);
            }
            this.spriteListener = null;
            this.activeMode = null;
        }
        if (this.currentMap != null) {
            this.currentMap.refreshTiles();
        }
        // On the first map the old name is a fixed placeholder string, so it differs from the new
        // tileset and both browsers refresh.
        String oldTileset = (this.currentMap != null) ? this.currentMap.getTileLayer().getGrid().getTilesetName() : "no previous map";
        String newTileset = (map != null) ? map.getTileLayer().getGrid().getTilesetName() : "no map";
        boolean firstStart = (this.currentMap == null);
        this.currentMap = map;
        // The pause-state listener is added only when no map existed before, so later map switches
        // do not register it again.
        if (firstStart) {
            com.bratatix.innergarden.Game.getInstance().settings.addListener(0, new PauseStateListener(this));
        }
        this.mapRenderer = new com.bratatix.innergarden.layers.MapBuilder(this.currentMap);
        // Prepending puts the scene change ahead of render commands already queued, so no queued
        // command draws the old scene with the new map.
        com.bratatix.innergarden.Game.getInstance().tileHandler.prepend(new com.bratatix.innergarden.render.SetSceneCommand(com.bratatix.innergarden.render.GlRenderer.drawer, this.mapRenderer, this.currentMap.getTileLayer()));
        // Every map switch starts a fresh History, which loadMap then fills from the history file.
        com.bratatix.innergarden.Game.getInstance().history = new History();
        com.bratatix.innergarden.layers.ViewportSprite mode = this.activeMode = new com.bratatix.innergarden.layers.ZoomView(this.mapRenderer.build());
        if (mode.getDraggable() == null && mode.getStageProvider() != null) {
            mode.setDraggable(new com.bratatix.innergarden.layers.ViewMover(mode));
        }
        if (mode.getDraggable() != null) {
            // Offsets of the previous selection, with 0 when there was none, so the new
            // GestureOpController keeps the user's chosen tile and sprite.
            int prevTileId = (this.tileSelection != null) ? this.tileSelection.tileIndex() : 0;
            int prevSpriteId = (this.tileSelection != null) ? this.tileSelection.spriteIndex() : 0;
            this.tileSelection = new com.bratatix.innergarden.editor.GestureOpController(this.currentMap, mode);
            if (prevTileId != 0) this.tileSelection.selectTile(prevTileId);
            else applyTileSetting();
            if (prevSpriteId != 0) this.tileSelection.selectSprite(prevSpriteId);
            else applySpriteSetting();
        } else {
            this.tileSelection = null;
        }
        this.editState.setTileSelection(this.tileSelection);
        com.bratatix.innergarden.layers.Tool handler = createHandler(mode);
        if (handler != null) {
            mode.getDraggable().addTool(handler);
            this.editState.setTool(handler);
            if (this.tileSelection != null) {
                this.tileListener = this.tileSelection.tileTool();
                mode.getDraggable().addListener(this.tileListener);
                this.spriteListener = this.tileSelection.spriteTool();
                mode.getZoomControl().addZoomListener(this.spriteListener);
            }
        } else if (this.tileSelection != null) {
            this.tileSelection.setPosition(mode.getDraggable().getPosition());
        }
        if (this.tileSelection != null) {
            this.tileSelection.setScale(mode.getZoomControl().getScale());
        }
        boolean zooming = com.bratatix.innergarden.Game.getInstance().settings.getBooleanOption(0);
        if (zooming) setAnimating(true);
        com.bratatix.innergarden.Game.getInstance().tileHandler.prepend(new com.bratatix.innergarden.render.SetMainLayerCommand(com.bratatix.innergarden.render.GlRenderer.drawer, mode));
        // Refreshes the tile and sprite browsers only when the tileset changed, with null on
        // either side counting as a change.
        if ((oldTileset == null && newTileset != null) || (oldTileset != null && newTileset == null) || (oldTileset != null && newTileset != null && !oldTileset.equals(newTileset))) {
            UiManager menu = com.bratatix.innergarden.Game.getInstance().menu;
            menu.refreshScreen("tile browser");
            menu.refreshScreen("sprite browser");
        }
        com.bratatix.innergarden.Game.getInstance().dialog.show(this.currentMap, mode);
        if (inMapEditor) this.editState.pushBase();
    }

    /**
     * Multiplies the zoom by 1.5625 around the pivot and moves the view by the same ratio. From
     * scale 1.0 the target is 1.5625 and the ratio passed to scaleTo is 1.5625. zoomOut divides,
     * so one zoomIn followed by one zoomOut returns to the same scale.
     */
    public final void zoomIn(float pivotX, float pivotY) {
        float scale = this.activeMode.getZoomControl().getScale();
        float targetScale = 1.5625F * scale;
        this.activeMode.getZoomControl().zoomAt(targetScale, pivotX, pivotY);
        this.activeMode.getDraggable().scaleTo(pivotX, pivotY, targetScale / scale);
    }

    public final void zoomOut(float pivotX, float pivotY) {
        float scale = this.activeMode.getZoomControl().getScale();
        float targetScale = scale / 1.5625F;
        this.activeMode.getZoomControl().zoomAt(targetScale, pivotX, pivotY);
        this.activeMode.getDraggable().scaleTo(pivotX, pivotY, targetScale / scale);
    }

    /**
     * No-op without an active view or a selection highlight. true applies it, false clears it.
     */
    void setAnimating(boolean animatingExpected) {
        if (this.activeMode != null && this.activeMode.getSelection() != null) if (animatingExpected) {
            this.activeMode.getSelection().apply();
        } else {
            this.activeMode.getSelection().clear();
        }
    }

    /**
     * Serializes only the game's History to the given path. The result is false when the stream
     * cannot be opened or the serializer rejects an argument or state. An IOException is rethrown,
     * and the stream is closed in every case.
     */
    private static boolean writeMapFile(String tmp) throws IOException {
        boolean saved = false;
        java.io.FileOutputStream out = com.bratatix.innergarden.FileStorage.openOutputStream(tmp);
        if (out == null) return false;
        XmlSerializer xml = Xml.newSerializer();
        try {
            xml.setOutput(out, "UTF-8");
            xml.startDocument(null, null);
            xml.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            com.bratatix.innergarden.Game.getInstance().history.save(xml);
            xml.endDocument();
            xml.flush();
            saved = true;
        } catch (IllegalArgumentException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
        } catch (IllegalStateException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
        } catch (IOException e) {
            com.bratatix.innergarden.util.GraphicsUtils.logException(10, e);
            throw e;
        } finally {
            out.close();
        }
        return saved;
    }

    /**
     * Reads the history file into the game's History. It returns false when the file cannot be
     * opened or the parser rejects the input, and on parse or read errors it returns whatever load
     * had returned before the failure, which starts as false.
     */
    private boolean readMapFile(String bak) {
        boolean restored = false;
        java.io.FileInputStream in = null;
        try {
            in = com.bratatix.innergarden.FileStorage.openInputStream(bak);
        } catch (FileNotFoundException e) {
            if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't open input stream for " + bak);
            return false;
        }
        XmlPullParser xml = Xml.newPullParser();
        try {
            xml.setInput(in, null);
        } catch (XmlPullParserException e) {
            if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't set input to pull parser trying to load " + bak);
            e.printStackTrace();
            closeQuietly(in);
            return false;
        }
        try {
            // Loaders are registered against currentMap for the duration of the load and
            // unregistered in the finally block, even when parsing fails.
            OpController.registerLoaders(this.currentMap);
            restored = com.bratatix.innergarden.Game.getInstance().history.load(xml);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            OpController.unregisterLoaders();
            closeQuietly(in);
        }
        return restored;
    }

    /**
     * Close failures are swallowed so a cleanup error cannot replace the result already decided.
     */
    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    /**
     * Builds a file name from the map name without ".xml", or a fixed base when the name lacks it,
     * plus the current millisecond time and ".png". Map "Rose.xml" at time 1000 gives
     * "Rose-1000.png" in a subfolder of appDir. Pending render work is submitted first, and the
     * capture task is prepended to run next.
     */
    public final void saveScreenshot() {
        String tilesetName = this.currentMap.getTilesetName();
        String suffix = tilesetName.endsWith(".xml") ? tilesetName.substring(0, tilesetName.lastIndexOf(".xml")) : "inner_garden";
        suffix = suffix + "-" + System.currentTimeMillis() + ".png";
        String saveFileUrl = (new File(new File(com.bratatix.innergarden.FileStorage.appDir, "InnerGarden"), suffix)).toString();
        com.bratatix.innergarden.Game.getInstance().tileHandler.submit();
        com.bratatix.innergarden.Game.getInstance().tileHandler.prepend(new GardenSaveTask(this, suffix, saveFileUrl));
    }

    @Override
    public final void start() {
        if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2)) {
            com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "about to Start() game thread for " + this + " from ");
            com.bratatix.innergarden.util.GraphicsUtils.logStackTrace(10);
        }
        super.start();
    }

    @Override
    public final void stop() {
        if (com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2)) {
            com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "about to Stop() game thread (" + this + ") from ");
            com.bratatix.innergarden.util.GraphicsUtils.logStackTrace(10);
        }
        super.stop();
    }

    /**
     * A light pause stores the map name, pauses the writer's sensors and pauses the GL view. A full
     * pause also saves the map, stops rendering, drops the activity and stops this thread.
     */
    public final void pause(boolean fullPause) {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        String currentName = getCurrentMapName();
        // The map name is stored on every pause, light or full, so resume can reopen the same map.
        if (currentName != null) PreferenceManager.getDefaultSharedPreferences(g.activity).edit().putString("current_map", currentName).commit();
        g.mapWriter.pauseSupport();
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2);
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "pauseLight(): about to request render thread stop (view inst: " + com.bratatix.innergarden.Game.getInstance().surfaceView + ")");
        g.surfaceView.onPause();
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "pauseLight(): render thread stop request submitted (view inst: " + com.bratatix.innergarden.Game.getInstance().surfaceView + ")");
        if (!fullPause) return;
        final com.bratatix.innergarden.Game g2 = com.bratatix.innergarden.Game.getInstance();
        g2.sceneManager.stop();
        // When no file with the map's name exists the map is saved under that name; otherwise the
        // save goes to the backup name. With "Rose.xml" already on disk, the state goes to Rose's
        // backup copy, which resume prefers when it is newer.
        String fileName = getCurrentMapName();
        if (fileName != null) {
            try {
                if (!com.bratatix.innergarden.FileStorage.exists(fileName)) {
                    if (!saveCurrentMap() && com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 0)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 0, "attempt to save map into " + fileName + " failed!");
                } else {
                    String cloneName = com.bratatix.innergarden.FileStorage.addBakSuffix(fileName);
                    if (!saveMap(cloneName) && com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 0)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 0, "couldn't save current state of the map into " + fileName + "!");
                }
            } catch (IOException e) {
                String errMsg = e.getMessage();
                // A null or empty exception message gives the clause ". ", and message "x" gives
                // ": x\n"; the clause fills the toast text.
                String clause = ((errMsg == null) || (errMsg.equals(""))) ? ". " : (": " + errMsg + "\n");
                String extraMsg = String.format(g2.activity.getResources().getString(R.string.cannot_save_toast_msg), clause);
                g2.panel.showToast(extraMsg, 1);
            }
        }
        g2.helper.endSession();
        g2.tileHandler.discard();
        boolean renderLog = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2);
        if (renderLog) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "pauseFull(): turn off rendering");
        g2.mapStore.pauseRendering();
        if (renderLog) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "pauseFull(): rendering turned off");
        if (renderLog) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "pauseFull(): GameCmdQ: " + g2.commandQueue.toString());
        // Dropping the activity comes after every use of it above. Code that reads g.activity
        // after a full pause sees null until it is set again.
        g2.activity = null;
        stop();
    }

    /**
     * Resumes the GL view and, on a full resume, restarts scene handling, shows the splash screen
     * and blocks until rendering has resumed. It then runs pending asset actions and chooses a
     * map: the first example for a new game, the stored map when none is open, or a cleanup pass
     * when one is already open.
     */
    public final void resume(String filename, boolean fullResume) {
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 2);
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "unPause(): about to resume render thread (view inst: " + com.bratatix.innergarden.Game.getInstance().surfaceView + ")");
        com.bratatix.innergarden.Game.getInstance().surfaceView.onResume();
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 2, "unPause(): render thread resumed (view inst: " + com.bratatix.innergarden.Game.getInstance().surfaceView + ")");
        if (fullResume) {
            // On API 10 and lower the start is handed to GardenStartTask, subscribed to events 10
            // and 17, instead of starting the scene manager directly.
            if (Build.VERSION.SDK_INT <= 10) {
                com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
                GardenStartTask gameStartTask = new GardenStartTask(this, g);
                g.spriteLayer.subscribe(10, gameStartTask);
                g.spriteLayer.subscribe(17, gameStartTask);
            } else {
                com.bratatix.innergarden.Game.getInstance().sceneManager.start();
            }
            showSplashScreen();
            Object lock = new Object();
            SplashSignalTask signalTask = new SplashSignalTask(this, lock);
            com.bratatix.innergarden.Game.getInstance().tileHandler.append(signalTask);
            // The lock is held from before rendering resumes until wait releases it. A notify on
            // this lock from the queued signal task therefore cannot run before the wait has
            // begun.
            synchronized (lock) {
                com.bratatix.innergarden.Game.getInstance().mapStore.resumeRendering();
                processQueue();
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            com.bratatix.innergarden.Game.getInstance().helper.startSession();
            this.mainMenu.trigger();
        }
        runPendingActions();
        com.bratatix.innergarden.Game.getInstance().mapWriter.resumeSupport();
        // No stored map name means a new game: the first example found for the screen size is
        // queued as the first garden. The rate prompt is scheduled 300000 ms, which is five
        // minutes, from now.
        if (filename.equals("")) {
            this.newGame = true;
            com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
            com.bratatix.innergarden.tilemap.AssetPack pack = (com.bratatix.innergarden.tilemap.AssetPack) g.items.get(0);
            List examples = pack.findExamples(g.width, g.height);
            PreferenceManager.getDefaultSharedPreferences(com.bratatix.innergarden.Game.getInstance().activity).edit().putLong("next_prompt_to_rate_time", System.currentTimeMillis() + 300000L).commit();
            g.commandQueue.add(new LoadMapCommand("My First Garden", (String) examples.get(0)));
        } else if (this.currentMap == null) {
            com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
            Resources res = g.activity.getResources();
            String previous = getCurrentMapName();
            if (filename.length() > 0 && (previous == null || !filename.equals(previous))) {
                String cloneName = com.bratatix.innergarden.FileStorage.addBakSuffix(filename);
                boolean loaded = false;
                // Prefer the backup copy when it is newer than the saved map.
                if (com.bratatix.innergarden.FileStorage.lastModified(cloneName) > com.bratatix.innergarden.FileStorage.lastModified(filename)) {
                    try {
                        loadMap(new File(cloneName));
                        loaded = true;
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {
                        eventLock.close();
                        showError(e, res.getString(R.string.ioexception_explanation) + ". " + res.getString(R.string.loading_previous_version_msg));
                        eventLock.await();
                    } catch (SAXParseException e) {
                        eventLock.close();
                        showError(e, res.getString(R.string.saxparseexception_explanation) + ". " + res.getString(R.string.loading_previous_version_msg));
                        eventLock.await();
                    } catch (SAXException e) {
                        eventLock.close();
                        showError(e, res.getString(R.string.saxexception_explanation) + ". " + res.getString(R.string.loading_previous_version_msg));
                        eventLock.await();
                    }
                }
                if (!loaded) {
                    try {
                        loadMap(new File(filename));
                        loaded = true;
                    } catch (FileNotFoundException e) {
                        // A missing main file shows an error while external storage is mounted and
                        // only an info message otherwise.
                        String state = Environment.getExternalStorageState();
                        if (state.equals("mounted")) com.bratatix.innergarden.Game.getInstance().panel.showError("FileNotFoundException: " + e.getMessage());
                        else com.bratatix.innergarden.Game.getInstance().panel.showInfo(e.getMessage());
                    } catch (IOException e) {
                        g = com.bratatix.innergarden.Game.getInstance();
                        g.panel.showError(e.getMessage());
                    } catch (SAXParseException e) {
                        com.bratatix.innergarden.Game.getInstance().panel.showError(e.getMessage());
                    } catch (SAXException e) {
                        com.bratatix.innergarden.Game.getInstance().panel.showError(e.getMessage());
                    }
                }
                if (!loaded && com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 1)) com.bratatix.innergarden.util.logging.LogFacade.log(10, 1, "couldn't load last edited map (" + filename + ") - start a new one from menu");
                if (!loaded) openMenu();
                // A saved tool is used only if it was stored and still resolves to a real tile or
                // sprite; otherwise the default setting applies.
                if (!restoreNonDirTool() || !hasTileSelection()) applyTileSetting();
                if (!restoreSpriteTool() || !hasSpriteSelection()) applySpriteSetting();
            }
        } else {
            final com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
            g.tileHandler.prepend(new com.bratatix.innergarden.render.CleanupCommand(com.bratatix.innergarden.render.GlRenderer.drawer));
        }
        // Pointer tracking is reset on every resume so touches held across the pause are
        // forgotten.
        com.bratatix.innergarden.Game.getInstance().mapWriter.pointerIds.reset();
    }

    /**
     * Turns off the three layer passes, which reloadWorld turns back on, and waits until the
     * render surface exists. It builds the menu and map UI on first use and removes any stale
     * splash entries. It then pushes one splash entry, shows it, and queues the texture reload
     * when the main menu background exists, followed by the progress task.
     */
    private void showSplashScreen() {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        Settings settings = g.settings;
        settings.setDrawBaseLayer(false);
        settings.setDrawTransitionsLayer(false);
        settings.setDrawSpriteLayer(false);
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3);
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "showSplashScreen(): waiting for render thread (view inst: " + com.bratatix.innergarden.Game.getInstance().surfaceView + ")");
        com.bratatix.innergarden.Game.getInstance().mapStore.awaitSurface();
        if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "showSplashScreen(): render thread ready");
        com.bratatix.innergarden.Game g2 = com.bratatix.innergarden.Game.getInstance();
        UiManager menu = g2.menu;
        if (menu == null) {
            UiManager.initLayout();
            menu = new UiManager();
            g2.menu = menu;
            MainScreenBuilder mainScreenBuilder = new MainScreenBuilder();
            mainScreenBuilder.registerPanes(menu);
            com.bratatix.innergarden.Game.getInstance().dialog = new MapUiManager();
            menu = g.menu;
        }
        // Each stale splash entry is popped and the screen beneath it shown, so only one splash
        // entry is on the stack when the new one is pushed.
        while (this.editState.popNamed("splash screen"))
            com.bratatix.innergarden.Game.getInstance().menu.replaceScreenWithTransition(this.editState.peekName());
        boolean animate = (com.bratatix.innergarden.Game.getInstance().fileHandler.findByName("ui/main_menu_bg") != null);
        menu.refreshScreen("splash screen");
        this.editState.pushNamed("splash screen");
        menu.replaceScreenWithTransition("splash screen");
        if (animate) com.bratatix.innergarden.Game.getInstance().tileHandler.prepend(new SplashTextureReloader(this));
        com.bratatix.innergarden.Game.getInstance().tileHandler.append(new SplashProgressTask(this));
        processQueue();
    }

    /**
     * Only queues the callback, so the menu opens on the game thread during a later command pass.
     */
    public final void openMenu() {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        CommandQueue queue = g.commandQueue;
        queue.add(new GardenLoadedCallback(this));
    }

    private static void showError(Exception e, String msg) {
        String evilWords = e.getMessage();
        com.bratatix.innergarden.Game.getInstance().panel.showMessage(msg, evilWords);
    }

    /**
     * Appends "_tiles" to the base name, so "rose" gives "rose_tiles"; computeMapSize uses it to
     * find a tileset's artset.
     */
    public static String getTilesetName(String basename) {
        return basename + "_tiles";
    }

    public static String getSpritesetName(String basename) {
        return basename + "_sprites";
    }

    /**
     * Reads the tileset name and tile type written by saveNonDirTool. An empty name or a type of 0
     * means nothing is stored and returns false, so resume falls back to the default tile.
     */
    final boolean restoreNonDirTool() {
        boolean haveTile = true;
        final com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(g.activity);
        String savedName = prefs.getString("nondir_tileset_name", "");
        String shortName = savedName;
        int nondirTileType = prefs.getInt("nondir_tile_type", 0);
        int nt = nondirTileType;
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3);
        if (shortName.length() == 0 || nt == 0) {
            if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "can't restore non-directional tiled tool");
            haveTile = false;
        } else {
            if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "restoring non-directional tiled tool " + shortName + "/" + nt);
            setTileTool(shortName, nt);
        }
        return haveTile;
    }

    /**
     * Reads the spriteset name and sprite type written by saveSpriteTool, with the same
     * empty-or-zero rule as restoreNonDirTool.
     */
    final boolean restoreSpriteTool() {
        boolean haveSprite = true;
        final com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(g.activity);
        String savedName = prefs.getString("spriteset_name", "");
        String shortName = savedName;
        int savedSpriteType = prefs.getInt("sprite_type", 0);
        int st = savedSpriteType;
        boolean loggable = com.bratatix.innergarden.util.logging.LogFacade.isLoggable(10, 3);
        if (shortName.length() == 0 || st == 0) {
            if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "can't restore sprite tool: spriteset=\"" + shortName + "\", spriteType=\"" + st + "\"");
            haveSprite = false;
        } else {
            if (loggable) com.bratatix.innergarden.util.logging.LogFacade.log(10, 3, "restoring sprite tool " + shortName + "/" + st);
            setSpriteTool(shortName, st);
        }
        return haveSprite;
    }

    /**
     * Writes both keys in one commit so restoreNonDirTool reads a matching name and type pair.
     */
    public static void saveNonDirTool(String setName, int tileType) {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(g.activity);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        String shortName = setName;
        editor.putString("nondir_tileset_name", shortName);
        int nt = tileType;
        editor.putInt("nondir_tile_type", nt);
        editor.commit();
    }

    /**
     * Writes both sprite keys in one commit for restoreSpriteTool.
     */
    public static void saveSpriteTool(String spriteset, int spriteType) {
        com.bratatix.innergarden.Game g = com.bratatix.innergarden.Game.getInstance();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(g.activity);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        String shortName = spriteset;
        editor.putString("spriteset_name", shortName);
        int st = spriteType;
        editor.putInt("sprite_type", st);
        editor.commit();
    }
}
