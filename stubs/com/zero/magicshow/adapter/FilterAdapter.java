// Stand-in for MagicShow's FilterAdapter, which no registry serves: only what this app calls.
package com.zero.magicshow.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/** One item per filter type, showing its name; a tap reports that type to the listener. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final Context context;
    private final MagicFilterType[] filters;
    private onFilterChangeListener listener;

    public FilterAdapter(Context context, MagicFilterType[] filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setOnFilterChangeListener(onFilterChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MagicFilterType type = filters[position];
        // This stub shows each filter only as its enum constant name in plain text, without the
        // thumbnail picture and the highlight of the selected item that the library's filter item
        // shows.
        holder.text.setText(type.name());
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterChanged(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    public interface onFilterChangeListener {
        void onFilterChanged(MagicFilterType filterType);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
