/*
 * Shows pictures as square thumbnails sized to a third of the screen width, loading each file path
 * with Glide. One position at a time can be marked: its overlay frame is shown and every other one
 * is hidden. updateCheck moves that mark and getCheckPosition reports it.
 */
package com.obnedor.camera.pastercamera.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obnedor.camera.pastercamera.R;
import com.obnedor.camera.pastercamera.entity.PictureModel;
import com.obnedor.camera.pastercamera.util.Utils;

import java.util.List;

public class PicturesPickerAdapter extends BaseQuickAdapter<PictureModel, BaseViewHolder> {
    /**
     * -1 means no picture is marked; getCheckPosition returns it until updateCheck is called.
     */
    private int mCheckPosition = -1;

    public PicturesPickerAdapter(List<PictureModel> list) {
        super(R.layout.item_pictures_picker, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PictureModel item) {
        ImageView iv = holder.getView(R.id.iv_item);
        View fl = holder.getView(R.id.fl_item);
        // On a screen 1080 px wide, each cell becomes 360 px square.
        int w = Utils.getScreenWidth(getContext()) / 3;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = w;
        lp.height = w;
        iv.setLayoutParams(lp);
        // The same layout params object goes to the overlay frame, so the overlay covers exactly
        // the image's square.
        fl.setLayoutParams(lp);
        Glide.with(getContext())
                .load(item.getPath())
                .placeholder(R.mipmap.icon_default)
                .into(iv);

        int position = getItemPosition(item);
        if (position == mCheckPosition) {
            fl.setVisibility(View.VISIBLE);
        } else {
            fl.setVisibility(View.GONE);
        }
    }

    public void updateCheck(int position) {
        notifyItemChanged(mCheckPosition);
        mCheckPosition = position;
        notifyItemChanged(mCheckPosition);
    }

    public int getCheckPosition() {
        return mCheckPosition;
    }
}
