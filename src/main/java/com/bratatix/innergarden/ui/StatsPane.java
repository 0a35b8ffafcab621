package com.bratatix.innergarden.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.render.BitmapTextureLoader;
import com.bratatix.innergarden.render.TextLayoutResult;
import com.bratatix.innergarden.render.TextRenderer;
import com.bratatix.innergarden.render.TextureIndex;
import com.bratatix.innergarden.render.TextureManager;
import com.bratatix.innergarden.render.TextureRect;
import com.bratatix.innergarden.render.TextureRegion;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.tilemap.ImgSource;
import com.bratatix.innergarden.collection.CardSet;
import com.bratatix.innergarden.collection.CollectionManager;
import com.bratatix.innergarden.util.ImageSize;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds the card collection screen: a heading, collection sections in one or two columns, and a
 * paper background.
 */
final class StatsPane {
    private float scale = 1.0F;
    private Falloff horizontalFalloff = new ZeroFalloff();
    private Falloff verticalFalloff = new ZeroFalloff();

    boolean wideLayout;
    UiAtlas metrics;
    LabelRenderer bitmapCache;

    /**
     * Rebuilds the whole layout from scratch on every call.
     */
    PanelLayout buildRootLayout() {
        int windowWidth = Game.getInstance().width;
        int windowHeight = Game.getInstance().height;
        PanelLayout rootLayout = new PanelLayout("stats pane root layout", 0, 0, windowWidth, windowHeight);
        int headingWidth = metrics.getSheetWidth();
        int headingHeight = metrics.getPadding() * 2;
        String title = Game.getInstance().activity.getResources().getString(R.string.card_collection_header);
        int fontSize = metrics.getPadding() + 1;
        TextLayoutResult measured;
        // shrink the font until the whole heading fits on one line
        do {
            fontSize--;
            measured = bitmapCache.getAtlas().measureLayout(title, fontSize, headingWidth, headingHeight);
        } while (measured.getLastVisibleChar() != title.length() - 1 || measured.getLineCount() > 1);
        PanelLayout heading = new PanelLayout("stats pane heading", 0, 0, headingWidth, headingHeight);
        heading.addViewWithBounds(buildImageNode(0, 0, title, fontSize,
                new HalfFalloff(headingWidth), new HalfFalloff(headingHeight)));
        ((LayoutNode) heading).setBounds(new Rect(0, 0, headingWidth, headingHeight));
        heading.layout((BaseWidget) null);
        rootLayout.appendNode(heading);

        // Sections start directly below the heading.
        int sectionTop = heading.getBounds().height();
        Integer[] setIds = (Integer[]) CollectionManager.collectionLoader.getCollectionIds().toArray(new Integer[0]);
        // Collections 0 to 5 (or fewer, when fewer exist) go in the first section and the rest in the second.
        PanelLayout leftPanel = buildCollectionSection(0, sectionTop, setIds, 0, Math.min(6, setIds.length));
        int offsetX;
        int offsetY;
        // In the wide layout, the second section sits beside the first with a 64 px gap. In the
        // narrow layout it is stacked below.
        if (wideLayout) {
            offsetX = leftPanel.getBounds().width() + 64;
            offsetY = heading.getBounds().height() / 4;
        } else {
            offsetY = sectionTop + leftPanel.getBounds().height();
            offsetX = 0;
        }
        PanelLayout rightPanel = buildCollectionSection(offsetX, offsetY, setIds, 6, setIds.length);
        rootLayout.appendNode(leftPanel);
        rootLayout.appendNode(rightPanel);
        if (wideLayout) {
            Rect panelBounds = rootLayout.getBounds();
            // The divider sits in the middle of the 64 px gap.
            int borderX = leftPanel.getBounds().width() + 32;
            rootLayout.addView(buildLine(borderX, panelBounds.top, borderX, panelBounds.bottom), false);
        }

        Rect bounds = rootLayout.getBounds();
        // The background spans the full window width and the vertical extent of the laid-out
        // content.
        Rect imageBounds = new Rect(0, bounds.top, windowWidth, bounds.bottom);
        ImageSize sheet = Game.getInstance().timer.getImageSize("ui/paper");
        // UVs are the area size in sheet units, so 1280 px over a 512 px sheet gives u up to 2.5.
        // This keeps the paper at its pixel size instead of stretching it.
        RectF bgUVs = new RectF(0.0F, 0.0F, (float) imageBounds.width() / sheet.width,
                (float) imageBounds.height() / sheet.height);
        rootLayout.layoutWith(new SizedLayer(imageBounds.left, imageBounds.top, imageBounds.width(), imageBounds.height(),
                new TextureRegion(ButtonFactory.loadTexture("ui/paper", 9728, 9728), bgUVs)), new BackgroundFit());
        return rootLayout;
    }

    /**
     * Owned card: photo, frame pieces and rarity + 1 filled stars, all offset by (x, y).
     */
    PanelLayout buildOwnedCardLayout(int x, int y, int cardId) {
        CardSet cardSet = (CardSet) CollectionManager.cardSets.entryAt(cardId);
        int index = CollectionManager.cardSets.localIndex(cardId);
        String name = cardSet.getEntryName(index);
        int rarity = cardSet.getRarity(index);
        Bounds layoutBounds = metrics.findUi("card layout");
        PanelLayout layout = new PanelLayout("\"" + name + "\" layout", layoutBounds.x + x, layoutBounds.y + y,
                layoutBounds.width, layoutBounds.height);
        Bounds cardBounds = metrics.findUi("card");
        ImgSource image = cardSet.getSource(index);
        layout.addViewWithBounds(new SizedLayer(cardBounds.x + x, cardBounds.y + y, cardBounds.width, cardBounds.height,
                new TextureRegion(ButtonFactory.loadTexture(image.getFile(), 9729, 9729), image.getTextureRect(false))));
        layout.addViewWithBounds(ButtonFactory.buildImage(metrics, "photo holder top right", x, y));
        layout.addViewWithBounds(ButtonFactory.buildImage(metrics, "photo holder bottom left", x, y));
        layout.addViewWithBounds(ButtonFactory.buildImage(metrics, "photo drop shadow right", x, y));
        layout.addViewWithBounds(ButtonFactory.buildImage(metrics, "photo drop shadow bottom", x, y));
        addStars(layout, x, y, rarity + 1, "filled star");
        ((LayoutNode) layout).setBounds(layoutBounds.toRect(x, y));
        layout.layout((BaseWidget) null);
        return layout;
    }

    /**
     * Locked card: tint fill, the group's "<group> locked card" asset, and empty stars.
     */
    PanelLayout buildLockedCardLayout(int x, int y, int cardId, String groupName) {
        CardSet cardSet = (CardSet) CollectionManager.cardSets.entryAt(cardId);
        int index = CollectionManager.cardSets.localIndex(cardId);
        String name = cardSet.getEntryName(index);
        int rarity = cardSet.getRarity(index);
        Bounds layoutBounds = metrics.findUi("card layout");
        PanelLayout layout = new PanelLayout("\"" + name + "\" layout", layoutBounds.x + x, layoutBounds.y + y,
                layoutBounds.width, layoutBounds.height);
        Bounds cardBounds = metrics.findUi("card");
        layout.addViewWithBounds(new SolidRect(cardBounds.x + x, cardBounds.y + y, cardBounds.width, cardBounds.height,
                UiAtlas.tints));
        layout.addViewWithBounds(new SizedLayer(cardBounds.x + x, cardBounds.y + y, cardBounds.width, cardBounds.height,
                ButtonFactory.toTextureRegion(metrics.findAsset(groupName + " locked card"))));
        addStars(layout, x, y, rarity + 1, "empty star");
        ((LayoutNode) layout).setBounds(layoutBounds.toRect(x, y));
        layout.layout((BaseWidget) null);
        return layout;
    }

    /**
     * Placeholder card with only the tint fill and empty stars.
     */
    PanelLayout buildEmptyCardLayout(int x, int y, int cardId) {
        CardSet cardSet = (CardSet) CollectionManager.cardSets.entryAt(cardId);
        int index = CollectionManager.cardSets.localIndex(cardId);
        String name = cardSet.getEntryName(index);
        int rarity = cardSet.getRarity(index);
        Bounds layoutBounds = metrics.findUi("card layout");
        PanelLayout layout = new PanelLayout("\"" + name + "\" layout", layoutBounds.x + x, layoutBounds.y + y,
                layoutBounds.width, layoutBounds.height);
        Bounds cardBounds = metrics.findUi("card");
        layout.addViewWithBounds(new SolidRect(cardBounds.x + x, cardBounds.y + y, cardBounds.width, cardBounds.height,
                UiAtlas.tints));
        addStars(layout, x, y, rarity + 1, "empty star");
        ((LayoutNode) layout).setBounds(layoutBounds.toRect(x, y));
        layout.layout((BaseWidget) null);
        return layout;
    }

    public StatsPane() {
        int windowWidth = Game.getInstance().width;
        // Uses two columns when half the width is at least 612, so a 1400 px window gives 700 and
        // qualifies.
        wideLayout = windowWidth / 2 >= 612.0F;
        // Scale fits one column: half the width less 32 (half of the 64 px gap), e.g. 668 for 1400
        // px. Otherwise the full width is used.
        scale = UiAtlas.scaleOf(wideLayout ? windowWidth / 2 - 32.0F : windowWidth);
        // Replaces the shared atlas in SelectionState, which StarRevealAnimator reads its star
        // asset from.
        SelectionState.getInstance().atlas = metrics = new UiAtlas(scale);

        bitmapCache = new LabelRenderer();

        TextRenderer text = new TextRenderer();
        text.setColor(UiAtlas.tints);
        text.loadTypeface("fonts/WorstveldSlingBold.ttf");
        bitmapCache.setAtlas(text);
    }

    /**
     * Lays out collections from iterationStart up to localCount (exclusive). Each is stacked below
     * the last, followed by a separator.
     */
    private PanelLayout buildCollectionSection(int xOffset, int yOffset, Integer[] collectionSets, int iterationStart, int localCount) {
        PanelLayout section = new PanelLayout("stats pane fragment layout", xOffset, yOffset, 0, 0);

        for (; iterationStart < localCount; iterationStart++) {
            int collectionIndex = collectionSets[iterationStart];
            String collectionName = CollectionManager.collections.cardName(collectionIndex);
            PanelLayout collectionLayout = new PanelLayout("\"" + collectionName + "\" layout", xOffset, yOffset, 0, 0);

            PanelLayout setHeader = new PanelLayout("collection header layout", xOffset, yOffset, 0, 0);
            ImgSource collectionSource = CollectionManager.collections.cardSettings(collectionIndex);
            // Header image size follows the pane scale.
            setHeader.addViewWithBounds(new SizedLayer(xOffset, yOffset,
                    (int) (scale * collectionSource.getWidth()), (int) (scale * collectionSource.getHeight()),
                    new TextureRegion(ButtonFactory.loadTexture(collectionSource.getFile(), 9729, 9729),
                            collectionSource.getTextureRect(false))));
            int cardWidth = metrics.findUi("card").width;
            int cardHeight = metrics.findUi("card").height;
            setHeader.addViewWithBounds(buildLevelLabel(xOffset, yOffset, collectionIndex,
                    new HalfFalloff(cardWidth), new LinearFalloff(cardHeight)));
            Rect headerBounds = setHeader.getBounds();
            setHeader.setFrame(headerBounds.left, headerBounds.top, headerBounds.width(), headerBounds.height());
            setHeader.layout((BaseWidget) null);
            collectionLayout.appendNode(setHeader);

            // Card rows start to the right of the header and stack downward.
            int localXOffset = xOffset + setHeader.getBounds().width();
            Iterator iter = CollectionManager.collectionLoader.getGroupNames(collectionIndex).iterator();
            int localYOffset = yOffset;
            while (iter.hasNext()) {
                String str = (String) iter.next();
                int[] cardIDs = CollectionManager.collectionLoader.getCardIds(collectionIndex, str);
                // A group with an empty name is always available. Other groups need their asset
                // pack loaded and the group to be available.
                boolean available = str.length() == 0
                        || (AssetPack.isLoaded(str) && CollectionManager.isAvailable(str));
                PanelLayout row = buildCardRow(localXOffset, localYOffset, cardIDs,
                        available ? new DefaultLayoutFactory(this, (byte) 0) : new NamedLayoutFactory(this, str));
                // Unavailable rows get a button covering the whole row, wired to a listener for
                // that group.
                if (!available) {
                    Rect rowBounds = row.getBounds();
                    row.insertNode(ButtonFactory.buildToggleButton(metrics, "dummy name", rowBounds.left, rowBounds.top,
                            rowBounds.width(), rowBounds.height(), new LinkClickListener(this, str)));
                    row.layout((BaseWidget) null);
                }
                collectionLayout.appendNode(row);
                localYOffset = row.getBounds().height() + localYOffset;
            }

            Rect collectionBounds = collectionLayout.getBounds();
            collectionLayout.setFrame(collectionBounds.left, collectionBounds.top, collectionBounds.width(), collectionBounds.height());
            collectionLayout.layout((BaseWidget) null);
            section.appendNode(collectionLayout);

            int separatorYOrigin = yOffset + collectionLayout.getBounds().height();
            int sheetWidth = metrics.getSheetWidth();
            int pad = metrics.getMargin();
            PanelLayout separatorLayout = new PanelLayout("collection separator layout", xOffset, separatorYOrigin, sheetWidth, pad);
            // The line runs from 2% to 98% of the sheet width, at half the margin down. With a
            // 1000 px sheet and a 20 px margin it spans x 20 to 980, 10 px below the origin.
            int lineOriginY = pad / 2 + separatorYOrigin;
            separatorLayout.addViewWithBounds(buildLine((int) (0.02F * sheetWidth) + xOffset, lineOriginY,
                    (int) (0.98F * sheetWidth) + xOffset, lineOriginY));
            ((LayoutNode) separatorLayout).setBounds(new Rect(xOffset, separatorYOrigin, xOffset + sheetWidth, separatorYOrigin + pad));
            separatorLayout.layout((BaseWidget) null);
            section.appendNode(separatorLayout);

            // The next collection starts below the separator.
            yOffset = separatorYOrigin + separatorLayout.getBounds().height();
        }

        Rect sectionBounds = section.getBounds();
        section.setFrame(sectionBounds.left, sectionBounds.top, sectionBounds.width(), sectionBounds.height());
        section.layout((BaseWidget) null);

        return section;
    }

    /** Builds an axis-aligned line; horizontal lines are wrapped since the texture runs vertically. */
    private static BaseWidget buildLine(int startX, int startY, int endX, int endY) {
        ImageSize lineSize = Game.getInstance().timer.getImageSize("ui/line");

        // When both points are equal, the line counts as vertical.
        boolean vertical = startX == endX;
        boolean horizontal = startY == endY;

        BaseWidget lineWidget;
        // A line that is not axis-aligned is logged, and null is returned.
        if (!horizontal && !vertical) {
            if (LogFacade.isLoggable(4, 0)) {
                LogFacade.log(4, 0, "(" + startX + "," + startY + ")->(" + endX + "," + endY + "): not axis-aligned!");
            }
            lineWidget = null;
        } else {
            // Thickness is the texture's width in both orientations.
            int widgetEndX = vertical ? startX + lineSize.width : endX;
            int widgetEndY = horizontal ? startY + lineSize.width : endY;
            Rect rect = new Rect(startX, startY, widgetEndX, widgetEndY);
            // Length maps to the texture height in both cases, so a 300 px line over a 100 px tall
            // texture spans 3 texture lengths.
            RectF uv = vertical ? new RectF(0.0F, 0.0F, 1.0F, (float) rect.height() / lineSize.height)
                    : new RectF(0.0F, 0.0F, (float) rect.width() / lineSize.height, 1.0F);
            lineWidget = new SizedLayer(rect.left, rect.top, rect.width(), rect.height(),
                    new TextureRegion(ButtonFactory.loadTexture("ui/line", 9728, 9728), uv));
            if (!vertical) {
                lineWidget = new MatrixResetGroup(lineWidget);
            }
        }
        return lineWidget;
    }

    /**
     * Counts groups in which every card has a count above zero. Two complete groups out of three
     * give "Level 2/3".
     */
    private SizedLayer buildLevelLabel(int xPos, int yPos, int collectionIndex,
                                       Falloff xFalloff, Falloff yFalloff) {
        int completeCount = 0;
        int totalCount = 0;
        // a group counts as complete when the player owns every card in it
        for (String setName : (Set<String>) CollectionManager.collectionLoader.getGroupNames(collectionIndex)) {
            int[] cardIDs = CollectionManager.collectionLoader.getCardIds(collectionIndex, setName);
            int cardIdIndex = 0;
            boolean groupUnlocked;
            while (true) {
                // An id of 0 ends the list early, so an empty group counts as complete.
                if (cardIdIndex >= cardIDs.length || cardIDs[cardIdIndex] == 0) {
                    groupUnlocked = true;
                    break;
                }
                int cardID = cardIDs[cardIdIndex];
                if (CollectionManager.prefs.getCount(cardID) <= 0) {
                    groupUnlocked = false;
                    break;
                }
                cardIdIndex++;
            }
            totalCount++;
            completeCount = groupUnlocked ? completeCount + 1 : completeCount;
        }

        return buildImageNode(xPos, yPos, "Level " + String.valueOf(completeCount) + "/" + String.valueOf(totalCount),
                metrics.getSpacing(), xFalloff, yFalloff);
    }

    private static PanelLayout buildCardRow(int startX, int cardY, int[] cardIdList, LayoutFactory cardFactory) {
        PanelLayout rowLayout = new PanelLayout("card row layout", startX, cardY, 0, 0);

        // An id of 0 ends the row. Cards are placed left to right, each advancing by its own
        // width.
        for (int index = 0; index < cardIdList.length && cardIdList[index] != 0; index++) {
            PanelLayout cardLayout = cardFactory.create(startX, cardY, cardIdList[index]);
            rowLayout.appendNode(cardLayout);
            startX += cardLayout.getBounds().width();
        }

        Rect rowBounds = rowLayout.getBounds();
        rowLayout.setFrame(rowBounds.left, rowBounds.top, rowBounds.width(), rowBounds.height());
        rowLayout.layout((BaseWidget) null);
        return rowLayout;
    }

    /**
     * Reads atlas entries "star 1" to "star <count>", so the atlas must define one entry per star
     * position.
     */
    private void addStars(PanelLayout rowLayout, int startX, int startY, int count, String resourcePath) {
        for (int index = 1; index <= count; index++) {
            Bounds localBounds = metrics.findUi("star " + String.valueOf(index));
            TextureRect textureRect = metrics.findAsset(resourcePath);
            rowLayout.addViewWithBounds(new SizedLayer(localBounds.x + startX, localBounds.y + startY,
                    localBounds.width, localBounds.height, ButtonFactory.toTextureRegion(textureRect)));
        }
    }

    /**
     * The bitmap is rendered once per label and the texture is looked up by label. A label reused
     * with another font size keeps its first rendering.
     */
    final SizedLayer buildImageNode(int xPos, int yPos, String label, int fontSize,
                                    Falloff xFalloff, Falloff yFalloff) {
        Bitmap bitmap = bitmapCache.getBitmap(label);
        if (bitmap == null) {
            bitmapCache.render(label, fontSize);
            bitmap = bitmapCache.getBitmap(label);
        }

        TextureManager textures = Game.getInstance().fileHandler;
        TextureIndex existing = textures.findByName(label);
        TextureIndex textureID = existing == null
                ? textures.acquire(new BitmapTextureLoader(textures, label, new CachedBitmapSource(this, label, fontSize)))
                : existing;

        Rect bitmapBounds = bitmapCache.getBounds(label);
        // UVs are the label's bounds normalised to the bitmap, so a right edge of 120 in a 256 px
        // bitmap gives 0.46875.
        RectF uvMapping = new RectF((float) bitmapBounds.left / bitmap.getWidth(), (float) bitmapBounds.top / bitmap.getHeight(),
                (float) bitmapBounds.right / bitmap.getWidth(), (float) bitmapBounds.bottom / bitmap.getHeight());
        // The falloffs turn the label size into an offset from the given position.
        return new SizedLayer((int) xFalloff.getOffset(bitmapBounds.width()) + xPos,
                (int) yFalloff.getOffset(bitmapBounds.height()) + yPos,
                bitmapBounds.width(), bitmapBounds.height(), new TextureRegion(textureID, uvMapping));
    }
}
