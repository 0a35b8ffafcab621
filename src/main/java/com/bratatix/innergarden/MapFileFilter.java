/*
 * Accepts .xml names only, except history files whose names contain .hstr., as made by
 * FileStorage.addHstrSuffix.
 */
package com.bratatix.innergarden;

import java.io.File;
import java.io.FilenameFilter;

final class MapFileFilter implements FilenameFilter 
{
    @Override
    public final boolean accept(File dir, String filename)
    {
        boolean act = !filename.contains(".hstr.");
        act = act && filename.endsWith(".xml");
        return act;
    }
}
