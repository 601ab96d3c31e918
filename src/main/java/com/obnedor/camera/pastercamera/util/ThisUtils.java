package com.obnedor.camera.pastercamera.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.muzhi.camerasdk.library.filter.util.ImageFilterTools;
import com.obnedor.camera.pastercamera.R;
import com.obnedor.camera.pastercamera.entity.FilterModel;
import com.obnedor.camera.pastercamera.entity.PictureModel;

import java.util.ArrayList;
import java.util.List;

public class ThisUtils {
    public interface LoadPictureCallback {
        void callback(ArrayList<PictureModel> list);
    }

    /**
     * Reads the device's images from MediaStore, newest first, and hands them to the callback on
     * the calling thread (a worker thread: the query blocks).
     */
    public static void loadPictures(Context context, LoadPictureCallback callback) {
        ArrayList<PictureModel> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    PictureModel model = new PictureModel();
                    model.setPath(cursor.getString(column));
                    list.add(model);
                }
            }
        }
        callback.callback(list);
    }

    /**
     * The editor's filter list: one row per FilterType, names in the enum's order.
     */
    public static List<FilterModel> getEffectList() {
        String[] names = {"原图", "黑白", "怀旧", "反色", "暖色", "冷色"};
        List<FilterModel> list = new ArrayList<>();
        for (ImageFilterTools.FilterType type : ImageFilterTools.FilterType.values()) {
            list.add(new FilterModel(R.mipmap.icon_default, names[type.ordinal()], type));
        }
        return list;
    }
}
