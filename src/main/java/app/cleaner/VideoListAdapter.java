/*
 * Adapter for the recorded-video list, drawn as one group with a header, one row per VideoItem and
 * a footer. Each row shows a thumbnail, name, date and size read from the file on disk. A tap on a
 * row's checkbox toggles that item and a tap on the header toggles all, each then notifying the
 * host with msg_app_video_list_adapter_options, which VideoPresenter turns into a delete-button
 * update. selectedPaths mirrors the items' flags and is what VideoDeleteListener sends for
 * deletion, and removeItems drops the deleted rows afterwards.
 */
package app.cleaner;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.io.File;
import java.text.DateFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.barakkang564.swift.clean.R;

public class VideoListAdapter extends GroupedRecyclerViewAdapter {

    private List<VideoItem> items;
    private Host host;
    /**
     * The selected items' paths, kept by select-all and by each row's toggle.
     */
    private HashSet<String> selectedPaths;
    /**
     * Flips on each header toggle and is reset only when a header bind finds nothing selected.
     */
    private boolean allSelected;
    /**
     * One group, so VideoView can index getItems() with childPosition directly.
     */
    private final int type = 1;

    public VideoListAdapter(Host host, List<VideoItem> items) {
        super(host);
        allSelected = false;
        this.host = host;
        this.items = items;
        this.selectedPaths = new HashSet<>();
    }

    @Override
    public int getGroupCount() {
        return type;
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
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Sizes are read with File.length at bind time, so a file no longer on disk adds 0.
        long size = 0;
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                String videosPath = items.get(i).getPath();
                size = size + new File(videosPath).length();
                count++;
            }
        }

        ImageView checkImageView = holder.get(R.id.iv_all_select);
        // Example: 4 items with 2 selected leave the checkbox unselected but enabled and show
        // their combined size; 0 selected blanks the size and resets allSelected.
        if (items.size() == count && count != 0) {
            checkImageView.setSelected(true);
            checkImageView.setEnabled(false);
            holder.setText(R.id.tv_video_size, SizeFormatter.format(size).toString());
        } else if (count != items.size() && count != 0) {
            checkImageView.setSelected(false);
            checkImageView.setEnabled(true);
            holder.setText(R.id.tv_video_size, SizeFormatter.format(size).toString());
        } else {
            checkImageView.setSelected(false);
            checkImageView.setEnabled(false);
            holder.setText(R.id.tv_video_size, "");
            allSelected = false;
        }

        holder.setText(R.id.tv_title, ResourceUtils.getString(mContext, R.string.recorded_video));
        holder.get(R.id.rl_video_top).setOnClickListener(v -> onSelectAllClick(v));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final VideoItem item = items.get(childPosition);
        File file = new File(item.getPath());
        // The thumbnail is loaded from the file with the loader's default options into the row
        // icon.
        ImageLoader.with(mContext)
                .load(file)
                .applyDefaultOptions()
                .into((ImageView) holder.get(R.id.icon_image));

        holder.setText(R.id.tv_name, file.getName());
        // Formats the file's last-modified time with the device locale's short date and time
        // style.
        holder.setText(R.id.tv_date,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault())
                        .format(file.lastModified()));
        holder.setText(R.id.tv_size, SizeFormatter.format(file.length()).toString());
        holder.get(R.id.iv_select).setSelected(item.isSelected());
        // Only the checkbox toggles selection; for the rest of the row, VideoView registers as
        // child click listener and opens the file.
        holder.get(R.id.iv_select).setOnClickListener(v -> onItemSelectClick(item, v));
    }

    private void onSelectAllClick(View v) {
        if (SelectionUtils.hasItems(items)) {
            toggleSelectAll();
            SelectionUtils.notifySelectAll(host, R.id.msg_app_video_list_adapter_options, allSelected);
        }
    }

    private void toggleItem(VideoItem item) {
        item.setSelected(!item.isSelected());
        // Set membership follows the new flag, so toggling twice restores both the flag and the
        // set.
        if (item.isSelected()) {
            selectedPaths.add(item.getPath());
        } else {
            selectedPaths.remove(item.getPath());
        }
        notifyDataChanged();
    }

    private void onItemSelectClick(VideoItem item, View v) {
        toggleItem(item);
        SelectionUtils.notifySelection(host, R.id.msg_app_video_list_adapter_options, selectedPaths, items);
    }

    private void toggleSelectAll() {
        // Clearing first keeps the set equal to the flags: select-all refills it with every path,
        // deselect-all leaves it empty.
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

    public List<VideoItem> getItems() {
        return items;
    }

    /**
     * Removes every item whose path is in deletedPaths, then drops the remembered selection and
     * redraws. An empty deletedPaths only clears the selection.
     */
    public void removeItems(HashSet<String> deletedPaths) {
        // Matching is by path string equality; deleted paths not found in the list are ignored.
        Iterator<String> paths = deletedPaths.iterator();
        while (paths.hasNext()) {
            String path = paths.next();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getPath().equals(path)) {
                    items.remove(i);
                }
            }
        }
        selectedPaths.clear();
        notifyDataChanged();
    }

    /**
     * Returns the field itself, which VideoDeleteListener hands to the presenter for deletion.
     */
    public HashSet<String> getSelectedPaths() {
        return selectedPaths;
    }
}
