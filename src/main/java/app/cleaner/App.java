package app.cleaner;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import net.barakkang564.swift.clean.R;

/**
 * The application: it owns the scanners and settings, keeps the live hosts, and delivers app-wide
 * messages and scanner events to their presenters, newest host first.
 */
public class App extends Application {

    private static App instance;
    private final List<Host> hosts = new ArrayList<>();
    private Handler handler;
    private Scanner scanner;
    private JunkScanner junkScanner;
    private final AccessibilityController accessibilityController = new AccessibilityController();
    private Settings settings;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        handler = new Handler(Looper.getMainLooper(), this::deliver);
        scanner = new Scanner();
        junkScanner = new JunkScanner();
        settings = new Settings();
    }

    public Scanner getScanner() {
        return scanner;
    }

    public JunkScanner getJunkScanner() {
        return junkScanner;
    }

    public AccessibilityController getAccessibilityController() {
        return accessibilityController;
    }

    public AdManager getAdManager() {
        return AdManager.getInstance();
    }

    public Settings getSettings() {
        return settings;
    }

    public TriggerManager getTriggerManager() {
        return TriggerManager.getInstance();
    }

    public void logEvent(String category, String action, String label) {
        Tracker.getInstance().track(category, action, label);
    }

    void addHost(Host host) {
        hosts.add(host);
    }

    void removeHost(Host host) {
        hosts.remove(host);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * The interval message clears the Prefs flag it names; any other message goes to the hosts'
     * presenters until one marks it with msg_mob_message_end.
     */
    private boolean deliver(Message msg) {
        if (msg.what == R.id.msg_app_main_func_interval) {
            Prefs.getInstance().putBoolean((String) msg.obj, false);
            return true;
        }
        for (int i = hosts.size() - 1; i >= 0 && msg.arg1 != R.id.msg_mob_message_end; i--) {
            hosts.get(i).presenter.onMessage(msg);
        }
        return true;
    }

    /**
     * Hands an event to the hosts' presenters on the main thread until one handles it.
     */
    public void dispatch(Event event, EventSource source, Object data) {
        handler.post(() -> {
            for (int i = hosts.size() - 1; i >= 0 && !event.isHandled(); i--) {
                hosts.get(i).presenter.onEvent(event, source, data);
            }
        });
    }
}
