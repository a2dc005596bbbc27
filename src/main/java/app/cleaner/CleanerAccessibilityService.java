/*
 * While the app's AccessibilityController is active, reacts to events from the Settings package by
 * searching the active window for a node whose text equals Settings' own clear-cache label,
 * clicking it and pressing back. On connect it posts a message through App so the live hosts'
 * presenters learn the service is running.
 */
package app.cleaner;

import android.accessibilityservice.AccessibilityService;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Message;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import net.barakkang564.swift.clean.R;

/**
 * Clears app caches in the Settings app for the junk screen: while the controller is active, it
 * clicks Settings' clear-cache button in the window shown and goes back.
 */
public class CleanerAccessibilityService extends AccessibilityService {

    private static final String SETTINGS = "com.android.settings";

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Message message = Message.obtain();
        message.what = R.id.msg_app_accessibility_service_enable;
        ((App) getApplication()).sendMessage(message);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events while inactive or from another package are ignored; String.valueOf turns a null
        // package name into the text "null" rather than throwing.
        if (!((App) getApplication()).getAccessibilityController().isActive()
                || !SETTINGS.equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        // Read from Settings' resources on each event, so the label matches that device's
        // language.
        String label = clearCacheLabel();
        AccessibilityNodeInfo button = label == null ? null : find(getRootInActiveWindow(), label);
        if (button != null) {
            button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            // Back leaves the Settings page after the click; nothing is done when the button is
            // not in this window.
            performGlobalAction(GLOBAL_ACTION_BACK);
        }
    }

    /** Settings' own text for its clear-cache button, or null. */
    private String clearCacheLabel() {
        try {
            Resources resources = getPackageManager().getResourcesForApplication(SETTINGS);
            int id = resources.getIdentifier("clear_cache_btn_text", "string", SETTINGS);
            // getIdentifier returns 0 when Settings has no such string, so a missing resource
            // yields null just as a missing package does.
            return id == 0 ? null : resources.getString(id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String text) {
        // Depth-first with children in order: the first node whose text equals the label wins, and
        // the node itself is checked before its children.
        if (node == null || text.contentEquals(String.valueOf(node.getText()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }
}
