/*
 * Builds the editor's UI screens and the pieces they share. The constructor captures screen size,
 * the asset catalog and a density-scaled grid cell size. registerPanes then hands the UiManager a
 * factory per screen name, and every factory except the stats pane provider keeps this builder as
 * its owner. The static helpers read the builder's fields to build tile button grids, packed
 * sprite panes, advert panes with a buy button and a text hint. roundScale rewrites cellWidth and
 * cellHeight, so a tile grid's cell size depends on the widths given to earlier grid builds.
 */
package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.render.FileTextureLoader;
import com.bratatix.innergarden.render.TextRenderer;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.tilemap.ArtRegistry;
import com.bratatix.innergarden.tilemap.SpritesetIterator;
import com.bratatix.innergarden.tilemap.Spriteset;
import com.bratatix.innergarden.tilemap.TileIterator;
import com.bratatix.innergarden.tilemap.Tileset;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.ImageSize;
import com.bratatix.innergarden.util.BitmapCache;
import com.bratatix.innergarden.util.Pair2;
import com.bratatix.innergarden.util.logging.LogFacade;
import com.bratatix.innergarden.util.packing.RectanglePacker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public final class MainScreenBuilder {
	private final boolean initialised;
	/**
	 * Display density scale from ButtonFactory; it sizes the hint text and margins and sets the
	 * lower bound of the icon fit factor.
	 */
	final float density;
	/**
	 * Asset catalog taken from SelectionState; every image and UI bound below is looked up here by
	 * name.
	 */
	ScreenLookup assets;
	int screenWidth, screenHeight;
	/**
	 * Size of one tile button cell, starting at 128x64 times the scale factor; roundScale may
	 * shrink both by the same ratio, and the change stays for later builds.
	 */
	int cellWidth, cellHeight;
	/**
	 * Set by RootPaneFactory.createScreen each time the base screen is built.
	 */
	ToggleButton tileButton;
	ToggleButton spriteButton;

	public MainScreenBuilder() {
		this.initialised = true;
		// Installs the LayoutNode default before any pane is built from this builder.
		LayoutNode.setDefaultBuilder(new DampedSpringEase());
		final Game gameRef = Game.getInstance();
		screenWidth = gameRef.width;
		screenHeight = gameRef.height;
		assets = SelectionState.getInstance().catalog;
		float scaleFactor = ButtonFactory.getScaleFactor();
		// Example: a scale factor of 1.5 gives 192x96 cells; each cast truncates the fraction.
		cellWidth = (int) (128.0f * scaleFactor);
		cellHeight = (int) (scaleFactor * 64.0f);
		density = ButtonFactory.getDensityScale();
	}

	/**
	 * Registers eleven factories by screen name; each gets this builder except the stats pane
	 * provider, which wraps a StatsPane made here. Always returns true.
	 */
	public boolean registerPanes(final UiManager manager) {
		StatsPane statsPane = new StatsPane();
		manager.registerScreen("stats pane", new StatsPaneProvider(statsPane));
		manager.registerScreen("base", new RootPaneFactory(this));
		manager.registerScreen("tile browser", new TileBrowserLayoutFactory(
				this));
		manager.registerScreen("sprite browser",
				new SpriteBrowserLayoutFactory(this));
		manager.registerScreen("HUD right", new RightPaneLayoutFactory(this));
		manager.registerScreen("HUD left", new LeftPaneLayoutFactory(this));
		manager.registerScreen("undo controls",
				new UndoControlsLayoutFactory(this));
		manager.registerScreen("tutorial", new TutorialScreenFactory(this));
		manager.registerScreen("splash screen", new SplashScreenFactory(this));
		manager.registerScreen("credits", new CreditsScreenFactory(this));
		manager.registerScreen("pick up card", new RootLayoutFactory(this));
		return true;
	}

	// Rounds to a whole column count; when more than half a column is left
	// over, adds a column and shrinks the cells to fit.
	private int roundScale(int value) {
		// Example: with cellWidth 128 and value 720, 720/128 = 5.625 leaves more than half, so 6
		// columns, and correction (720/6)/128 = 0.9375 makes the cells 120x60. With value 700
		// (5.47) it returns 5 and leaves the cells alone, so 5 cells cover only 640 pixels.
		final float nodeWidth = cellWidth;
		float roundValue = value / nodeWidth;
		if (roundValue - (int) roundValue > 0.5) {
			roundValue = (float) Math.ceil(roundValue);
			float correction = (value / (float) roundValue) / nodeWidth;
			// The int fields are scaled by a float and truncated back to int.
			cellWidth *= correction;
			cellHeight *= correction;
		}
		return (int) roundValue;
	}

	/**
	 * Renders the localised usage hint string in bold, at 16 density-scaled pixels in a fixed
	 * opaque colour, wrapped to nodeWidth; the returned pair holds the bitmap first and the text
	 * bounds second, as buildUsageHintPane reads it.
	 */
	final Pair2 buildUsageHint(final int nodeWidth) {
		TextRenderer renderer = new TextRenderer();
		renderer.setColor(135, 116, 89, 255);
		renderer.setTypeface(Typeface.DEFAULT_BOLD);
		final int textSize = (int) (density * 16.0f);
		final String asset = Game.getInstance().activity.getResources()
				.getString(R.string.asset_pack_usage_hint);
		Pair2 layout = renderer.renderLayout(asset, textSize, nodeWidth, 0);
		return layout;
	}

	/**
	 * Exit button from the catalog whose press goes to SelectionResetListener with this builder.
	 */
	final ToggleButton buildBackButton() {
		ToggleButton backButton = ButtonFactory.buildExitButton(assets,
				new SelectionResetListener(this));
		return backButton;
	}

	/**
	 * Static route to roundScale, so it also updates the builder's cell size.
	 */
	static int fitColumnCount(final MainScreenBuilder builder,
			final int width) {
		return builder.roundScale(width);
	}

	/**
	 * Fits a width x height box into the available width: a box that fits keeps its size and is
	 * centered, a wider one is shrunk to the available width with its aspect kept, at left 0.
	 * Example: 200x100 in 300 gives (50,0,250,100); in 100, scale 0.5 gives (0,0,100,50).
	 */
	static Rect scaledBounds(final int width, final int height,
			final int available) {
		float scale = (float) available / width;
		int left;
		if (scale < 1.0f) {
			left = 0;
		} else {
			left = (available - width) / 2;
		}
		float clamped = Math.min(scale, 1.0f);
		return new Rect(left, 0, (int) (width * clamped) + left,
				(int) (clamped * height));
	}

	/**
	 * Centers region in bounds through GraphicsUtils.fitCentered, passing the density but never
	 * less than 1.75.
	 */
	static Rect fitIcon(final MainScreenBuilder builder, final RectF region,
			final Rect bounds) {
		return GraphicsUtils.fitCentered(region, bounds,
				Math.max(1.75f, builder.density));
	}

	/**
	 * Builds a grid of toggle buttons, one for each tile that has an image, placed row by row from
	 * (x, y); returns null when the named tileset has no such tile.
	 */
	static PanelLayout buildTileGrid(final MainScreenBuilder builder,
			final String name, final int x, final int width, final int y) {
		Tileset tileset = (Tileset) ArtRegistry.getInstance().tileArtsets
				.getLoadedArt(name);
		// A grid is only built when the tileset has at least one image.
		TileIterator probe = new TileIterator(tileset);
		boolean hasImages;
		// Scans until the first tile with a variant image, or until seekNext reports no more
		// tiles.
		while (true) {
			if (!probe.seekNext()) {
				hasImages = false;
				break;
			}
			if (probe.getVariantName() != null) {
				hasImages = true;
				break;
			}
			probe.next();
		}
		PanelLayout grid;
		if (!hasImages) {
			grid = null;
		} else {
			// Called before cellWidth is read below, so the grid uses whatever cell size
			// roundScale has just corrected.
			int columns = builder.roundScale(width);
			// Rows come from the full tile type count, tiles without images included, so the grid
			// can be taller than its buttons. Example: 14 types over 6 columns give 3 rows.
			int rows = (int) Math.ceil((float) tileset.getTileTypeCount()
					/ columns);
			grid = new PanelLayout(name + " grid", x, y, columns
					* builder.cellWidth, rows * builder.cellHeight);
			TextureManager textures = Game.getInstance().fileHandler;
			BitmapCache sizes = Game.getInstance().timer;
			TileIterator tiles = new TileIterator(tileset);
			int column = 0;
			int row = 0;
			while (tiles.seekNext()) {
				int tileId = tiles.getIndex();
				String image = tiles.getVariantName();
				if (image != null) {
					ImageSize size = sizes.getImageSize(image);
					float imageWidth = size.width;
					float imageHeight = size.height;
					RectF bounds = tiles.getBounds();
					// Texture coordinates of the tile within its image
					RectF uv = new RectF(bounds);
					// Example: bounds (64,0,128,64) in a 256x128 image give uv (0.25,0,0.5,0.5).
					uv.left /= imageWidth;
					uv.right /= imageWidth;
					uv.top /= imageHeight;
					uv.bottom /= imageHeight;
					TextureIndex texture = textures.acquire(new FileTextureLoader(
							textures, image, 9729, 9729));
					// The grid origin is added to both coordinates: y here, x in the create call
					// below.
					int buttonX = column * builder.cellWidth;
					int buttonY = builder.cellHeight * row + y;
					ToggleButton button = ToggleButton.createToggleWithLayer(
							"tile button @ (" + row + "," + column + ")",
							new TextureRegion(texture, uv), buttonX + x,
							buttonY, builder.cellWidth, builder.cellHeight, 1);
					// Pressing the button selects this tile id with its pixel bounds, texture and
					// uv.
					button.animator.add(new SelectTileListener(
							builder, tileId, name, bounds, texture, uv));
					grid.appendNode(button);
					// Only tiles with an image advance the cell, so skipped tiles leave no gaps.
					column++;
					if (column >= columns) {
						row++;
						column = 0;
					}
				}
				tiles.next();
			}
			grid.layout(null);
		}
		return grid;
	}

	/**
	 * Builds a pane of sprite buttons whose positions come from packing one MapMarker per sprite
	 * with a RectanglePacker, so each button keeps its sprite's own size rather than a fixed cell;
	 * a width of 0 lets the packer choose the size.
	 */
	static PanelLayout buildSpritePane(final MainScreenBuilder builder,
			final String name, int width, final int y) {
		Spriteset spriteset = (Spriteset) ArtRegistry.getInstance().spriteArtsets
				.getLoadedArt(name);
		float scaleFactor = ButtonFactory.getScaleFactor();
		List cells = new ArrayList<>();
		SpritesetIterator sprites = new SpritesetIterator(spriteset);
		while (sprites.hasNext()) {
			int spriteId = sprites.getIndex();
			RectF bounds = sprites.getBounds();
			cells.add(new MapMarker(builder, spriteId, sprites
					.getName(), bounds, scaleFactor));
			sprites.next();
		}
		RectanglePacker packer = new RectanglePacker((byte) 0);
		// minimumHeightFor returns the packed height. When either size is 0, the cells are packed
		// without a width limit and the pane takes the packer's own size.
		int height = (int) packer.minimumHeightFor(cells, width);
		if (width == 0 || height == 0) {
			packer.pack(cells);
			width = (int) packer.getPackedWidth();
			height = (int) packer.getPackedHeight();
		}
		if (LogFacade.isLoggable(4, 3)) {
			LogFacade.log(4, 3, width + "x" + height + " packing");
		}
		PanelLayout pane = new PanelLayout(name + " pane", 0, y, width,
				height);
		int count = cells.size();
		for (int index = 0; index < count; index++) {
			MapMarker cell = (MapMarker) cells.get(index);
			int spriteId = cell.getMapId();
			TextureRegion region = cell.getIcon();
			// Packed positions are relative to the pane; only y needs the pane's top added because
			// the pane starts at x 0.
			int cellX = (int) cell.getX();
			int cellY = (int) cell.getY() + y;
			ToggleButton button = ToggleButton.createToggleWithLayer("sprite "
					+ spriteId + " button", region, cellX, cellY,
					(int) cell.getWidth(), (int) cell.getHeight(), 1);
			// Pressing selects this sprite; the marker and its icon region go to the listener.
			button.animator.add(new SelectSpriteListener(builder,
					spriteId, name, cell, region));
			pane.appendNode(button);
			sprites.next();
		}
		pane.layout(null);
		return pane;
	}

	/**
	 * Builds an advert pane centered in width with the advert image as its background and a buy
	 * button near its top right; pressing buy hands product and slot to AssetSelectListener.
	 */
	static PanelLayout buildAdvertPane(final MainScreenBuilder builder,
			final String product, final String assetName, final int y,
			final int width, final int slot) {
		TextureRect advert = builder.assets.findAsset(assetName);
		int advertWidth = advert.rect.width();
		int advertHeight = advert.rect.height();
		// Adverts narrower than 66% of width are enlarged to that width with aspect kept, and
		// wider ones are never shrunk. Example: width 1000 and a 416x200 advert give scale
		// 660/416, about 1.59, so 660x317, then left = (1000-660)/2 = 170.
		float minWidth = 0.66f * width;
		if (advertWidth < minWidth) {
			float scale = minWidth / advertWidth;
			if (LogFacade.isLoggable(4, 3)) {
				LogFacade.log(4, 3, "scaling " + assetName + " by " + scale);
			}
			advertWidth = (int) (advertWidth * scale);
			advertHeight = (int) (scale * advertHeight);
		}
		int left;
		// An advert wider than width starts at 0 and runs past the right edge.
		if (width > advertWidth) {
			left = (width - advertWidth) / 2;
		} else {
			left = 0;
		}
		PanelLayout pane = new PanelLayout(assetName + " advert pane", left,
				y, advertWidth, advertHeight);
		TextureRect buyImage = builder.assets.findAsset("buy button");
		TextureRect buyActiveImage = builder.assets
				.findAsset("activated buy button");
		Bounds buyLayout = builder.assets.findUi("buy button");
		int buyWidth = buyLayout.width;
		int buyHeight = buyLayout.height;
		// The buy button's right edge sits 5 pixels inside the advert's right edge and its top 5
		// pixels below the advert's top.
		ToggleButton buyButton = ToggleButton.createDualToggle("buy button",
				ButtonFactory.toTextureRegion(buyImage),
				ButtonFactory.toTextureRegion(buyActiveImage), left
						+ advertWidth - buyWidth - 5, y + 5, buyWidth,
				buyHeight);
		buyButton.animator.add(new AssetSelectListener(builder, product,
				slot));
		pane.appendNode(buyButton);
		// The background layer uses the pane's scaled size, so an enlarged advert image is
		// stretched to it.
		pane.layout(new SizedLayer(left, y, advertWidth, advertHeight,
				ButtonFactory.toTextureRegion(advert)));
		return pane;
	}

	/**
	 * Builds the usage hint as a layer centered in width, with a density-scaled 20-pixel margin on
	 * each side. Example: density 2 and width 800 give margin 40 and text width 720, so a 500-wide
	 * text lands at x = 40 + 110 = 150.
	 */
	static SizedLayer buildUsageHintPane(final MainScreenBuilder builder,
			final int y, final int width) {
		int margin = (int) (builder.density * 20.0f);
		int textWidth = width - margin * 2;
		Pair2 hint = builder.buildUsageHint(textWidth);
		Bitmap bitmap = (Bitmap) hint.first;
		Rect bounds = (Rect) hint.second;
		// Drop a texture left over from an earlier build
		TextureIndex previous = Game.getInstance().fileHandler
				.findByName("asset pack usage hint");
		// The lookup uses the same name the new region is given below.
		if (previous != null) {
			Game.getInstance().fileHandler.release(previous);
		}
		// The region is the text bounds within the bitmap; LazyBitmapSupplier is handed the bitmap
		// and the text width.
		return new SizedLayer(margin + (textWidth - bounds.width()) / 2, y,
				bounds.width(), bounds.height(), TextureRegion.ofBitmapRegion(
						"asset pack usage hint", new LazyBitmapSupplier(
								builder, bitmap, textWidth),
						bitmap.getWidth(), bitmap.getHeight(), bounds.left,
						bounds.top, bounds.right, bounds.bottom));
	}

	/**
	 * Builds one side's HUD screen: a panel at the "<side> HUD layout" bounds holding that side's
	 * menu button, wired to CloseToolListener, and its move HUD button, wired to
	 * HudSideToggleListener with the side.
	 */
	static Screen buildMenuButtonLayout(final MainScreenBuilder builder,
			final String side) {
		Bounds layout = builder.assets.findUi(side + " HUD layout");
		PanelLayout pane = new PanelLayout("menu button layout", layout.x,
				layout.y, layout.width, layout.height);
		pane.appendNode(ButtonFactory.buildButton(builder.assets, side
				+ " menu button", layout.x, layout.y, new CloseToolListener(
				builder)));
		pane.appendNode(ButtonFactory.buildButton(builder.assets, side
				+ " move HUD button", layout.x, layout.y, new HudSideToggleListener(
				builder, side)));
		pane.layout(null);
		return new Screen(pane);
	}

	/**
	 * Horizontal space the exit button claims: its width plus its right-hand screen margin on both
	 * sides. Example: screen 800, right edge 780 and width 60 give 60 + 2*20 = 100.
	 */
	static float exitButtonSpan(final MainScreenBuilder builder) {
		Bounds layout = builder.assets.findUi("exit button");
		float margin = builder.screenWidth - layout.getRight();
		return layout.width + margin * 2.0f;
	}

	// Groups assets named "ad_<product>_<size>" by product.
	static TreeMap<String, List<StringIntPair>> collectAdverts(
			final MainScreenBuilder builder) {
		Set<String> names = builder.assets.getNames();
		// Products come out in sorted order because the map is a TreeMap.
		TreeMap<String, List<StringIntPair>> adverts = new TreeMap<>();
		for (String name : names) {
			// Example: ad_garden_medium gives product garden and width 700; ad_a_b_c gives product
			// a and size b_c, so the default 900; ad_x has no second underscore and is skipped.
			if (name.startsWith("ad_")) {
				int first = name.indexOf('_');
				if (first != -1) {
					int second = name.indexOf('_', first + 1);
					if (second != -1) {
						first++;
						String product = name.substring(first, second);
						String size = name.substring(second + 1);
						int advertWidth = size.equals("narrow") ? 416 : size
								.equals("medium") ? 700 : 900;
						List<StringIntPair> entries = adverts.get(product);
						if (entries == null) {
							entries = new ArrayList<>();
							adverts.put(product, entries);
						}
						entries.add(new StringIntPair(name, advertWidth));
					}
				}
			}
		}
		return adverts;
	}
}
