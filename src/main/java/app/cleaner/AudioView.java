/*
 * Screen for the audio list, driven by its presenter through onUpdate states. State 1 installs a
 * fresh adapter over the scanned items, state 2 shows or hides the delete button from a selection
 * result, and state 3 reports a finished deletion and removes those rows. The delete button opens
 * a confirm dialog whose AudioDeleteListener reads this view's package-visible adapter and
 * presenter to start deletion. Tapping a row asks the presenter to open that file, and the back
 * action finishes the host.
 */
package app.cleaner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

import net.barakkang564.swift.clean.R;

public class AudioView extends BaseView<AudioPresenter> implements View.OnClickListener,
        GroupedRecyclerViewAdapter.OnChildClickListener {

    private TitleBarView titleBar;
    private RecyclerView recyclerView;
    private TextView deleteButton;
    private Animation showAnimation, hideAnimation;
    /**
     * Package-visible so AudioDeleteListener can read its selected paths; it stays null until the
     * first state 1 update.
     */
    AudioListAdapter adapter;

    public AudioView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // titleBar is created in initViews, so that must already have run here or this call throws
        // NullPointerException.
        titleBar.setTitle(getString(R.string.my_audio), R.drawable.icon_arrow_left);
        titleBar.setmBackImageOnClickListener(this);
        titleBar.refresh();
        // Both animations are loaded once and reused by every state 2 update.
        showAnimation = AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_enter);
        hideAnimation = AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_exit);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_audio_manager, this);
    }

    @Override
    public void initViews(View rootView) {
        titleBar = new TitleBarView(getHost());
        ((ViewGroup) rootView.findViewById(R.id.title_bar)).addView(titleBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.m_recyc_view);
        deleteButton = (TextView) rootView.findViewById(R.id.delete);
        deleteButton.setText(getString(R.string.delete));
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onUpdate(int state, Object obj) {
        super.setState(state);
        switch (state) {
            case 1:
                // Each state 1 update replaces the layout manager and adapter, so any earlier
                // selection goes with the old adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(getHost()));
                adapter = new AudioListAdapter(getHost(), (List<AudioItem>) obj);
                adapter.setOnChildClickListener(this);
                recyclerView.setAdapter(adapter);
                runLayoutAnimation();
                break;
            case 2:
                ScanResult result = (ScanResult) obj;
                if (result.hasSelection()) {
                    // Checking the current visibility first means an animation plays only when the
                    // button actually changes, not on every selection message.
                    if (deleteButton.getVisibility() == View.GONE) {
                        deleteButton.setVisibility(View.VISIBLE);
                        deleteButton.startAnimation(showAnimation);
                    }
                } else {
                    if (deleteButton.getVisibility() == View.VISIBLE) {
                        deleteButton.startAnimation(hideAnimation);
                        deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                // This dialog has no cancel button and is given no listeners, so it only informs.
                new ConfirmDialog(getHost(), 2)
                        .setTitleText(getString(R.string.media_options_deleted_title))
                        .setContentText(getString(R.string.media_options_deleted_content))
                        .setConfirmText(getString(R.string.media_options_deleted_ok))
                        .setShowCancel(false)
                        .setCancelListener(null)
                        .setConfirmListener(null)
                        .show();
                // obj is the set of paths reported as deleted; the rows are removed after the
                // dialog is shown.
                adapter.removeItems((HashSet<String>) obj);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The back image and the delete button share this listener and are told apart by view id.
        if (view.getId() == R.id.back) {
            getHost().finish();
        } else if (view.getId() == R.id.delete) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        // On confirm, AudioDeleteListener dismisses this dialog and passes the adapter's selected
        // paths to the presenter.
        new ConfirmDialog(getHost(), 3)
                .setTitleText(getString(R.string.media_options_title))
                .setContentText(getString(R.string.media_options_content))
                .setCancelText(getString(R.string.media_options_no))
                .setConfirmText(getString(R.string.media_options_yes))
                .setShowCancel(true)
                .setConfirmListener(new AudioDeleteListener(AudioView.this))
                .show();
    }

    private void runLayoutAnimation() {
        // Runs after setAdapter so the newly bound rows play the layout animation on their next
        // layout pass.
        LayoutAnimationController animController = AnimationUtils.loadLayoutAnimation(getHost(), R.anim.app_layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(animController);
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // childPosition indexes the field adapter's items directly; groupPosition and the adapter
        // parameter are not used.
        AudioItem item = this.adapter.getItems().get(childPosition);
        presenter.openFile(item.getPath());
    }

}
