/*
 * Builds the base screen as two full-screen pages side by side inside rootPane: a primary page at
 * x = screenWidth with the editing tool buttons, and a secondary page at 0 with map, sharing and
 * link buttons. rootPane's motion value starts at -screenWidth so that the primary page is in
 * view; the sec to prim button slides back to that value, and the prim to sec button hands
 * rootPane and the offset to AddEntityListener. Each build also stores the browser buttons on the
 * MainScreenBuilder and replaces the shared touch dispatcher's listeners. The result is a
 * ScrollPaneAction wrapping root.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Rect;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.Settings;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.ArtsetCache;
import com.bratatix.innergarden.tilemap.Spriteset;
import com.bratatix.innergarden.tilemap.Tileset;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.motion.MotionListener;

final class RootPaneFactory implements ScreenFactory {
	final MainScreenBuilder owner;

	RootPaneFactory(final MainScreenBuilder builder) {
		this.owner = builder;
	}

	@Override
	public final Screen createScreen() {
		// Outer holder for rootPane and the background image; both panels carry the name root.
		PanelLayout root = new PanelLayout("root", 0, 0, owner.screenWidth,
				owner.screenHeight);
		PanelLayout rootPane = new PanelLayout("root", 0, 0, owner.screenWidth,
				owner.screenHeight);
		// Holds the full screen width: the primary page's x and the distance between the two
		// pages.
		final int centerX = owner.screenWidth;
		final int centerY = 0;
		PanelLayout primary = new PanelLayout("primary", centerX, centerY,
				owner.screenWidth, owner.screenHeight);

		primary.appendNode(ButtonFactory.buildButton(owner.assets,
				"exit button", centerX, centerY, new ClearSelectionListener(
						this)));

		ToggleButton toSecondary = ButtonFactory.buildButton(owner.assets,
				"prim to sec button", centerX, centerY, null);
		com.bratatix.innergarden.editor.TouchDispatcher scene = Game.getInstance().mapWriter;
		// The listener must be set after this swap, so that it goes onto the shared dispatcher flag
		// and not the button's own. It is the flag's one listener: it replaces the one of an earlier
		// build of this screen.
		toSecondary.animator = scene.touchListeners;
		toSecondary.animator.clear();
		toSecondary.animator.add(new AddEntityListener(this, rootPane,
				centerX));
		primary.appendNode(toSecondary);

		owner.tileButton = ButtonFactory.buildButton(owner.assets,
				"tile browser button", centerX, centerY,
				new TileBrowserListener(this));
		// The browser button's panel is wrapped so that a preview of the current selection can be
		// drawn as a secondary layer over it.
		CompositeWidget tileWidget = new CompositeWidget(owner.tileButton
				.getPanel());
		owner.tileButton.setPanel(tileWidget);
		// The value from getTileCount is used as a global tile id: 0 shows no preview, otherwise
		// entryAt picks the tileset and localIndex gives the id within it.
		int tileId = Game.getInstance().scene.getTileCount();
		if (tileId != 0) {
			ArtsetCache tileSets = ArtRegistry.getInstance().tileArtsets;
			Tileset tileSet = (Tileset) tileSets.entryAt(tileId);
			int localId = tileSets.localIndex(tileId);
			MapHotspot hotspot = new MapHotspot(owner,
					tileSet.getTileVariant(localId));
			Rect widgetBounds = tileWidget.getBounds();
			// Fits the preview centered in the button, passing the density but at least 1.75, as
			// MainScreenBuilder.fitIcon does.
			Rect targetBounds = GraphicsUtils.fitCentered(hotspot.bounds,
					widgetBounds,
					Math.max(1.75f, owner.density));
			SizedLayer tileLayer = new SizedLayer(targetBounds.left,
					targetBounds.top, targetBounds.width(),
					targetBounds.height(), new TextureRegion(hotspot.sprite,
							hotspot.hitBounds));
			tileWidget.setSecondary(tileLayer);
		}
		primary.appendNode(owner.tileButton);

		owner.spriteButton = ButtonFactory.buildButton(owner.assets,
				"sprite browser button", centerX, centerY,
				new SpriteBrowserListener(this));
		CompositeWidget spriteWidget = new CompositeWidget(
				owner.spriteButton.getPanel());
		owner.spriteButton.setPanel(spriteWidget);
		// Same scheme as the tile preview, with getSpriteCount read as a global sprite id and
		// image variant 1 always used.
		int spriteId = Game.getInstance().scene.getSpriteCount();
		if (spriteId != 0) {
			ArtsetCache sprites = ArtRegistry.getInstance().spriteArtsets;
			Spriteset sprite = (Spriteset) sprites.entryAt(spriteId);
			int variant = 1;
			int localId = sprites.localIndex(spriteId);
			MapHotspot hotspot = new MapHotspot(owner,
					sprite.getVariantImage(localId, variant));
			Rect widgetBounds = spriteWidget.getBounds();
			Rect spriteBounds = GraphicsUtils.fitCentered(hotspot.bounds,
					widgetBounds,
					Math.max(1.75f, owner.density));
			SizedLayer spriteLayer = new SizedLayer(spriteBounds.left,
					spriteBounds.top, spriteBounds.width(),
					spriteBounds.height(), new TextureRegion(hotspot.sprite,
							hotspot.hitBounds));
			spriteWidget.setSecondary(spriteLayer);
		}
		primary.appendNode(owner.spriteButton);

		primary.appendNode(ButtonFactory.buildButton(owner.assets,
				"tutorial button", centerX, centerY, new TutorialButtonListener(
						this)));
		primary.appendNode(ButtonFactory.buildButton(owner.assets,
				"stats pane button", centerX, centerY, new StatsPaneListener(
						this)));

		final Settings settings = Game.getInstance().settings;
		SceneView scrollButton = null;
		SceneView zoomButton = null;
		final String prefKey = Settings.getStringOption(8);
		// Options "2" and "3" add the extended icon bar: undo plus scroll and zoom push buttons. At
		// "1" both push buttons stay null when passed to ScrollPaneAction.
		if (!prefKey.equals("1")) {
			primary.appendNode(ButtonFactory.buildButton(owner.assets,
					"extd icon bar/undo button", centerX, centerY,
					new ShowUndoControlsListener(this)));
			// The scroll and zoom switches are bound to the dispatcher's rotate and pinch
			// detectors and are also handed to ScrollPaneAction.
			scrollButton = ButtonFactory.buildSwitch(owner.assets,
					"scroll pushbutton", centerX,
					scene.rotateDetector);
			primary.appendNode(scrollButton);
			zoomButton = ButtonFactory.buildSwitch(owner.assets,
					"zoom pushbutton", centerX,
					scene.pinchDetector);
			primary.appendNode(zoomButton);
		} else {
			primary.appendNode(ButtonFactory.buildButton(owner.assets,
					"undo button", centerX, centerY,
					new ShowUndoControlsAltListener(this)));
		}
		primary.layout(null);
		rootPane.appendNode(primary);

		// Secondary page at x 0, one screen width left of the primary page, so the starting offset
		// keeps it out of view.
		PanelLayout secondary = new PanelLayout("secondary", 0, 0,
				owner.screenWidth, owner.screenHeight);
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"exit button", 0, 0, new ClearSelectionAltListener(this)));
		// Gets rootPane and centerX so that it can animate the pane's offset back to -centerX.
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"sec to prim button", 0, 0, new SecondaryToPrimaryListener(
						this, rootPane, centerX)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"load map button", 0, 0, new LoadMapListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"new map button", 0, 0, new NewMapListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"save map button", 0, 0, new SaveMapListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"save map as button", 0, 0, new SaveMapAsListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"share button", 0, 0, new ShareListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"preferences button", 0, 0, new PreferencesListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"credits button", 0, 0, new CreditsListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"facebook button", 0, 0, new FacebookListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"twitter button", 0, 0, new TwitterListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"bratatix web button", 0, 0, new HomepageListener(this)));
		secondary.appendNode(ButtonFactory.buildButton(owner.assets,
				"spread the word button", 0, 0, new SpreadWordListener(this)));
		secondary.layout(null);
		rootPane.appendNode(secondary);
		// The starting offset is -centerX, the target SecondaryToPrimaryListener also slides to,
		// so the primary page built at x = centerX is in view. Example: on an 800-wide screen the
		// primary page shows at 0 and the secondary page sits at -800.
		rootPane.reset();
		((MotionListener) rootPane.getButtonModel()).onValue(-centerX);
		root.appendNode(rootPane);

		// The base root image fills the whole screen behind both pages.
		root.layout(new TextureWidget(owner.screenWidth, owner.screenHeight,
				ButtonFactory.toTextureRegion(owner.assets
						.findAsset("base root"))));
		return new ScrollPaneAction(this, root, rootPane, centerX,
				scrollButton, zoomButton);
	}
}
