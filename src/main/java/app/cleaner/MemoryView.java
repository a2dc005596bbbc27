/*
 * Shows the memory booster screen and applies the updates its presenter sends by state number.
 * initViews builds the title bar and finds the views, and onCreate titles the bar and loads the
 * button animations. onUpdate fills the list, toggles the boost button, shows the selected size or
 * attaches an advert. Tapping boost kills the selected packages' background processes, stores a
 * flag, sends the app a delayed message and asks the presenter for a new scan, whose result
 * arrives again as state 1.
 */
package app.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.ArrayList;

import net.barakkang564.swift.clean.R;

/**
 * Memory booster screen with a title bar, the running apps, the selected size, an advert and a
 * boost button that is shown only while something is selected.
 */
public class MemoryView extends BaseView<MemoryPresenter> implements View.OnClickListener {

    private TitleBarView titleBar;
    private RecyclerView recyclerView;
    private TextView sizeText;
    private TextView emptyText;
    private TextView boostButton;
    private ViewGroup advertContainer;
    private Animation showAnimation, hideAnimation;
    RunningAppsAdapter adapter;

    public MemoryView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Inflating with this as root attaches the layout to this view and returns it, so rootView
        // is this view itself.
        return LayoutInflater.from(context).inflate(R.layout.activity_memory_booster, this);
    }

    @Override
    public void initViews(View rootView) {
        titleBar = new TitleBarView(getHost());
        ((ViewGroup) rootView.findViewById(R.id.title_bar)).addView(titleBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.m_recyc_view);
        sizeText = (TextView) rootView.findViewById(R.id.tv_selected_size);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_data);
        advertContainer = (ViewGroup) rootView.findViewById(R.id.advert_container);
        boostButton = (TextView) rootView.findViewById(R.id.tv_boost);
        boostButton.setOnClickListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on initViews having run first, since titleBar is created there; the back arrow's
        // clicks reach onClick with the id R.id.back.
        titleBar.setTitle(getString(R.string.ram_memory_boost), R.drawable.icon_arrow_left);
        titleBar.setmBackImageOnClickListener(this);
        titleBar.refresh();
        showAnimation = AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_enter);
        hideAnimation = AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_exit);
    }

    /**
     * 1 lists the scanned processes (null: none could be read), 2 shows or hides the boost button,
     * 3 shows the selected size, 4 shows the advert.
     */
    @Override
    public void onUpdate(int state, Object obj) {
        super.setState(state);
        switch (state) {
            case 1:
                MemoryInfo info = (MemoryInfo) obj;
                // The empty text shows only for a null info; an info with no processes shows an
                // empty list and no text.
                emptyText.setVisibility(info == null ? View.VISIBLE : View.GONE);
                // Each state 1 builds a new layout manager and adapter, so a rescan replaces the
                // whole list and its selection.
                recyclerView.setLayoutManager(new LinearLayoutManager(getHost()));
                adapter = new RunningAppsAdapter(getHost(),
                        info == null ? new ArrayList<>() : info.getProcesses());
                recyclerView.setAdapter(adapter);
                break;
            case 2:
                if (((ScanResult) obj).hasSelection()) {
                    // The visibility checks keep repeated messages with the same selection from
                    // restarting an animation.
                    if (boostButton.getVisibility() == View.GONE) {
                        boostButton.setVisibility(View.VISIBLE);
                        boostButton.startAnimation(showAnimation);
                    }
                } else if (boostButton.getVisibility() == View.VISIBLE) {
                    boostButton.startAnimation(hideAnimation);
                    boostButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The MB value is a double and is formatted by the string resource.
                sizeText.setText(getString(R.string.ram_selected_size, ((MemorySize) obj).getSize()));
                break;
            case 4:
                AdViews.attach(advertContainer, (View) obj);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            getHost().finish();
        } else if (view.getId() == R.id.tv_boost) {
            boost();
        }
    }

    /**
     * Stops the selected apps and marks the boost for five minutes, then scans again.
     */
    private void boost() {
        ActivityManager manager = (ActivityManager) getHost().getSystemService(Context.ACTIVITY_SERVICE);
        // adapter is set only by state 1, so boost needs a scan shown first;
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
        for (String packageName : adapter.getSelectedPackages()) {
            manager.killBackgroundProcesses(packageName);
        }
        Prefs.getInstance().putBoolean("memoryBoosterInterval", true);
        Message message = Message.obtain();
        message.what = R.id.msg_app_main_func_interval;
        message.obj = "memoryBoosterInterval";
        // 300000 ms is 5 × 60 × 1000; the message carries the same key as the stored flag.
        app.sendMessageDelayed(message, 300000L);
        // The fresh scan comes back as state 1 and replaces the list.
        presenter.requestScan();
    }
}
