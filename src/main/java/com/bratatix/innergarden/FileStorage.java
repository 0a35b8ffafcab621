/*
 * Resolves app file paths against the InnerGarden directory on external storage and opens, lists,
 * deletes and names files there. Class loading creates that directory if needed and records in
 * enabled whether it is usable; writing and map listing are refused while it is not, and refresh()
 * tries again. Relative paths are taken under appDir, absolute ones as given. The suffix helpers
 * derive backup (.bak) and history (.hstr) names from a map path.
 */
package com.bratatix.innergarden;

import android.graphics.Bitmap;
import android.os.Environment;

import com.bratatix.innergarden.util.logging.LogFacade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/// wrapper for file system
public final class FileStorage {
    /// @return true if enabling storage was successful, false otherwise
    private static boolean init() {
        boolean success = false;
        boolean logMore = LogFacade.isLoggable(10, 3);
        boolean error = LogFacade.isLoggable(10, 0);
        
        if(logMore) {
            LogFacade.log(10, 3, "making sure " + appDir + " exists");
        }
        // mkdir() creates only the last level, so this fails if the storage root is missing, and
        // also when a plain file already has the directory's name.
        if (!appDir.exists() || !appDir.isDirectory()) {
            success = appDir.mkdir();
            if(success) {
                if(logMore) { LogFacade.log(10, 3, appDir + " created"); }
            }
            else {
                if(error) { LogFacade.log(10, 0, appDir + " COULD NOT be created, no saving will be possible!"); } 
            }
        }
        else {
            success = true;
            if(logMore) { LogFacade.log(10, 3, appDir + " already exists"); }
        }
        
        return success;
    }
    
    /// ask again to see if there's file storage access
    /// returns true if storage was enabled or false in case of error 
    public static boolean refresh() {
        enabled =  init();
        return enabled;
    }
    
    /// @return stream opened for writing, null on failure
    public static FileOutputStream openOutputStream(String path) {
        FileOutputStream stream = null;
        // Returns null without touching the disk while storage is disabled.
        if(enabled) {
            File f = new File(path);
            if(!f.isAbsolute()) {
                f = new File(appDir, path);
            }

            if(LogFacade.isLoggable(10, 3)) {
                LogFacade.log(10, 3, ".xml path: " + f);
            }
            
            // try saving
            boolean ok = true;
            
            // rm file if exists
            if(f.exists()) {
                // Any existing file is replaced: it is removed, its parent directories are made
                // and an empty file is created before the stream opens.
                f.delete();
            }
            
            // create file
            try {
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            catch(IOException e) {
                ok = false;
                if(LogFacade.isLoggable(10, 0)) {
                    LogFacade.log(10, 0, "can't create file " + f+ ": \"" + e.getMessage() + "\"");
                }
            }
            
            // Null comes back if creation failed or the stream could not be opened; the second
            // failure is only printed.
            if (ok) {
                try {
                    stream = new FileOutputStream(f);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return stream;
    }
    
    /// @return stream opened for reading
    public static FileInputStream openInputStream(String path) throws FileNotFoundException {
        // Unlike openOutputStream this does not check enabled; a missing file surfaces as
        // FileNotFoundException.
        File f = new File(path);
        if(!f.isAbsolute()) {
            path = appDir.toString() + File.separator + f.toString();
        }
        return new FileInputStream(path);
    }
    
    public static File[] listMaps() {
        File[] maps = null;
        if(enabled) {
            // Null when storage is disabled or listing fails; MapFileFilter drops history files
            // and anything not ending in .xml.
            maps = appDir.listFiles(new MapFileFilter());
            if(maps != null && LogFacade.isLoggable(10, 2)) { 
                LogFacade.log(10, 2, "maps found:");
            
                for(int i = 0; i < maps.length; ++i) {
                    LogFacade.log(10, 2, "  " + maps[i]);
                }
            }
        }
        return maps;
    }
    
    public static boolean exists(String path) {
        boolean exists = false;
        
        // Existence here means readable as a file: a directory or an unreadable file throws
        // FileNotFoundException and reports false.
        try {
            FileInputStream in = openInputStream(path);
            if(in != null) {
                exists = true;
                in.close();
            }
        }
        catch(FileNotFoundException e) {
            // squash
        }
        catch(IOException e) {
            // closing failed, the file still exists
        }
        return exists;
    }
    
    /// @return true if deletion succeeded, false otherwise  
    public static boolean deleteFile(String path) {
        File f = new File(path);
        if(!f.isAbsolute()) {
            f = new File(appDir.toString(), path);
        }
        return f.delete();
    }
    
    public static long lastModified(String path) {
        File f = new File(path);
        if(!f.isAbsolute()) {
            f = new File(appDir.toString(), path);
        }
        // Missing files report 0.
        return f.exists() ? f.lastModified() : 0;
    }
    
    public static String addBakSuffix(String lastFullFilePath) {
        // append ".bak" unless the path already contains it
        if(-1 == lastFullFilePath.lastIndexOf(".bak")) {
            lastFullFilePath = lastFullFilePath + ".bak";
        }
        return lastFullFilePath;
    }
    
    public static String stripBakSuffix(String fullMapPath) {
        String noSuffixPath = fullMapPath;
        // Cuts at the last .bak and drops whatever follows it: "map.xml.bak" gives "map.xml",
        // while "a.bak.xml" gives "a".
        int suffixIndex = noSuffixPath.lastIndexOf(".bak");
        if (suffixIndex != -1) {
            noSuffixPath = noSuffixPath.substring(0, suffixIndex);
        }
        return noSuffixPath;
    }
    
    public static String addHstrSuffix(String fullMapPath) {
        String suffixFullPath = "";
        // Inserts .hstr before the first dot of the last path segment: for "/x/garden.xml", begin
        // points at "g", end is 6, and the result is "/x/garden.hstr.xml"; "a.b.xml" becomes
        // "a.hstr.b.xml". With no slash, begin is 0.
        int begin = fullMapPath.lastIndexOf("/") + 1;
        int end = fullMapPath.substring(begin).indexOf(".");

        // in unlikely case that there's no ".", don't cry, just use the entire path
        int index = end == -1 ? fullMapPath.length() : begin + end;
        suffixFullPath = fullMapPath.substring(0, index) + ".hstr" + fullMapPath.substring(index);
        return suffixFullPath;
    }
    
    public static boolean saveBitmapPixels(int[] pixels, int width, int height, String path) {
        // The relative path resolves to an InnerGarden subfolder inside appDir, the same folder
        // deleteInnerGardenFile() deletes from.
        FileOutputStream out = openOutputStream("InnerGarden" + File.separator + path);
        boolean success = false;
        if(null == out) {
        }
        else {
            // pixels must hold at least width*height ARGB colours, row by row, or createBitmap
            // throws.
            Bitmap screenshot = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Quality 100 has no effect on lossless PNG; success reflects compress() only, since a
            // failed close() is just printed.
            success = screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream out = openOutputStream("InnerGarden" + File.separator + path);
        boolean success = false;
        if(null == out) {
        }
        else {
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    
    public static void deleteInnerGardenFile(String fileName) {
        File f = new File(appDir, "InnerGarden");
        f = new File(f, fileName);
        f.delete();
    }
    
    /**
     * Static fields initialise top to bottom, so appDir must stay declared before enabled, whose
     * init() call reads it.
     */
    private static final File storageRoot = Environment.getExternalStorageDirectory();

    // app directory on external storage
    public static final File appDir = new File(storageRoot + File.separator + "InnerGarden");
    
    // re-evaluated by refresh()
    private static boolean enabled = init();
}
