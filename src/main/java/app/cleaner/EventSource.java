package app.cleaner;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * What sends events: it does its work on its own background thread and hands each event to the
 * app with itself as the source.
 */
public abstract class EventSource {

    private Handler worker;

    protected synchronized void work(Runnable task) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread(getClass().getSimpleName());
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.post(task);
    }

    protected void dispatch(Event event, Object data) {
        App.getInstance().dispatch(event, this, data);
    }
}
