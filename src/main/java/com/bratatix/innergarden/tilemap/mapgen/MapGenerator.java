/*
 * Fills a GardenMap with terrain patches and card sprites driven by one PatchSettings. generate
 * first creates the line tracer, row distribution and the two writers that the private helpers
 * use, so those helpers only work once generate has set them. It then lays near-horizontal strips
 * until their tile count reaches rate1 of the map area, stamps diamond patches until rate2 of the
 * area is covered, and finally scatterCards places rare, common and event sprites on tiles that
 * settings.isAllowed accepts. Map randomness here comes from the shared static Random, which
 * BiomeTable.pick also uses.
 */
package com.bratatix.innergarden.tilemap.mapgen;

import android.graphics.Rect;

import com.bratatix.innergarden.editor.BoardController;
import com.bratatix.innergarden.editor.SpriteMover;
import com.bratatix.innergarden.tilemap.GardenMap;
import com.bratatix.innergarden.tilemap.LineTracer;
import com.bratatix.innergarden.tilemap.SpriteGeometry;
import com.bratatix.innergarden.util.GraphicsUtils;
import com.bratatix.innergarden.util.PairComparator;
import android.graphics.Point;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

public final class MapGenerator {
    /* package */ static Random random = new Random();
    /**
     * Built once when the class loads, so every generator shares the same biome entries and their
     * PatchParams objects.
     */
    public static BiomeTable biomeTable = new BiomeTable();

    private LineTracer tileGrid;
    /**
     * Rebuilt on each generate call and sized to the map height; its samples favour small row
     * indices.
     */
    private SliceWeights distribution;

    private BoardController patchWriter;
    private SpriteMover cellWriter;

    public final void generate(GardenMap theMap, PatchSettings settings) {
        tileGrid = new LineTracer(theMap.getTileLayer().getWidth(), theMap.getTileLayer().getHeight());
        distribution = new SliceWeights(theMap.getHeight());

        patchWriter = new BoardController(theMap.getTileLayer(), settings.getType());
        cellWriter = new SpriteMover(theMap.getSpriteLayer());

        // Strip tiles are counted per line, so tiles shared by overlapping strips count again;
        // with rate1 0 the loop does not run.
        int totalSize = theMap.getWidth() * theMap.getHeight();
        int patchSize = 0;
        float patchGoal = settings.getRate1() * totalSize;
        List chosenPath;

        while (patchSize < patchGoal) {
            int width = theMap.getWidth();
            int height = theMap.getHeight();

            int startY = distribution.sample(random.nextFloat());

            int startDX = (int)(width * random.nextFloat());
            int endDX = (int)(width * random.nextFloat());
            // Re-rolls the end column until it lies within a third of the width of the start, e.g.
            // at most 9 columns apart on a 30-wide map.
            while (Math.abs(endDX - startDX) > .33f * width)
                endDX = (int)(width * random.nextFloat());

            int endY = startY;
            // Only rows 2 to height-3 are bent, so the shift of 2 keeps both ends on the map; with
            // height 10 and startY 5 the start moves to 3 or 7 about three times in four,
            // otherwise the end may move instead.
            if (startY > 1 && startY < height - 2) {
                /* coin flip to determine if the start of the line should be randomly changed */
                boolean curveStart = random.nextFloat() > .25;
                /* coin flip to determine the direction of the change */
                boolean change = random.nextFloat() > .5;
                if (curveStart) {
                    startY = change ? startY - 2: startY + 2;
                } else {
                    /* coin flip to determine if the end of the line should be randomly changed */
                    boolean curveEnd = random.nextFloat() > .25;
                    if (curveEnd) {
                        endY = change ? endY - 2: endY + 2;
                    }
                }
            }

            Point startPt = new Point(startDX, startY);
            Point endPt = new Point(endDX, endY);

            chosenPath = tileGrid.getLineTilesCentered(startPt, endPt);

            /* pick patch type */
            int tile = settings.pickFromPool1();
            // A biome with no pool1 returns 0, which ends this phase early.
            if (tile == 0) break; /* Nothing to do here */

            patchWriter.setLevel(tile);
            for (int i=0,max=chosenPath.size(); i < max; i++)
                patchWriter.apply((Point)chosenPath.get(i));

            patchSize += chosenPath.size();
        }

        /* generate and add round patches */
        int width = theMap.getWidth();
        int height = theMap.getHeight();

        float fill = settings.getRate2();
        // Collects one diamond's points so any the comparator treats as equal are applied once; it
        // is cleared after each diamond.
        TreeSet patches = new TreeSet(new PairComparator());

        patchSize = 0;
        patchGoal = fill * (width * height);
        while (patchSize < patchGoal) {
            int cX = (int)(random.nextFloat() * width);
            int cY = (int)(random.nextFloat() * height);

            /* pick patch type */
            int tile = settings.pickFromPool2();
            if (tile == 0) break; /* Nothing to do here */

            patchWriter.setLevel(tile);

            /* create diamond patch offsets */
            int radius = (int)(random.nextFloat() * (.33f * width)) + 1;

            if (LogFacade.isLoggable(2, 3))
                LogFacade.log(2, 3, "round patch " + radius +
                    "x" + radius);

            // The middle is two rows thick, cY and cY+1, each spanning cX-radius to cX+radius; the
            // guard keeps the second row on the map.
            int startX = cX - radius, startY = cY;
            int endX = cX + radius, endY = cY;
            List points = drawLine(new Point(startX, startY), new Point(endX, endY), width, height);
            if (points != null) patches.addAll(points);

            if (startY < height - 1) {
                startY++;
                endY++;
                points = drawLine(new Point(startX, startY), new Point(endX, endY), width, height);
                if (points != null) patches.addAll(points);
            }

            /* i starts at one to account for the fact we've already done the middle row */
            for (int i=1; i <= radius; i++) {
                /* row above the middle */
                startX = cX - radius + i;
                // Rows above shrink by one column per side per step, ending as a single column on
                // row cY-radius.
                startY = cY - i;
                endX = cX + radius - i;
                endY = cY - i;
                points = drawLine(new Point(startX, startY), new Point(endX, endY), width, height);
                if (points != null) patches.addAll(points);

                /* row below the middle */
                startX = cX - radius + i;
                startY = cY + i + 1; /* the +1 skips the second middle row drawn already */
                endX = cX + radius - i;
                endY = cY + i + 1;
                // Rows off the map come back null from drawLine and are skipped.
                points = drawLine(new Point(startX, startY), new Point(endX, endY), width, height);
                if (points != null) patches.addAll(points);
            }

            addAllPatches(patches);
            // Counts distinct points of this diamond, though tiles patched by earlier diamonds
            // count again.
            patchSize += patches.size();
            patches.clear();

            if (LogFacade.isLoggable(2, 2))
                LogFacade.log(2, 2, "total patch area=" + patchSize + ", required=" + patchGoal);
        }

        /* generate some placement cards */
        scatterCards(theMap, settings);
    }

    /**
     * Each loop compares an int with a float count, so fractional counts round up: area 600 at
     * rate 1/50 gives 12 placements, 12.5 would give 13. A 0 from an unset pool ends that loop.
     * Every placement sets the sprite type before moving, then takes one centred sprite or a
     * scatter with equal odds.
     */
    private void scatterCards(GardenMap theMap, PatchSettings settings) {
        int area = theMap.getWidth() * theMap.getHeight();

        float commonRate = settings.getRate3();
        float rareRandomRate = settings.getRate4();

        boolean randomRare, randomScatter;
        float rareSpotCount = area * settings.getRate5();

        for (int i=0; i < rareSpotCount; i++) {
            /* place rare card */
            int rare = settings.pickFromPool3();
            if (rare == 0) break; /* no rare cards known */

            randomRare = random.nextFloat() > .5f;
            Point place = randomPoint(theMap, settings);
            cellWriter.setSpriteType(rare);
            if (randomRare)
                placeCenter(theMap, place);
            else
                placeScatter(theMap, place);
        }

        float rareRandomCount = rareRandomRate * area;
        for (int i=0; i < rareRandomCount; i++) {
            /* place rare card */
            int rare = settings.pickFromPool4();
            if (rare == 0) break; /* no rare cards known */

            randomRare = random.nextFloat() > .5f;
            Point place = randomPoint(theMap, settings);
            cellWriter.setSpriteType(rare);
            if (randomRare)
                placeCenter(theMap, place);
            else
                placeScatter(theMap, place);
        }

        float commonCount = area * commonRate;

        for (int i=0; i < commonCount; i++) {
            /* place common card */
            int comm = settings.pickFromPool5();
            if (comm == 0) break; /* no scatter cards known */

            randomScatter = random.nextFloat() > .5f;
            Point place = randomPoint(theMap, settings);
            cellWriter.setSpriteType(comm);
            // Three sprites jittered by up to a quarter cell: one at or left of the left edge and
            // one at or right of the right edge, both at or past the bottom, and one near the top
            // centre at or above the top edge.
            if (randomScatter) {
                placeCenter(theMap, place);
            } else {
                int cellWidth = theMap.getTileLayer().getWidth();
                int cellHeight = theMap.getTileLayer().getHeight();
                Rect scatterArea = SpriteGeometry.getTileRect(
                    place.x, place.y, cellWidth, cellHeight);
                cellWriter.moveTo(
                    scatterArea.left + (int)(.25f * cellWidth * (random.nextFloat() - 1.f)),
                    scatterArea.bottom + (int)(.25f * cellHeight * (random.nextFloat() - 0.f)));
                cellWriter.moveTo(
                    scatterArea.right + (int)(.25f * cellWidth * (random.nextFloat() - 0.f)),
                    scatterArea.bottom + (int)(.25f * cellHeight * (random.nextFloat() - 0.f)));
                cellWriter.moveTo(
                    scatterArea.centerX() + (int)(cellWidth * .25f * (random.nextFloat() - .5f)),
                    scatterArea.top + (int)(cellHeight * .25f * (random.nextFloat() - 1.f)));
            }
        }

        /* try to place a random event card */
        int event = settings.pickFromPool6();
        if (event != 0) {
            float prob = random.nextFloat();
            // Skipped only when nextFloat returns exactly 0, so at most one event card is placed
            // per map.
            if (prob > 0.f) {
                Point place = randomPoint(theMap, settings);

                cellWriter.setSpriteType(event);
                placeCenter(theMap, place);
            }
        }
    }

    /**
     * Applies points in the set's sort order, all with the level set before the diamond was built.
     */
    private void addAllPatches(Set set) {
        Iterator it = set.iterator();
        Point cur;
        while (it.hasNext()) {
            cur = (Point)it.next();
            patchWriter.apply(cur);
        }
    }

    /**
     * Accepts only horizontal spans on rows 0..height-1, returning null otherwise; both x values
     * are clamped by GraphicsUtils.clampInt against width, changing the passed Points in place.
     */
    private List drawLine(Point start, Point end, int width, int height) {
        ArrayList patch = null;

        if (start.y != end.y) {
            if (LogFacade.isLoggable(2, 0))
                LogFacade.log(2, 0, "won't work on a non-horizontal!");
        } else {
            if (start.y >= 0 && start.y < height) {
                start.x = GraphicsUtils.clampInt(start.x, width);
                end.x = GraphicsUtils.clampInt(end.x, width);

                patch = tileGrid.getLineTilesCentered(start, end);
            } else {
                if (LogFacade.isLoggable(2, 2))
                    LogFacade.log(2, 2, "refusing to move line vertically");
            }
        }

        return patch;
    }

    /**
     * Centres the current sprite in the rectangle getTileRect gives for the tile, with the tile
     * layer's width and height as cell size.
     */
    private void placeCenter(GardenMap theMap, Point place) {
        Rect rect = SpriteGeometry.getTileRect(place.x, place.y, theMap.getTileLayer().getWidth(), theMap.getTileLayer().getHeight());
        cellWriter.moveTo(rect.centerX(), rect.centerY());
    }

    /**
     * Each sprite lands within one cell width and height of the rectangle's top-left corner.
     */
    private void placeScatter(GardenMap theMap, Point place) {
        int cellWidth = theMap.getTileLayer().getWidth();
        int cellHeight = theMap.getTileLayer().getHeight();
        int numCards = 3;

        Rect rect = SpriteGeometry.getTileRect(place.x, place.y, cellWidth, cellHeight);
        for (int i=0; i < numCards; i++)
            cellWriter.moveTo(
                rect.left + (int)(cellWidth * random.nextFloat()),
                rect.top + (int)(cellHeight * random.nextFloat()));
    }

    /**
     * Draws uniform tiles until isAllowed accepts the type there, so the map must hold at least
     * one allowed tile or the loop does not end.
     */
    private static Point randomPoint(GardenMap theMap, PatchSettings settings) {
        Point place;
        int width = theMap.getWidth();
        int height = theMap.getHeight();
        int x, y;
        do {
            x = (int)(width * random.nextFloat());
            y = (int)(height * random.nextFloat());
        } while (!settings.isAllowed(theMap.getTileLayer().getTypeAt(x, y)));

        place = new Point(x, y);
        return place;
    }
}
