/*
 * Shows a list of drawable resource ids as images and paints the row at the chosen position orange
 * and every other row white. Callers move the highlight with updateCheck, which redraws the old
 * row and the new row.
 */
package com.obnedor.camera.pastercamera.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obnedor.camera.pastercamera.R;

import java.util.ArrayList;

public class CamarebgAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Starts at -1, which matches no row, so nothing is highlighted until updateCheck is first
     * called.
     */
    private int currentCheck = -1;
    public CamarebgAdpter(ArrayList<Integer> data) {
        super(R.layout.item_imageview, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item,item);
        if(currentCheck==getItemPosition(item)){
            holder.setBackgroundColor(R.id.rl_item, Color.parseColor("#FF8000"));
        }else{
            holder.setBackgroundColor(R.id.rl_item,Color.WHITE);
        }
    }

    public void updateCheck(int position) {
        notifyItemChanged(currentCheck);
        currentCheck = position;
        notifyItemChanged(currentCheck);
    }
}
