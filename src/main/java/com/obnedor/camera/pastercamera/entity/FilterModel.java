package com.obnedor.camera.pastercamera.entity;

import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;

/**
 * One row of the editor's filter list: its icon, its name and the filter it applies.
 */
public class FilterModel {
    private final int iconId;
    private final String name;
    private final ImageFilterTools.FilterType filterType;

    public FilterModel(int iconId, String name, ImageFilterTools.FilterType filterType) {
        this.iconId = iconId;
        this.name = name;
        this.filterType = filterType;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public ImageFilterTools.FilterType getFilterType() {
        return filterType;
    }
}
