/*
 * Shows audio files as one grouped RecyclerView list with a header, one row per AudioItem and an
 * empty footer, and tracks which rows are selected. Each toggle updates the item's flag and
 * selectedPaths together, then calls notifyDataChanged so the header recounts from the flags. Row
 * and header clicks go to the host through SelectionUtils under one message id. removeItems then
 * drops deleted paths from the list.
 */
package app.cleaner;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.io.File;
import java.text.DateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.barakkang564.swift.clean.R;

/**
 * A single group: a header with select-all and the selected total, one child per audio item, and a
 * footer. Selection lives in each item's flag, and selectedPaths holds the selected items' paths.
 */
public class AudioListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Kept by reference, so removeItems also shortens the list the caller passed in.
     */
    private List<AudioItem> items;
    private final int viewType = 1;
    /**
     * Filled by toggleItem and toggleSelectAll, and returned live by getSelectedPaths.
     */
    private HashSet<String> selectedPaths;
    private Host host;
    /**
     * False means the next header click selects every item, and true means it clears them. Only
     * the header's none-selected branch resets it.
     */
    private boolean allSelected = false;

    public AudioListAdapter(Host host, List<AudioItem> items) {
        super(host);
        this.host = host;
        this.items = items;
        this.selectedPaths = new HashSet<>();
    }
    @Override
    public int getGroupCount() {
        return 1;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }
    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.app_video_audio_groups;
    }
    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.app_common_footer_item;
    }
    @Override
    public int getChildLayout(int viewType) {
        return R.layout.app_video_audio_list_item;
    }
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // Recomputed from item flags on each bind. Example: 4 items with 2 selected, of 3 MB and 1
        // MB, take the last branch and show 4 MB with the select-all icon enabled.
        long totalSize = 0;
        int selectedNum = 0;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                totalSize += items.get(i).getSize();
                selectedNum += 1;
            }
        }
        ImageView selectAll = (ImageView) holder.get(R.id.iv_all_select);
        if (items.size() == selectedNum && selectedNum != 0) {
            selectAll.setSelected(true);
            selectAll.setEnabled(false);
            holder.setText(R.id.tv_video_size, SizeFormatter.format(totalSize).toString());

        } else if (selectedNum == items.size() || selectedNum == 0) {
            selectAll.setSelected(false);
            selectAll.setEnabled(false);
            holder.setText(R.id.tv_video_size, "");
            allSelected = false;
        } else {
            selectAll.setSelected(false);
            selectAll.setEnabled(true);
            holder.setText(R.id.tv_video_size, SizeFormatter.format(totalSize).toString());
        }

        holder.setText(R.id.tv_title, ResourceUtils.getString(mContext, R.string.recorded_audio));
        holder.get(R.id.rl_video_top).setOnClickListener(v -> onSelectAllClick(v));
    }
    private void onSelectAllClick(View v) {
        if (SelectionUtils.hasItems(items)) {
            toggleSelectAll();
            SelectionUtils.notifySelectAll(host, R.id.msg_app_audio_list_adapter_options, allSelected);
        }
    }

    private void toggleSelectAll() {
        // Cleared first so that a partial set built by row clicks is replaced, not merged.
        // Example: 3 items with 1 selected and allSelected false become 3 selected with 3 paths.
        selectedPaths.clear();
        allSelected = !allSelected;
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(true);
                selectedPaths.add(items.get(i).getPath());
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataChanged();
    }
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // On a file that does not exist, lastModified returns 0, which formats as the epoch in the
        // default time zone.
        AudioItem audioItem = items.get(childPosition);
        File f = new File(audioItem.getPath());

        ImageLoader.with(mContext)
                .load(R.drawable.my_file_audio)
                .applyDefaultOptions()
                .into((ImageView) holder.get(R.id.icon_image));
        holder.setText(R.id.tv_name, audioItem.getTitle() + "_" + audioItem.getSubtitle());
        holder.setText(R.id.tv_date, DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(f.lastModified()));
        holder.setText(R.id.tv_size, SizeFormatter.format(audioItem.getSize()).toString());
        holder.get(R.id.iv_select).setSelected(audioItem.isSelected());
        holder.get(R.id.iv_select).setOnClickListener(v -> onItemClick(audioItem, v));
    }
    private void onItemClick(AudioItem audioItem, View v) {
        // Toggling first means the message carries the updated selectedPaths.
        toggleItem(audioItem);
        SelectionUtils.notifySelection(host, R.id.msg_app_audio_list_adapter_options, selectedPaths, items);
    }
    private void toggleItem(AudioItem audioItem) {
        audioItem.setSelected(!audioItem.isSelected());
        if (audioItem.isSelected()) {
            selectedPaths.add(audioItem.getPath());
        } else {
            selectedPaths.remove(audioItem.getPath());
        }
        notifyDataChanged();
    }
    public List<AudioItem> getItems() {
        return items;
    }
    public HashSet<String> getSelectedPaths() {
        return selectedPaths;
    }
    public void removeItems(HashSet<String> selectedPaths) {
        for (String  path: selectedPaths) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getPath().equals(path)) {
                    items.remove(i);
                }
            }
        }
        // The adapter's own set is cleared whether or not the argument is that same set.
        this.selectedPaths.clear();
        notifyDataChanged();
    }
}
