/*
 * JunkAdapter delegates its row views here; each call reuses the given row when there is one,
 * fills it from the group or item, and attaches fresh click listeners so a recycled row acts on
 * its current data. Group taps become messages to the host's presenter; check taps go to listener
 * classes given the adapter.
 */
package app.cleaner;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.barakkang564.swift.clean.R;

/**
 * Makes JunkAdapter's rows: a group shows its icon, title, size (a progress while scanning) and
 * check; an item its title, size and check.
 */
public class JunkRenderer {

    private final LayoutInflater inflater;

    public JunkRenderer(Context context) {
        inflater = LayoutInflater.from(context);
    }

    View groupView(JunkAdapter adapter, Host host, int position, boolean expanded, View row, ViewGroup parent) {
        if (row == null) {
            // Inflated with the parent for layout parameters but not attached, as the list
            // attaches rows itself.
            row = inflater.inflate(R.layout.junk_group_item, parent, false);
        }
        JunkGroup group = adapter.getGroup(position);
        ((ImageView) row.findViewById(R.id.iv_group_icon)).setImageResource(group.getIcon());
        ((TextView) row.findViewById(R.id.tv_name)).setText(group.getTitle());
        ((TextView) row.findViewById(R.id.tv_size)).setText(group.getSize());
        // The size text and the progress bar are never visible together.
        row.findViewById(R.id.tv_size).setVisibility(group.isScanning() ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.pb_scanning).setVisibility(group.isScanning() ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.iv_select).setSelected(group.isChecked());
        row.findViewById(R.id.iv_select).setOnClickListener(new GroupSelectListener(adapter, group, position));
        row.setOnClickListener(v -> {
            Message message = Message.obtain();
            message.what = R.id.msg_app_junk_list_group_click;
            // expanded and position are captured when the row is bound, so the message reports the
            // state at that time.
            message.obj = new GroupClickEvent(expanded, position);
            host.sendMessage(message);
        });
        return row;
    }

    View childView(JunkAdapter adapter, JunkItem item, View row, ViewGroup parent) {
        if (row == null) {
            row = inflater.inflate(R.layout.junk_child_item, parent, false);
            JunkAdapter.ChildHolder holder = new JunkAdapter.ChildHolder();
            holder.checkBox = row.findViewById(R.id.iv_select);
            // The holder is made only when a row is inflated; reused rows already carry it in
            // their tag.
            row.setTag(holder);
        }
        JunkAdapter.ChildHolder holder = (JunkAdapter.ChildHolder) row.getTag();
        ((TextView) row.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.tv_size)).setText(SizeFormatter.format(item.getSize()));
        holder.checkBox.setSelected(item.isChecked());
        holder.checkBox.setOnClickListener(new ChildSelectListener(adapter, item, holder));
        row.setOnClickListener(new EmptyClickListener(adapter));
        return row;
    }
}
