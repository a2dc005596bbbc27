/*
 * Screen for the junk scan: an expandable list of junk groups, live scan text and totals, a
 * selected-size row with an optimize button, and a result panel shown after a completion
 * animation. The presenter must call onUpdate(1, groups) first, because that creates the adapter
 * which updateSelection, updateChildSize, refreshAdapter and onScanComplete use. Tapping optimize
 * plays the completion animation and asks the presenter to clean the adapter's groups. When the
 * animation ends, the result panel and an interstitial are shown and the junksaverinterval
 * preference is set. While that preference holds, later openings skip the scan and replay only the
 * completion animation.
 */
package app.cleaner;

import android.animation.Animator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import net.barakkang564.swift.clean.R;

public class JunkCleanView extends BaseView<JunkCleanPresenter>
    implements Animator.AnimatorListener, View.OnClickListener {
  private TitleBarView titleBar;
  private ExpandableListView listView;
  private JunkAdapter adapter;
  private LottieAnimationView animationView;
  private ViewGroup contentLayout;
  private ViewGroup junkTopLayout;
  private ViewGroup smartCoolLayout;
  private ViewGroup resultLayout;
  private ViewGroup selectSizeLayout;
  /**
   * Package-private so ShowSelectedRunnable can switch these two rows.
   */
  ViewGroup selectedLayout;
  ViewGroup scanningLayout;
  private ViewGroup advertContainer;
  private ViewGroup advertScannedContainer;
  private TextView sizeText;
  private TextView optimizeButton;
  private TextView scanText;
  private TextView selectedSizeText;
  private TextView cleanedText;

  public JunkCleanView(Context context) {
    super(context);
  }

  @Override
  public View createView(Context context) {
    return LayoutInflater.from(context).inflate(R.layout.activity_junk_clean, this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    titleBar.setTitle(getString(R.string.junk_files), R.drawable.icon_arrow_left);
    titleBar.setmBackImageOnClickListener(this);
    titleBar.refresh();
    // The smart-clean card is hidden once auto clean is already on.
    smartCoolLayout.setVisibility(app.getSettings().getSwitches().isAutoCleanEnabled() ? View.GONE : View.VISIBLE);
    // Matches the presenter, which skips scanning while this preference is set, so here the
    // completion runs with no adapter.
    if (Prefs.getInstance().getBoolean("junksaverinterval")) {
      playCompleteAnimation();
    }
  }

  public void updateSelection(int scanType) {
    if (selectedLayout != null) {
      if (scanType == 0) {
        // For the cache group (0), the selected row replaces the scanning row after 50 ms.
        UiThread.postDelayed(new ShowSelectedRunnable(this), 50L);
        // The optimize button pops in only when the selected-size text is neither empty nor one of
        // the two listed strings, and the button is currently hidden.
        if (!TextUtils.isEmpty(selectedSizeText.getText().toString())
            && !selectedSizeText.getText().toString().trim().equals("OB")
            && !selectedSizeText.getText().toString().trim().equals("0B")
            && optimizeButton.getVisibility() == View.GONE) {
          optimizeButton.setVisibility(View.VISIBLE);
          optimizeButton.startAnimation(
              AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_enter));
        }
      }
      // Every scan type is passed to the adapter, not only 0.
      adapter.onGroupScanned(scanType);
    }
  }

  @Override
  public void onUpdate(int type, Object data) {
    // The base state is set before the switch, so unknown types still change state.
    super.setState(type);
    switch (type) {
      case 1:
        ArrayList list = (ArrayList) data;
        // A new adapter replaces any earlier one, and indicators are cleared so the adapter's own
        // views draw the group state.
        adapter = new JunkAdapter(getHost(), list);
        listView.setGroupIndicator(null);
        listView.setChildIndicator(null);
        listView.setAdapter(adapter);
        animateListIn();
        break;
      case 2:
        AdViews.attach(advertScannedContainer, (View) data);
        break;
      case 3:
        AdViews.attach(advertContainer, (View) data);
        break;
      default:
    }
  }

  public void updateChildSize(int position, String childSize) {
    adapter.setGroupSize(position, childSize);
  }

  @Override
  public void initViews(View view) {
    // The title bar and list view are built in code and added into layout placeholders; the list's
    // margins are given in dp and converted to pixels.
    titleBar = new TitleBarView(getHost());

    ((ViewGroup) view.findViewById(R.id.title_bar)).addView(titleBar);
    listView = new JunkListView(getHost());
    listView.setDivider(null);
    listView.setDividerHeight(DensityUtils.dp2px(5F));
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.leftMargin = DensityUtils.dp2px(4F);
    params.rightMargin = DensityUtils.dp2px(5F);
    params.bottomMargin = DensityUtils.dp2px(75F);
    ((ViewGroup) view.findViewById(R.id.list_view_layout))
        .addView(listView, params);
    sizeText = (TextView) findViewById(R.id.scan_files_size);
    optimizeButton = (TextView) findViewById(R.id.tv_optimize);
    scanText = (TextView) findViewById(R.id.tv_scan);
    selectedSizeText = (TextView) findViewById(R.id.tv_selected_size);
    selectedLayout = (ViewGroup) findViewById(R.id.ll_selected);
    animationView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
    contentLayout = (ViewGroup) findViewById(R.id.rl_content);
    junkTopLayout = (ViewGroup) findViewById(R.id.ll_junk_clean_top);
    resultLayout = (ViewGroup) findViewById(R.id.ll_result_files);
    cleanedText = (TextView) findViewById(R.id.tv_cleaned);
    scanningLayout = (ViewGroup) findViewById(R.id.ll_scaning);
    selectSizeLayout = (ViewGroup) findViewById(R.id.ll_select_size);
    advertContainer = (ViewGroup) findViewById(R.id.advert_container);
    advertScannedContainer = (ViewGroup) findViewById(R.id.advert_container_scanned);
    smartCoolLayout = (ViewGroup) view.findViewById(R.id.item_smart_cool_layout);
    optimizeButton.setText(getString(R.string.optimize));
    selectedSizeText.setText(getString(R.string.junk_scan_size_default));
    ((TextView) view.findViewById(R.id.junk_scan_unit)).setText(getString(R.string.unit_ram_mb));
    ((TextView) view.findViewById(R.id.junk_scan_desc)).setText(getString(R.string.scanning));
    ((TextView) view.findViewById(R.id.junk_scan_select)).setText(getString(R.string.selected));
    ((TextView) view.findViewById(R.id.tv_junk_empty_title)).setText(getString(R.string.junk_clean_over_desc_3));
    ((TextView) view.findViewById(R.id.tv_junk_empty_desc)).setText(getString(R.string.junk_clean_over_desc_4));
    // Clicks on optimize, the media shortcuts, uninstall, auto clean and rate all come to onClick
    // here.
    view.findViewById(R.id.tv_optimize).setOnClickListener(this);
    ((TextView) view.findViewById(R.id.my_file_title)).setText(getString(R.string.my_file_title));
    ((TextView) view.findViewById(R.id.my_picture_title)).setText(getString(R.string.my_picture));
    ((TextView) view.findViewById(R.id.my_video_title)).setText(getString(R.string.my_video));
    ((TextView) view.findViewById(R.id.my_audio_title)).setText(getString(R.string.my_audio));
    ((TextView) view.findViewById(R.id.uninstall_title)).setText(getString(R.string.uninstall_apps));
    view.findViewById(R.id.my_picture).setOnClickListener(this);
    view.findViewById(R.id.my_video).setOnClickListener(this);
    view.findViewById(R.id.my_audio).setOnClickListener(this);
    view.findViewById(R.id.uninstall_app).setOnClickListener(this);
    ((TextView) view.findViewById(R.id.tv_auto_title)).setText(getString(R.string.auto_clean_title));
    ((TextView) view.findViewById(R.id.tv_auto_desc)).setText(getString(R.string.auto_clean_desc));
    ((TextView) view.findViewById(R.id.tv_auto_button)).setText(getString(R.string.auto_clean_button));
    ((TextView) view.findViewById(R.id.rate_like_us)).setText(getString(R.string.like_us));
    view.findViewById(R.id.tv_auto_button).setOnClickListener(this);
    view.findViewById(R.id.rate_item).setOnClickListener(this);
  }

  /**
   * 自动清理检测
   * @param key
   */
  public void scheduleIntervalCheck(String key) {
    Message accessMsg = Message.obtain();
    accessMsg.what = R.id.msg_app_main_func_interval;
    accessMsg.obj = key;
    // 300000 ms is five minutes, so the message reaches the app five minutes after this call.
    app.sendMessageDelayed(accessMsg, 300000L);
  }

  /**
   * Zero hides the optimize button; a positive size shows it, but only while the selected row is
   * visible.
   */
  public void updateSelectedSize(String sizeText, long size) {
    selectedSizeText.setText(sizeText);
    if (size == 0L) {
      if (optimizeButton.getVisibility() == View.VISIBLE) {
        optimizeButton.setVisibility(View.GONE);
        optimizeButton.startAnimation(
            AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_exit));
      }
    } else if (size > 0L) {
      if (optimizeButton.getVisibility() == View.GONE
          && selectedLayout.getVisibility() == View.VISIBLE) {
        optimizeButton.setVisibility(View.VISIBLE);
        optimizeButton.startAnimation(
            AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_enter));
      }
    }
  }

  public void onScanComplete(ScanResult result) {
    // A scan that found zero bytes skips the list result and goes straight to the completion
    // animation.
    if (result.getTotalSize() == 0L) {
      playCompleteAnimation();
    } else {
      adapter.setScanResult(result);
    }
    app.logEvent("fun", "complete", "junk_cleaner_scaned");
  }

  /**
   * expanded is the group's current state: an expanded group collapses and a collapsed one
   * expands.
   */
  public void toggleGroup(boolean expanded, int groupPosition) {
    if (!expanded) {
      listView.expandGroup(groupPosition);
    } else {
      listView.collapseGroup(groupPosition);
    }
  }

  public void refreshAdapter() {
    adapter.reset();
  }

  public void onResume() {
  }

  public JunkAdapter getJunkAdapter() {
    return adapter;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // The animation takes the place of the main content while it plays.
    animationView.setVisibility(View.VISIBLE);
    contentLayout.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    if (!Prefs.getInstance().getBoolean("junksaverinterval")) {
      // With nothing selected the plain finish text is shown; otherwise desc_2 is followed by the
      // current selected size text, for example desc_2 plus "12 MB".
      cleanedText.setText(adapter.getSelectedSize() == 0L ? getString(R.string.junk_clean_over_desc_1) : getString(R.string.junk_clean_over_desc_2) + selectedSizeText.getText().toString());
    } else {
      // Reached on an opening with the preference already set; the empty-result panel replaces the
      // cleaned text.
      cleanedText.setVisibility(View.GONE);
      findViewById(R.id.ll_cleaned_empty).setVisibility(View.VISIBLE);
    }
    junkTopLayout.setVisibility(View.VISIBLE);
    junkTopLayout.startAnimation(AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_enter));
    findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
    resultLayout.setVisibility(View.VISIBLE);
    resultLayout.startAnimation(AnimationUtils.loadAnimation(getHost(), R.anim.app_popup_window_up));
    app.getAdManager().get(MessageType.JUNK_COMPLETED_INTERSTITIAL).show();
    app.logEvent("fun", "complete", "junk_cleaner_completed");
    // The adapter is null when the screen opened with the preference set, so the preference and
    // the five-minute check are only renewed after a real scan.
    if (adapter != null && Lists.isNotEmpty(adapter.getGroups())) {
      Prefs.getInstance().putBoolean("junksaverinterval", true);
      scheduleIntervalCheck("junksaverinterval");
    }
  }

  private void playCompleteAnimation() {
    // Both completion ads are loaded before playing, and onAnimationEnd shows the interstitial.
    app.getAdManager().load(MessageType.JUNK_COMPLETED_INTERSTITIAL);
    app.getAdManager().load(MessageType.JUNK_COMPLETED);
    animationView.setAnimation("junk_file_over/data.json");
    animationView.setImageAssetsFolder("junk_file_over/images/");
    // This view gets the start and end callbacks that swap the content for the result panel.
    animationView.addAnimatorListener(this);
    animationView.playAnimation();
  }

  private void animateListIn() {
    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
        getHost(),
        R.anim.app_layout_animation_from_bottom);
    // Each list item starts half of one item's animation duration after the previous one.
    controller.setDelay(0.5F);
    listView.setLayoutAnimation(controller);
    listView.scheduleLayoutAnimation();
  }

  @Override
  public void onClick(View v) {
    // The switch handles back, auto clean, optimize and rate. Every click, handled or not, then
    // also goes to JunkFeatures.handleClick, which covers the media and uninstall shortcuts.
    switch (v.getId()) {
      case R.id.back:
        getHost().finish();
        break;
      case R.id.tv_auto_button:
        JunkFeatures.enableAutoClean(app);
        // Removes the smart-clean card from the result layout once auto clean is turned on.
        LayoutAnimator.remove(resultLayout, smartCoolLayout);
        ToastUtil.show(getString(R.string.auto_clean_tip_2));
        app.logEvent("fun", "click", "junk_cleaner_smart_clean_enable");
        break;
      case R.id.tv_optimize:
        // The animation starts before cleaning is requested, with the adapter's groups as they are
        // at the tap.
        playCompleteAnimation();
        presenter.clean(adapter.getGroups());
        app.logEvent("fun", "click", "junk_cleaner_button");
        break;
      case R.id.rate_item:
        presenter.rateApp();
        app.logEvent("fun", "click", "junk_cleaner_like_us");
        break;
      default:
    }
    JunkFeatures.handleClick(getHost(), v.getId());
  }

  public void setCurrentOverScanJunk(JunkItem file) {
    // A found file hides the selected row and shows its path in the scanning row.
    selectedLayout.setVisibility(View.GONE);
    scanningLayout.setVisibility(View.VISIBLE);
    scanText.setText(file.getPath());
  }

  public void setCurrentSysCacheScanJunk(JunkItem sysCache) {
    // Unlike file progress, cache progress leaves the selected row as it is.
    scanningLayout.setVisibility(View.VISIBLE);
    scanText.setText(sysCache.getTitle());
  }

  public void setItemTotalJunk(String totalJunk) {
    // The text is the running total in megabytes from TotalSizeEvent.
    selectSizeLayout.setVisibility(View.VISIBLE);
    sizeText.setText(totalJunk);
  }
}
