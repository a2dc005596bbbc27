package app.cleaner;

import android.os.Message;

import java.util.HashSet;
import java.util.List;

/**
 * Tells a host that a list's selection changed: the message carries a ScanResult whose
 * hasSelection() is whether anything is still selected.
 */
public class SelectionUtils {

    public static boolean hasItems(List<?> items) {
        return items != null && !items.isEmpty();
    }

    public static void notifySelectAll(Host host, int what, boolean allSelected) {
        send(host, what, allSelected);
    }

    public static void notifySelection(Host host, int what, HashSet<String> selected,
            List<? extends SelectableItem> items) {
        boolean any = false;
        for (SelectableItem item : items) {
            any |= item.isSelected();
        }
        send(host, what, any);
    }

    private static void send(Host host, int what, boolean selection) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = new ScanResult(selection);
        host.sendMessage(message);
    }
}
