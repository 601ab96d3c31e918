/*
 * Binds each filter's icon and name into a row and highlights the selected row in orange.
 * updateCheck moves the selection by redrawing only the previously selected row and the newly
 * selected one.
 */
package com.obnedor.camera.pastercamera.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obnedor.camera.pastercamera.R;
import com.obnedor.camera.pastercamera.entity.FilterModel;

import java.util.List;

public class FilterPictureAdapter extends BaseQuickAdapter<FilterModel, BaseViewHolder> {
    /**
     * Starts at 0, so the first filter shows as selected before any tap.
     */
    private int currentCheck = 0;
    public FilterPictureAdapter(List<FilterModel> data) {
        super(R.layout.item_picture_filter, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterModel item) {
        holder.setImageResource(R.id.iv_item,item.getIconId());
        holder.setText(R.id.tv_item,item.getName());
        if(currentCheck==getItemPosition(item)){
            holder.setBackgroundColor(R.id.ll_item, Color.parseColor("#FF8000"));
        }else{
            holder.setBackgroundColor(R.id.ll_item,Color.WHITE);
        }
    }

    public void updateCheck(int position) {
        // The old position is saved first because the field is overwritten before both rows are
        // refreshed; moving from 2 to 5, for example, redraws rows 2 and 5.
        int prePos = currentCheck;
        currentCheck = position;
        notifyItemChanged(prePos);
        notifyItemChanged(currentCheck);
    }
}
