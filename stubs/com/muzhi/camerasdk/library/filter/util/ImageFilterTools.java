// Stand-in for CameraSDK's ImageFilterTools, which no registry serves: only what this app calls.
package com.muzhi.camerasdk.library.filter.util;

public class ImageFilterTools {

    /** Picture filters; NORMAL means no filter. */
    public enum FilterType { NORMAL, GRAY, SEPIA, INVERT, WARM, COOL }
}
