/*
 * Turns screen pointer events into map coordinates and forwards them to one of two editors: an
 * InputDispatcher on the tile layer (spriteOps) or a DefaultSpriteController on the sprite layer
 * (tiledOps). selectTile and selectSprite choose which editor is current. ViewportAdapter and
 * ZoomAdapter, returned by tileTool and spriteTool, feed setPosition and setScale, which set the
 * transform. Factories for the four op tags are registered when the class loads, while loaders
 * need a map and are registered through registerLoaders.
 */
package com.bratatix.innergarden.editor;

import com.bratatix.innergarden.UndoOpLoaderRegistry;
import com.bratatix.innergarden.UndoOpRegistry;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.tilemap.SpriteLayer;
import com.bratatix.innergarden.layers.PositionListener;
import com.bratatix.innergarden.layers.TransformListener;
import com.bratatix.innergarden.layers.ViewportSprite;
import com.bratatix.innergarden.layers.ZoomListener;
import com.bratatix.innergarden.util.Vector2;

public class OpController implements PointerListener {
    protected PointerListener current;
    
    private float scale;
    
    protected InputDispatcher spriteOps;
    
    protected EditMode tiledOps;
    
    private Vector2 viewport;

    static {
        // Runs once at class initialization, so the factories exist before any controller is
        // built.
        UndoOpRegistry.register("AddSpriteOp", new AddSpriteOpFactory());
        UndoOpRegistry.register("MoveSpriteOp", new MoveSpriteOpFactory());
        UndoOpRegistry.register("RemoveSpriteOp", new RemoveSpriteOpFactory());
        UndoOpRegistry.register("TiledLayerOp", new TiledLayerOpFactory());
    }

    public OpController(GardenMap gardenmap, ViewportSprite viewportsprite) {
        viewport = new Vector2();
        // A scale of 1 leaves coordinates unzoomed until the first setScale.
        scale = 1.0F;
        spriteOps = new InputDispatcher(gardenmap.getTileLayer());
        SpriteLayer spritelayer = gardenmap.getSpriteLayer();
        PositionListener positionlistener = viewportsprite.getStageProvider().getStage().getPropLayer();
        tiledOps = new DefaultSpriteController(spritelayer, positionlistener);
        // Tile editing receives events until selectSprite switches the target.
        current = spriteOps;
    }

    public final TransformListener tileTool() {
        return new ViewportAdapter(this);
    }

    public final void setPosition(Vector2 vector2) {
        // Stores the values from getNegatedX and getNegatedY, which scaledX and scaledY add to
        // each screen coordinate.
        viewport.setX(vector2.getNegatedX());
        viewport.setY(vector2.getNegatedY());
    }

    public final ZoomListener spriteTool() {
        return new ZoomAdapter(this);
    }

    public final void setScale(float f) {
        // Keeps the reciprocal of the zoom, so a zoom of 2 gives 0.5.
        scale = 1.0F / f;
    }

    public void reset() {
    }

    public void update() {
    }

    @Override
    public boolean onDown(int i, float f, float f1, long l) {
        return current.onDown(i, scaledX(f), scaledY(f1), l);
    }

    @Override
    public boolean onMove(int i, float f, float f1, long l) {
        return current.onMove(i, scaledX(f), scaledY(f1), l);
    }

    @Override
    public boolean onUp(int i, float f, float f1, long l) {
        return current.onUp(i, scaledX(f), scaledY(f1), l);
    }

    /**
     * current switches before setMode runs; like selectSprite, this always returns true.
     */
    public final boolean selectTile(int i) {
        current = spriteOps;
        spriteOps.setMode(i);
        return true;
    }

    public final boolean selectSprite(int i) {
        tiledOps.setType(i);
        current = tiledOps;
        return true;
    }

    public final int tileIndex() {
        return spriteOps.getMode();
    }

    public final int spriteIndex() {
        Integer integer;
        if (tiledOps == null)
            integer = null;
        else
            integer = Integer.valueOf(tiledOps.getType());
        return integer.intValue();
    }

    // screen to map coordinates: shift by the viewport, then undo the zoom
    protected final float scaledX(float f) {
        // Example: viewport x of -100, scale 0.5 and screen x 300 give 0.5 * (-100 + 300) = 100.
        return scale * (viewport.getX()+f);
    }

    protected final float scaledY(float f) {
        return scale * (viewport.getY()+f);
    }

    public static void registerLoaders(GardenMap gardenmap) {
        // Add and Remove share the SpriteOpLoader class, each with its own instance;
        // unregisterLoaders drops the same four names.
        UndoOpLoaderRegistry.register("AddSpriteOp", new SpriteOpLoader(gardenmap));
        UndoOpLoaderRegistry.register("MoveSpriteOp", new MoveSpriteOpLoader(gardenmap));
        UndoOpLoaderRegistry.register("RemoveSpriteOp", new SpriteOpLoader(gardenmap));
        UndoOpLoaderRegistry.register("TiledLayerOp", new TiledLayerOpLoader(gardenmap));
    }

    public static void unregisterLoaders() {
        UndoOpLoaderRegistry.unregister("AddSpriteOp");
        UndoOpLoaderRegistry.unregister("MoveSpriteOp");
        UndoOpLoaderRegistry.unregister("RemoveSpriteOp");
        UndoOpLoaderRegistry.unregister("TiledLayerOp");
    }
}
