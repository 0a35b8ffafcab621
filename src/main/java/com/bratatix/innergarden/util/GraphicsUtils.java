/*
 * Static helpers with no shared state: clamping and power-of-two rounding, a centered fit
 * rectangle, collection copies, a circle vertex buffer, bitmap loading from the game's asset
 * packs, in-place ARGB pixel transforms, XML skipping, parsing of integer lists and "index:text"
 * strings, and logging through LogFacade. Only loadBitmap reaches the Game singleton, and it
 * reports failures by logging and returning null.
 */
package com.bratatix.innergarden.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.R;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GraphicsUtils {
    /**
     * Both bounds are inclusive, so clampFloat(5, 0, 3) gives 3 and clampFloat(-1, 0, 3) gives 0.
     */
    public static float clampFloat(float f1, float min, float max) {
        return f1 <= min ? min : (f1 >= max ? max : f1);
    }

    /**
     * The lower bound is fixed at 0, so clampInt(-5, 10) is 0, clampInt(12, 10) is 10 and
     * clampInt(7, 10) is 7.
     */
    public static int clampInt(int val, int max) {
        if (val <= 0) {
            return 0;
        } else {
            return val >= max ? max : val;
        }
    }

    public static int max(int n1, int n2) {
        return n1 <= n2 ? n2 : n1;
    }

    /**
     * Copies the highest set bit of value - 1 into every lower bit, then adds 1. For example, 37
     * gives 36 = 0b100100, which becomes 0b111111 = 63, so the result is 64. Exact powers map to
     * themselves (64 gives 64), and 0 gives 0.
     */
    public static int nextPowerOfTwo(int value) {
        int i = value - 1;
        int j = i | i >> 1;
        int k = j | j >> 2;
        int m = k | k >> 4;
        int n = m | m >> 8;
        return 1 + (n | n >> 16);
    }

    /**
     * Fits the content into bounds, then centers it. If the fit scale is above 2, it is halved and
     * capped by maxScale; from 1 up to 2 it becomes 1; below 1 the content shrinks to fit.
     * Example: 100x50 content in (0,0,400,400) with maxScale 3 has fit scale 4, halved to 2, which
     * gives 200x100 at (100,150,300,250).
     */
    public static Rect fitCentered(RectF contentF, Rect bounds, float maxScale) {
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        int width = (int) contentF.width();
        int height = (int) contentF.height();
        float scale = Math.min((float) boundsWidth / width, (float) boundsHeight / height);
        if (scale / 2.0F > 1.0F) {
            scale = Math.min(scale / 2.0F, maxScale);
        } else if (!(scale < 1.0F)) {
            scale = 1.0F;
        }
        int w = (int) (width * scale);
        int h = (int) (scale * height);
        // This is the center of bounds. Subtracting w / 2 and then adding w keeps the rectangle
        // exactly w wide, even when w is odd.
        int left = bounds.left + bounds.width() / 2;
        int top = bounds.top + bounds.height() / 2;
        return new Rect(left - w / 2, top - h / 2, left - w / 2 + w, top - h / 2 + h);
    }


    private static int[] toIntArray(ArrayList<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0, count = list.size(); i < count; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * Each key is used as an index into array, so every key must lie in [0, array.length). Slots
     * with no matching key keep their old value.
     */
    public static void copyMapToArray(Object[] array, Map<Integer, ? extends Object> map) {
        for (Map.Entry<Integer, ? extends Object> entry : map.entrySet()) {
            array[(int) entry.getKey()] = (Object) entry.getValue();
        }
    }

    public static void addAllFrom(List destination, List source) {
        for (int i = 0, count = source.size(); i < count; i++) {
            destination.add(source.get(i));
        }
    }

    // Center point followed by numSegments + 1 points on the unit circle (the first one repeated at the end).
    public static FloatBuffer createCircleBuffer(int numSegments) {
        // The buffer holds one center vertex plus numSegments + 1 rim vertices, at two floats (8
        // bytes) each. For example, numSegments 4 gives 6 vertices, 12 floats and 48 bytes.
        int count = numSegments + 2;
        int sizeOfFloat = 4;
        FloatBuffer buffer = ByteBuffer.allocateDirect(2 * sizeOfFloat * count)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        buffer.put(0.0f);
        buffer.put(0.0f);

        final double angleStep = 2.0 * Math.PI / numSegments;
        for (int i = 0; i <= numSegments; i++) {
            double angle = i * angleStep;
            float x = (float) Math.cos(angle);
            float y = (float) Math.sin(angle);
            buffer.put(x);
            buffer.put(y);
        }

        ((Buffer) buffer).rewind();
        // The buffer was rewound to position 0, so readers start at the center vertex and not at
        // the end of the written data.
        return buffer;
    }

    /**
     * Takes the AssetPack at assetPackIndex from the game's items and decodes
     * images/<resourceName>.png from it. It returns null if the asset can't be opened or decoding
     * runs out of memory; in the memory case the user also sees a message.
     * BitmapFactory.decodeStream itself returns null for data it can't decode. Once opened, the
     * stream is closed on every path.
     */
    public static Bitmap loadBitmap(int assetPackIndex, String resourceName) {
        Game game = Game.getInstance();
        AssetPack assetPack = (AssetPack) Game.getInstance().items.get(assetPackIndex);

        String resourcePath = "images/" + resourceName + ".png";
        InputStream inputStream = assetPack.openAsset(resourcePath);

        if (inputStream == null) {
            if (LogFacade.isLoggable(11, 0)) {
                LogFacade.log(11, 0, "couldn't open " + assetPack.getPackageName() + " : " + resourcePath);
            }
            return null;
        }

        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (OutOfMemoryError memError) {
            if (LogFacade.isLoggable(11, 0)) {
                LogFacade.log(11, 0, "OutOfMemoryError while trying to open " + assetPack.getPackageName() + " : " + resourcePath);
                logException(11, memError);
            }
            String message = game.activity.getResources().getString(R.string.not_enough_memory_loading_texture_msg);
            game.panel.showMessage(message);
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Swaps the red and blue channels of each ARGB pixel in place.
    public static void swapRedBlue(int[] pixels) {
        // Alpha and green are kept by the mask while red and blue trade places, so 0xFF112233
        // becomes 0xFF332211.
        int i = pixels.length;
        for (int j = 0; j < i; j++) {
            int k = pixels[j];
            pixels[j] = (k & 0xFF00FF00 | (0xFF & k) << 16 | (0xFF0000 & k) >> 16);
        }
    }

    /**
     * Swaps row r with row height-1-r, working inward from both ends; with an odd height the
     * middle row stays put. pixels must be row-major and hold at least width * height entries.
     */
    public static void flipVertically(int[] pixels, int width, int height) {
        int topRow = 0;
        int bottomRow = height - 1;
        while (topRow < bottomRow) {
            int topIndex = topRow * width;
            int bottomIndex = bottomRow * width;
            for (int column = 0; column < width; column++) {
                int temp = pixels[topIndex];
                pixels[topIndex] = pixels[bottomIndex];
                pixels[bottomIndex] = temp;
                topIndex++;
                bottomIndex++;
            }
            topRow++;
            bottomRow--;
        }
    }

    /**
     * In XmlPullParser, event 3 is END_TAG and event 1 is END_DOCUMENT. The loop stops at the
     * first end tag whose name matches ignoring case, including the current event, so a nested tag
     * with the same name ends the skip early. At end of document it returns without error.
     */
    public static void skipToEndTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        int i = parser.getEventType();
        while (i != 1) {
            if ((i == 3) && (parser.getName().equalsIgnoreCase(tagName))) {
                return;
            }
            i = parser.next();
        }
    }

    /**
     * Splits on whitespace: "1 2  3" gives {1, 2, 3}, and an empty or blank string gives an empty
     * array. A non-numeric token throws NumberFormatException.
     */
    public static int[] parseIntList(String inputList) {
        ArrayList<Integer> intList = new ArrayList<Integer>();
        StringTokenizer tokenizer = new StringTokenizer(inputList);
        while (tokenizer.hasMoreTokens()) {
            intList.add(Integer.parseInt(tokenizer.nextToken()));
        }
        return toIntArray(intList);
    }

    /**
     * A new Exception captures the current call stack, which is logged one frame per entry. The
     * first frame logged is this method itself.
     */
    public static void logStackTrace(int level) {
        if (LogFacade.isLoggable(level, 1)) {
            LogFacade.log(level, 1, "stack trace:");
            for (StackTraceElement elem : new Exception().getStackTrace()) {
                LogFacade.log(level, 1, "  " + elem.toString());

            }
        }
    }

    /**
     * printStackTrace into a StringWriter turns the whole trace, causes included, into one string
     * logged as a single entry. The trace is built only when the level is loggable.
     */
    public static void logException(int level, Throwable e) {
        if (LogFacade.isLoggable(level, 0)) {
            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            LogFacade.log(level, 0, stringWriter.toString());
        }
    }

    // Parses "index:text"; without a colon the index is 0 and the whole input is the text.
    public static IndexedString parseIndexedString(String input, IndexedString result) {
        // Only the first colon splits, so "3:a:b" gives index 3 and text "a:b". If the prefix is
        // not numeric, NumberFormatException is thrown with index 0 and text the whole input. The
        // caller's result object is overwritten and returned, so one instance can be reused.
        result.index = 0;
        result.text = input;
        int i = input.indexOf(':');
        if (i != -1) {
            result.index = Integer.parseInt(input.substring(0, i));
            result.text = input.substring(i + 1);
        }
        return result;
    }
}
