/*
 * Wraps one file path as a Parcelable so it can travel in an Intent extra. writeToParcel and the
 * Parcel constructor must handle the same single string in the same order, and a null path
 * survives the trip.
 */
package com.obnedor.camera.pastercamera.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * One picture on the device, by its file path. Travels between screens as a Parcelable extra.
 */
public class PictureModel implements Parcelable {
    private String path;

    public PictureModel() {
    }

    protected PictureModel(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void printModel() {
        Log.i("PictureModel", "path: " + path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    /**
     * Android rebuilds the model through this public static field, which it finds by the name
     * CREATOR.
     */
    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };
}
