/*
 * Backs an expandable list with JunkGroup entries holding JunkItem children; JunkRenderer builds
 * the rows and is given this adapter so its listeners can call back. Scan progress arrives through
 * onGroupScanned, setGroupSize and setScanResult, reset prepares for a new scan, and the checked
 * bytes are totalled and sent to the host's presenter as a ComputeSizeEvent.
 */
package app.cleaner;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import java.util.List;

import net.barakkang564.swift.clean.R;

/**
 * The junk groups and their items; rows come from JunkRenderer. Checking changes the selected
 * size, which is sent to the host.
 */
public class JunkAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list is kept, not copied, and getGroups returns it, so outside changes show
     * after the next notifyDataSetChanged.
     */
    final List<JunkGroup> groups;
    private final Host host;
    private final JunkRenderer renderer;

    public JunkAdapter(Host host, List<JunkGroup> groups) {
        this.host = host;
        this.groups = groups;
        renderer = new JunkRenderer(host);
    }

    public List<JunkGroup> getGroups() {
        return groups;
    }

    /** The checked items' bytes. */
    public long getSelectedSize() {
        long size = 0;
        for (JunkGroup group : groups) {
            for (JunkItem item : group.getChildren()) {
                // Example: checked items of 100 and 50 bytes and an unchecked one of 30 give 150.
                size += item.isChecked() ? item.getSize() : 0;
            }
        }
        return size;
    }

    public void computeSelectedSize() {
        long size = getSelectedSize();
        Message message = Message.obtain();
        message.what = R.id.msg_app_junk_list_compute_size;
        message.obj = new ComputeSizeEvent(SizeFormatter.format(size), size);
        // Goes through the host's main-thread handler, so only that host's presenter gets it under
        // msg_app_junk_list_compute_size.
        host.sendMessage(message);
    }

    public void onGroupScanned(int group) {
        groups.get(group).setScanning(false);
        notifyDataSetChanged();
    }

    public void setGroupSize(int group, String size) {
        groups.get(group).setSize(size);
        notifyDataSetChanged();
    }

    public void setScanResult(ScanResult result) {
        for (int i = 0; i < groups.size(); i++) {
            // Child list i comes from the result's list i, so groups must be in the same order as
            // the result's lists.
            groups.get(i).setChildren(result.getJunkList(i));
            // Items arrive checked; each takes the check its group has by now.
            for (JunkItem item : groups.get(i).getChildren()) {
                item.setChecked(groups.get(i).isChecked());
            }
        }
        // Recomputed here because replacing the children changes which bytes are checked.
        computeSelectedSize();
        notifyDataSetChanged();
    }

    /** Back to the state a new scan starts from. */
    public void reset() {
        for (JunkGroup group : groups) {
            // Each group becomes checked and scanning with an empty size, and its current children
            // list is cleared in place.
            group.setChecked(true).setScanning(true).setSize("").getChildren().clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public JunkGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JunkItem getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChild(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not rely on them
        // across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return renderer.groupView(this, host, groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return renderer.childView(this, getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Kept in a row's tag so a reused child row finds its check box without another lookup.
     */
    static class ChildHolder {
        ImageView checkBox;
    }
}
