// Stand-in for MagicShow's Constants, which no registry serves: only what this app calls.
package com.zero.magicshow.common.utils;

import android.os.Environment;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    /** The filters that the filter page lists. */
    public static MagicFilterType[] FILTER_TYPES = MagicFilterType.values();
    /** Folder for saved pictures; ends with a separator. */
    public static String filePath = Environment.getExternalStorageDirectory() + "/PasterCamera/";
}
