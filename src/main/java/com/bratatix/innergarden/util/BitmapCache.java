/*
 * Loads bitmaps by name once and keeps them, and reads PNG image sizes straight from the file
 * header. A name is parsed into an asset pack index and a file name through the static loadState,
 * which every parse overwrites. getBitmap first gets the expected size, parses the name again,
 * decodes the bitmap and compares its dimensions with the header's. Whatever the load returns,
 * null included, is stored, so a name is never loaded twice.
 */
package com.bratatix.innergarden.util;

import android.graphics.Bitmap;
import android.os.Debug;

import com.bratatix.innergarden.Game;
import com.bratatix.innergarden.tilemap.AssetPack;
import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A bitmap cache that loads a bitmap on its first getBitmap() call and keeps it from then on.
 */
public final class BitmapCache
{
	private static IndexedString loadState = new IndexedString();
    private HashMap bitmaps = new HashMap();
    private TreeMap sizes = new TreeMap();
    
    public final Bitmap getBitmap(String name)
    {
        Bitmap cacheable;
        
        if (!bitmaps.containsKey(name))
        {
        	// getImageSize may parse into loadState itself, so name is parsed again after it, just
        	// before the load.
        	ImageSize size = getImageSize(name);
        	GraphicsUtils.parseIndexedString(name, loadState);
        	
            // The native heap figures logged before and after the load show how much native memory
            // a single bitmap decode took.
            if (LogFacade.isLoggable(11, 2))
            {
                String s = "before (" + name + "): native allocated=" + Debug.getNativeHeapAllocatedSize()
                                     + ", free=" + Debug.getNativeHeapFreeSize()
                                     + " (native heap size=" + Debug.getNativeHeapSize() + ")";
                LogFacade.log(11, 2, s);
            }
            
            cacheable = GraphicsUtils.loadBitmap(loadState.index, loadState.text);
            
            if (LogFacade.isLoggable(11, 2))
            {
                String message = "after (" + name + "): native allocated=" + Debug.getNativeHeapAllocatedSize()
                                    + ", free=" + Debug.getNativeHeapFreeSize()
                                    + " (native heap size=" + Debug.getNativeHeapSize() + ")";
                LogFacade.log(11, 2, message);
            }
            
            if (cacheable != null && (cacheable.getWidth() != size.width || cacheable.getHeight() != size.height))
            {
            	if (LogFacade.isLoggable(11, 0))
                    LogFacade.log(11, 0, "bitmap: " + cacheable.getWidth() + "x" + cacheable.getHeight() + ", png: " + size.width + "x" + size.height);

                //a size mismatch is not corrected; fail here on purpose
            	cacheable = null;
            	cacheable.hashCode();
            }
            
            // A null result is cached as well, so containsKey stays true and later calls return
            // null without retrying the load.
            bitmaps.put(name, cacheable);
        }
        
        return (Bitmap)bitmaps.get(name);
    }
    
    public final ImageSize getImageSize(String name)
    {
        ImageSize size = (ImageSize)sizes.get(name);
        // Only a successful header read is stored in sizes, so a missing or unreadable asset is
        // read again on each call.
        return size == null ? readSize(name, new ImageSize()) : size;
    }
    
    private ImageSize readSize(String name, ImageSize dest)
    {
        GraphicsUtils.parseIndexedString(name, loadState);
        // The asset path is images/<text>.png inside the asset pack at the parsed index; a null
        // stream makes the method return null.
        InputStream stream = ((AssetPack)Game.getInstance().items.get(loadState.index)).openAsset("images/" + loadState.text + ".png");
        ImageSize result;  

        if (stream == null)
        {
            result = null;
        }
        else
        {
            boolean success = true;

            try
            {
                DataInputStream dataStream = new DataInputStream(stream);
                //skip the PNG signature and the IHDR chunk length and type
                dataStream.readInt();
                dataStream.readInt();
                dataStream.readInt();
                dataStream.readInt();
                // DataInputStream reads big-endian ints, matching PNG byte order. After the 16
                // skipped bytes (8 for the signature, 4 for the length, 4 for the type), the IHDR
                // data starts with width and then height, so a 64x32 image yields 64 and 32.
                dest.width = dataStream.readInt();
                dest.height = dataStream.readInt();

                // A fresh ImageSize is stored so that later writes to dest by the caller do not
                // change the cached entry.
                sizes.put(name, new ImageSize(dest.width, dest.height));
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                success = false;
            }
            finally
            {
                try
                {
                    stream.close();
                }
                catch (IOException ex)
                {
                    ;
                }
            }

            if (!success)
            {
                result = null;
            }
            else
            {
                result = dest;
            }
        }

        return result;
    }
}
