/*
 * Caches each id's view after its first lookup so the setters reuse it; this stub offers only two
 * setters.
 */
package com.donkingliang.groupedadapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for the grouped-adapter library's holder, written from this app's calls: finds a row's
 * views by id, once each.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = get(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageDrawable(int id, Drawable drawable) {
        ImageView view = get(id);
        view.setImageDrawable(drawable);
        return this;
    }
}
