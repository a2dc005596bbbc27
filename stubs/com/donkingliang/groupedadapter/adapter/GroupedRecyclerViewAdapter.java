/*
 * Maps flat RecyclerView positions to header, child and footer rows by walking the groups from the
 * start on every call, then hands inflation and binding to the subclass's layout and bind methods.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Stand-in for the grouped-adapter library, which no registry here serves; written from this
 * app's calls. A RecyclerView adapter whose rows are, group by group, an optional header, the
 * group's children and an optional footer.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_FOOTER = 3;

    protected Context mContext;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += rowsOf(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] row = locate(position);
        if (row[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, row[1]);
        } else if (row[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, row[1]);
        } else {
            // This stub wires a click listener only on child rows, unlike the library, which also
            // offers header and footer click listeners.
            if (onChildClickListener != null) {
                holder.itemView.setOnClickListener(
                        v -> onChildClickListener.onChildClick(this, holder, row[1], row[2]));
            }
            onBindChildViewHolder(holder, row[1], row[2]);
        }
    }

    private int rowsOf(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** The row's type, group and child index. */
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (position >= rowsOf(group)) {
                position -= rowsOf(group);
                continue;
            }
            if (hasHeader(group) && position-- == 0) {
                return new int[] {TYPE_HEADER, group, -1};
            }
            if (position < getChildrenCount(group)) {
                return new int[] {TYPE_CHILD, group, position};
            }
            return new int[] {TYPE_FOOTER, group, -1};
        }
        throw new IndexOutOfBoundsException("row " + position);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
