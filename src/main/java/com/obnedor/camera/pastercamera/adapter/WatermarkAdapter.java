/*
 * Shows watermark images from drawable resource ids and, on a tap, decodes the tapped image into a
 * Bitmap and hands it to the registered Listener. The image shown comes from the adapter's data,
 * while the decoded one is read from the bitmaps list at the same position. Both are the same list
 * unless setBitmaps replaces it.
 */
package com.obnedor.camera.pastercamera.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obnedor.camera.pastercamera.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WatermarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private Listener listener;

    private final SimpleDateFormat sdf;
    private Calendar calendar;

    private List<Integer> bitmaps;

    public void setBitmaps(List<Integer> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public WatermarkAdapter(List<Integer> bitmaps) {
        super(R.layout.item_watermark, bitmaps);
        this.bitmaps = bitmaps;
        sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        int position = getItemPosition(item);
        int viewType = getDefItemViewType(position);
        // The click handler is set on every bind and keeps the position found at bind time; with
        // no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), bitmaps.get(position));
                listener.onItemClick(bitmap);
            }
        });
        holder.setImageResource(R.id.iv_item, item);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onItemClick(Bitmap bitmap);
    }
}
