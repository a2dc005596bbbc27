/*
 * Each activity subclass supplies a view and presenter; onCreate links them, registers the
 * activity with App so it receives app-wide messages and events, and builds the view before the
 * presenter loads data. Life-cycle calls and the activity's own main-thread messages are forwarded
 * to the presenter, and onDestroy unregisters it.
 */
package app.cleaner;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base activity: each screen names its view and presenter; this joins them, shows the view and
 * forwards the life cycle and its own messages to the presenter.
 */
public abstract class Host extends Activity {

    protected BaseView view;
    protected BasePresenter presenter;
    /**
     * Messages sent through this handler reach only this host's presenter, unlike App's, which
     * walks every live host.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        presenter.onMessage(msg);
        return true;
    });

    protected abstract BaseView createView();

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).addHost(this);
        view = createView();
        presenter = createPresenter();
        // Linking both ways before any hook runs lets each side call the other from its onCreate.
        view.presenter = presenter;
        presenter.view = view;
        setContentView(view);
        // initViews receives the root returned by createView for this activity.
        view.initViews(view.createView(this));
        view.onCreate();
        presenter.onCreate();
        presenter.loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        presenter.onDestroy();
        ((App) getApplication()).removeHost(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    public void sendMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void cleanUp() {
        // A null token removes every pending message and posted runnable on this host's handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** Called once the splash interstitial is over; screens that wait for it override this. */
    public void onInterstitialFinished() {
    }
}
