/*
 * Base for a screen's logic: Host constructs it, then sets view and drives the empty life-cycle
 * hooks, while Host and App route messages and scanner events into onMessage and onEvent.
 */
package app.cleaner;

import android.content.Intent;
import android.os.Message;

/**
 * A screen's logic: it gets the host's life cycle, its messages and the scanners' events.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected App app;
    protected V view;
    private final Host host;

    public BasePresenter(Host host) {
        this.host = host;
        // The cast needs the application to be App; view stays null until Host links it after
        // construction.
        app = (App) host.getApplication();
    }

    public Host getHost() {
        return host;
    }

    public void onCreate() {
    }

    public void loadData() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onMessage(Message msg) {
    }

    public void onEvent(Event event, EventSource source, Object data) {
    }
}
