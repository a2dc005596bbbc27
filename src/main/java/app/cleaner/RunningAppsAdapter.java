/*
 * Adapter for the running-process list, drawn as one group with a header, one row per ProcessItem
 * and a footer. Selection lives on the items' own flags and is mirrored in selectedPackages. A row
 * tap toggles one item and a header tap toggles all, each then notifying the host with
 * msg_app_ram_adapter_options. Every header bind recounts the selection and sends its rounded size
 * as msg_app_ram_select_size, which MemoryPresenter turns into a view state 3 update.
 */
package app.cleaner;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;

import net.barakkang564.swift.clean.R;

public class RunningAppsAdapter extends GroupedRecyclerViewAdapter {
    private List<ProcessItem> items;
    private Host host;
    /**
     * The selected rows' packages, kept by toggleSelectAll and by each row's toggle.
     */
    private HashSet<String> selectedPackages;
    /**
     * Flips on each header toggle and is reset only when a header bind finds nothing selected;
     * single-row toggles leave it as it is.
     */
    private boolean selectAll;
    /**
     * One group, so every childPosition indexes items directly.
     */
    private final int type = 1;

    public RunningAppsAdapter(Host host, List<ProcessItem> items) {
        super(host);
        this.host = host;
        this.items = items;
        this.selectedPackages = new HashSet<>();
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
        return R.layout.app_running_process_groups;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.app_common_footer_item;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.app_running_process_groups_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Recounted on every bind from the items' flags, not from selectedPackages.
        long size = 0;
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                size = size + items.get(i).getMemorySize();
                count++;
            }
        }
        ImageView checkImageView = holder.get(R.id.iv_all_select);
        // Checkbox rules: all selected means selected and disabled; some selected means unselected
        // and enabled; none selected, or an empty list, means unselected and disabled, and the
        // select-all flag cleared.
        if (items.size() == count && count != 0) {
            checkImageView.setSelected(true);
            checkImageView.setEnabled(false);
        } else if (count != items.size() && count != 0) {
            checkImageView.setSelected(false);
            checkImageView.setEnabled(true);

        } else {
            checkImageView.setSelected(false);
            checkImageView.setEnabled(false);
            selectAll = false;
        }
        // Example: two selected processes of 1,048,576 and 2,097,152 give 3,145,728, which becomes
        // 3.0 after two-place half-up rounding.
        double p = size / 1024.0 / 1024.0;
        BigDecimal decimal = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP);
        double selectedSize = decimal.doubleValue();
        // A message goes out on every header bind, including the redraw that follows each toggle's
        // notifyDataChanged.
        Message message = Message.obtain();
        message.what = R.id.msg_app_ram_select_size;
        message.obj = new MemorySize(selectedSize);
        host.sendMessage(message);

        holder.setText(R.id.tv_process_title, ResourceUtils.getString(mContext, R.string.ram_running_apps));
        holder.setText(R.id.tv_process_number, count + "");
        // The click target is the whole header layout, so the checkbox's disabled state does not
        // stop the tap.
        holder.get(R.id.layout_root).setOnClickListener(v -> onHeaderClick(v));

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ProcessItem item = items.get(childPosition);
        double mem = item.getMemorySize();
        // Same two-place rounding; the double's string form drops trailing zeros, so 2,097,152
        // shows as 2.0MB.
        double p = mem / 1024.0 / 1024.0;
        BigDecimal decimal = new BigDecimal(p).setScale(2, BigDecimal.ROUND_HALF_UP);
        double pross_size = decimal.doubleValue();
        holder.get(R.id.iv_select).setSelected(item.isSelected());
        holder.setText(R.id.tv_process_number, pross_size + "MB");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_packname, item.getPackageName());
        holder.setImageDrawable(R.id.iv_process_icon, item.getIcon());
        holder.get(R.id.rl_process_child_item).setOnClickListener(v -> onChildItemClick(item, v));
    }

    private void onHeaderClick(View v) {
        if (SelectionUtils.hasItems(items)) {
            toggleSelectAll();
            SelectionUtils.notifySelectAll(host, R.id.msg_app_ram_adapter_options, selectAll);
        }
    }

    public void toggleSelectAll() {
        // The set is rebuilt from scratch so it matches the flags after a toggle: select-all
        // refills it with every package, deselect-all leaves it empty.
        selectedPackages.clear();
        // Example: after select-all and one row deselected, selectAll is still true, so the next
        // header tap clears every row instead of reselecting.
        selectAll = !selectAll;
        if (selectAll) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(true);
                selectedPackages.add(items.get(i).getPackageName());
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
        }
        notifyDataChanged();
    }

    public void toggleProcess(ProcessItem processItem) {
        // Set membership follows the new flag, so toggling twice restores both the flag and the
        // set.
        processItem.setSelected(!processItem.isSelected());
        if (processItem.isSelected()) {
            selectedPackages.add(processItem.getPackageName());
        } else {
            selectedPackages.remove(processItem.getPackageName());
        }
        notifyDataChanged();
    }

    private void onChildItemClick(ProcessItem item, View v) {
        toggleProcess(item);
        SelectionUtils.notifySelection(host, R.id.msg_app_ram_adapter_options, selectedPackages, items);
    }

    /**
     * Returns the field itself, so callers see later toggles.
     */
    public HashSet<String> getSelectedPackages() {
        return selectedPackages;
    }
}
