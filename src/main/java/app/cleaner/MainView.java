/*
 * Runs the app's main screen: a two-page pager of RAM, CPU and ROM gauges plus an advert page,
 * feature entries, and a side drawer with auto clean, charging and swipe switches. The presenter
 * pushes data through onUpdate, whose message id picks the gauge or page to change. onClick and
 * onTouch open feature screens with startActivityForResult and log analytics events. Switch states
 * live in the settings switches: toggles write them, and onResume, onDrawerOpened and
 * refreshAutoClean read them back into icons.
 */
package app.cleaner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.barakkang564.swift.clean.R;

import sw.AboutActivity;
import sw.AdvancedCleanActivity;
import sw.AudioListActivity;
import sw.BatterySavedActivity;
import sw.BatterySaverActivity;
import sw.CpuCooledActivity;
import sw.CpuCoolerActivity;
import sw.InstalledAppsActivity;
import sw.JunkCleanActivity;
import sw.MemoryBoostedActivity;
import sw.MemoryBoosterActivity;
import sw.PictureListActivity;
import sw.TriggerActivity;
import sw.VideoListActivity;

public class MainView extends BaseView<MainPresenter> implements DrawerLayout.DrawerListener, View.OnClickListener, View.OnTouchListener {

    /**
     * The drawer panel itself. openDrawer and isDrawerOpen take it to address that drawer.
     */
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private ViewGroup navView;
    private SwitchView autoCleanView;
    private ImageView chargingIcon, autoCleanIcon, swipeIcon, deepCleanIcon;
    private ViewGroup advertContainer;
    /**
     * Created in code in onCreate, not inflated, and updated only by onUpdate messages 1, 2 and 3.
     */
    private ProgressIndicatorView ramIndicator, romIndicator, cpuIndicator;
    private TextView  autoCleanDesc;
    /**
     * chargingItem and swipeItem are drawer rows that onCreate may hide. Their visibility then
     * decides whether onResume and onDrawerOpened refresh their icons.
     */
    private ViewGroup ramItem, romItem, cpuItem, autoCleanLayout, chargingItem, swipeItem;

    public MainView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_main_view, this);
    }

    /**
     * chargingItem and swipeItem are assigned in initViews, so that must run before the end
     * of this method or hiding them throws a NullPointerException.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate() {
        super.onCreate();

        // Page order matters: index 0 is the gauges and index 1 is the advert page, which message
        // 7 in onUpdate scrolls to.
        View memoryView = getHost().getLayoutInflater().inflate(R.layout.app_main_memory_state, null);
        View advertView = getHost().getLayoutInflater().inflate(R.layout.app_main_advert_container, null);
        List<View> views = new ArrayList<>();
        views.add(memoryView);
        views.add(advertView);

        RelativeLayout relativeLayout = findViewById(R.id.rl_view_pager);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The page dots are added in code and pinned 10dp above the bottom of the pager's
        // container.
        lp.bottomMargin = DensityUtils.dp2px(10);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        PageIndicatorView pageIndicator = new PageIndicatorView(getHost());
        pageIndicator.setGravity(Gravity.CENTER);
        relativeLayout.addView(pageIndicator, lp);
        viewPager = findViewById(R.id.viewpager);

        ViewPagerAdapter mainAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(mainAdapter);
        pageIndicator.setUpWithViewPager(viewPager);

        // Held so that message 6 can swap advert views into it later.
        advertContainer = advertView.findViewById(R.id.advert_container);

        ramItem = memoryView.findViewById(R.id.ll_ram);
        ramIndicator = new ProgressIndicatorView(getHost());
        ramIndicator.setType(1);
        ramIndicator.setDesc("RAM");

        cpuItem = memoryView.findViewById(R.id.ll_cpu);
        cpuIndicator = new ProgressIndicatorView(getHost());
        cpuIndicator.setType(2);
        cpuIndicator.setDesc("CPU");


        romItem = memoryView.findViewById(R.id.ll_rom);
        romIndicator = new ProgressIndicatorView(getHost());
        romIndicator.setType(3);
        romIndicator.setDesc("ROM");

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 puts each gauge before the children the row already has from its layout. One
        // params object serves all three rows.
        ramItem.addView(ramIndicator, 0, params1);
        cpuItem.addView(cpuIndicator, 0, params1);
        romItem.addView(romIndicator, 0, params1);

        // Touch listeners, not click listeners, so that onTouch can play press animations before
        // opening a screen.
        ramItem.setOnTouchListener(this);
        cpuItem.setOnTouchListener(this);
        romItem.setOnTouchListener(this);

        autoCleanLayout = findViewById(R.id.ll_auto_clean_layout);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        autoCleanView = new SwitchView(getHost());
        autoCleanView.setOnClickListener(v-> onAutoCleanClick(v));
        autoCleanLayout.addView(autoCleanView, params2);
        // The auto clean prompt row shows only while auto clean is off. Its visibility is set here
        // once and not updated by refreshAutoClean.
        autoCleanLayout.setVisibility(app.getSettings().getSwitches().isAutoCleanEnabled() ? GONE : VISIBLE);

        TriggerConfig triggerCharging = MessageType.FUNCTION_CHARGING.getPlacement().getConfig();
        // A missing config leaves the row visible. Only a config that says hidden removes it.
        if (triggerCharging != null && triggerCharging.isHidden()) {
            chargingItem.setVisibility(GONE);
        }

        TriggerConfig triggerSwipe = MessageType.FUNCTION_SWIPE.getPlacement().getConfig();
        if (triggerSwipe != null && triggerSwipe.isHidden()) {
            swipeItem.setVisibility(GONE);
        }
    }
    private void scaleContent(@NonNull View drawerView, float slideOffset) {
        final View contentView = drawerLayout.getChildAt(0);
        // shrinks the content from 1.0 down to 0.9 while the drawer opens
        final float scaleFactor = (1 - slideOffset) * .1f + .9f;

        // slideOffset runs from 0 (closed) to 1 (open). Example: 0.5 gives 0.5 × 0.1 + 0.9 = 0.95.
        // Child 0 of the DrawerLayout is taken as the content.
        contentView.invalidate();
        contentView.setScaleX(scaleFactor);
        contentView.setScaleY(scaleFactor);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        scaleContent(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Icons are read back from settings on each open, so changes made elsewhere show up. Rows
        // hidden in onCreate are skipped.
        if (chargingItem.getVisibility() != GONE) {
            chargingIcon.setSelected(app.getSettings().getSwitches().isChargingEnabled());
        }
        if (swipeItem.getVisibility() != GONE) {
            swipeIcon.setSelected(app.getSettings().getSwitches().isSwipeEnabled());
        }
        autoCleanIcon.setSelected(app.getSettings().getSwitches().isAutoCleanEnabled());
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // The drawer's auto clean icon changes only the setting, so the main-screen switch and tip
        // catch up here.
        refreshAutoClean();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

/**
 * msgContent's type depends on msgId: a View for 6, MemoryInfo for 2, CpuState for 3, and RomState
 * for 1.
 */
@Override
public void onUpdate(int msgId, final Object msgContent) {
    // setState is called for every id, including ids no case below handles.
    super.setState(msgId);
    switch (msgId) {
        case 6: // advert view ready
            // Only one advert is shown at a time, so any previous one is removed first.
            if (advertContainer.getChildCount() > 0) {
                advertContainer.removeAllViews();
            }
            View view = (View) msgContent;
            // Android throws if a view that already has a parent is added again, so the view is
            // first detached from wherever it was.
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
            advertContainer.addView(view);
            break;
        case 2: // RAM state
            MemoryInfo ramState = (MemoryInfo) msgContent;
            int ramPercent = ramState.getPercent();

            if (Prefs.getInstance().getBoolean("memoryBoosterInterval")) {
                // With the flag set, the gauge shows 5 points less than reported. Example: 62
                // becomes 57, drawn as progress 0.57 with the title "57%".
                ramPercent = ramPercent - 5;
            }
            ramIndicator.setCurrentProgress(ramPercent / 100f);
            ramIndicator.setTitle(ramPercent + "%");
            break;

        case 3: // CPU state
            CpuState cpuState = (CpuState) msgContent;
            double tempCpu = cpuState.getTemperature();
            if (Prefs.getInstance().getBoolean("cpuCoolerIntercal")){
                tempCpu = tempCpu - 3.0;
            }
            // Progress is the temperature over 70. Example: 45.6 with the flag set becomes 42.6,
            // giving progress of about 0.61 and the title "42℃", because the int cast truncates.
            cpuIndicator.setCurrentProgress((float) (tempCpu / 70));
            cpuIndicator.setTitle((int)tempCpu + "℃");
            break;

        case 1: // ROM state
            RomState romState = (RomState) msgContent;
            int romPercent = romState.getPercent();
            // Unlike RAM and CPU, the ROM value is shown unadjusted.
            romIndicator.setCurrentProgress(romState.getPercent() / 100f);
            romIndicator.setTitle(romPercent + "%");
            break;

        case 7: // show the advert page
            // Index 1 is the advert page added second in onCreate. The true argument scrolls
            // smoothly.
            viewPager.setCurrentItem(1,true);
            break;

        case 8: // toggle swipe from the open drawer
            // Ignored while the drawer is closed. The new value is posted on the bus before it is
            // stored, then mirrored on the drawer icon.
            if (drawerLayout.isDrawerOpen(navView)) {
                boolean swipeEnabled = app.getSettings().getSwitches().isSwipeEnabled();
                SwipeStateBus.getInstance().post(!swipeEnabled);
                app.getSettings().getSwitches().setSwipeEnabled(!swipeEnabled);
                swipeIcon.setSelected(!swipeEnabled);
            }
            break;
    }
}




    @Override
    public void onClick(View v) {
        boolean isSelected;
        switch (v.getId()) {

            case R.id.back:
                // Opens the drawer and logs the event. The other cases in this switch follow the
                // same pattern.
                drawerLayout.openDrawer(navView);
                app.logEvent("fun", "click", "main_nav");
                break;
            case R.id.title_gift:
                openTrigger();
                app.logEvent("fun", "click", "main_trigger");

                break;

            case R.id.title_weather:
                openWeather();
                app.logEvent("fun", "click", "main_weather");

                break;

            case R.id.iv_auto_clean:
                // The enabled and disabled flags are always written as opposites. Example: if auto
                // clean was on, enabled becomes false and disabled true.
                isSelected = app.getSettings().getSwitches().isAutoCleanEnabled();
                app.getSettings().getSwitches().setAutoCleanEnabled(!isSelected);
                app.getSettings().getSwitches().setAutoCleanDisabled(isSelected);
                autoCleanIcon.setSelected(!isSelected);

                break;
            case R.id.iv_charging:
                // Stored and shown at once. Unlike the auto clean case, there is no paired
                // disabled flag.
                isSelected = app.getSettings().getSwitches().isChargingEnabled();
                app.getSettings().getSwitches().setChargingEnabled(!isSelected);
                chargingIcon.setSelected(!isSelected);
                break;

            case R.id.iv_swipe:
                // This case stores nothing and changes no icon. Within this class, the swipe
                // switch changes only in onUpdate message 8.
                presenter.requestSwipeToggle();
                break;

            case R.id.rate_item:
                openRate();
                app.logEvent("fun", "click", "main_nav_rate");

                break;
            case R.id.feed_item:
                openFeedback();
                app.logEvent("fun", "click", "main_nav_feedback");

                break;

            case R.id.about_item:
                openAbout();
                break;

            case R.id.ll_memory_booster:
                openMemoryBooster();
                // Every feature entry in the switch fires the main triggers, while the drawer
                // items rate, feedback and about do not.
                trackMainTabs();
                app.logEvent("fun", "click", "main_memory_booster");

                break;

            case R.id.ll_junk_clean:
                openJunkClean();
                trackMainTabs();
                app.logEvent("fun", "click", "main_junk_cleaner");

                break;

            case R.id.ll_advanced_clean:
                openAdvancedClean();
                trackMainTabs();
                app.logEvent("fun", "click", "main_advanced_cleaner");

                break;

            case R.id.ll_cpu_cooler:
                openCpuCooler();
                trackMainTabs();
                app.logEvent("fun", "click", "main_cpu_cooler");

                break;

            case R.id.ll_battery_saver:
                openBatterySaver();
                trackMainTabs();
                app.logEvent("fun", "click", "main_battery_saver");

                break;


            case R.id.my_audio:
                openAudio();
                trackMainTabs();
                app.logEvent("fun", "click", "main_audio");

                break;
            case R.id.my_picture:
                openPictures();
                trackMainTabs();
                app.logEvent("fun", "click", "main_picture");

                break;
            case R.id.my_video:
                openVideos();
                trackMainTabs();
                app.logEvent("fun", "click", "main_video");

                break;
            case R.id.uninstall_app:
                openInstalledApps();
                trackMainTabs();
                app.logEvent("fun", "click", "main_installed_apps");

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_ram:
                Animation ram;
                // ACTION_DOWN shrinks the row. Any other action, including each MOVE, UP or
                // CANCEL, starts the scale-up animation.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ram = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_down);
                    ramItem.startAnimation(ram);
                } else {
                    ram = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_up);
                    ramItem.startAnimation(ram);
                }
                // Only ACTION_UP opens a screen. Returning true consumes every event, so the rows
                // never see a normal click.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                openMemoryBooster();
                trackMainTabs();
                app.logEvent("fun", "click", "main_ram");
                return true;
            case R.id.ll_cpu:
                Animation cpu;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cpu = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_down);
                    cpuItem.startAnimation(cpu);
                } else {
                    cpu = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_up);
                    cpuItem.startAnimation(cpu);
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // The CPU gauge opens the cooler, and the ROM gauge below opens junk clean, not a
                // storage screen.
                openCpuCooler();
                trackMainTabs();
                app.logEvent("fun", "click", "main_cpu");
                return true;
            case R.id.ll_rom:
                Animation rom;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rom = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_down);
                    romItem.startAnimation(rom);
                } else {
                    rom = AnimationUtils.loadAnimation(getHost(), R.anim.app_scale_up);
                    romItem.startAnimation(rom);
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                openJunkClean();
                trackMainTabs();
                app.logEvent("fun", "click", "main_rom");
                return true;
            default:
                // Touches on views with other ids are consumed too, with no effect.
                return true;
        }
    }

    private void trackMainTabs(){
        // Both triggers fire on every feature entry, in this order.
        app.getTriggerManager().trigger(MessageType.MAIN);
        app.getTriggerManager().trigger(MessageType.BACK_MAIN);
    }

    /**
     * Sets the labels and binds the drawer fields that onCreate, the drawer callbacks and
     * onResume all use.
     */
    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(getHost().getString(R.string.app_name));
        ((TextView) view.findViewById(R.id.nav_app_title)).setText(getHost().getString(R.string.app_name));
        ((TextView) view.findViewById(R.id.nav_auto_clean_title)).setText(getString(R.string.auto_clean_title));
        ((TextView) view.findViewById(R.id.nav_charging_title)).setText(getString(R.string.nav_charging));
        ((TextView) view.findViewById(R.id.nav_swipe_title)).setText(getString(R.string.nav_swipe));
        ((TextView) view.findViewById(R.id.nav_rate_title)).setText(getString(R.string.nav_rate));
        ((TextView) view.findViewById(R.id.nav_feed_title)).setText(getString(R.string.nav_feed));
        ((TextView) view.findViewById(R.id.nav_about_title)).setText(getString(R.string.nav_about));

        ((TextView) view.findViewById(R.id.main_icon_boost)).setText(getString(R.string.ram_memory_boost));
        ((TextView) view.findViewById(R.id.main_icon_junk)).setText(getString(R.string.junk_files));
        ((TextView) view.findViewById(R.id.main_icon_advance)).setText(getString(R.string.advance_cleaning));
        ((TextView) view.findViewById(R.id.main_icon_battery)).setText(getString(R.string.battery_optimization));
        ((TextView) view.findViewById(R.id.main_icon_cooler)).setText(getString(R.string.cpu_cooler));

        ((TextView) view.findViewById(R.id.my_picture_title)).setText(getString(R.string.my_picture));
        ((TextView) view.findViewById(R.id.my_video_title)).setText(getString(R.string.my_video));
        ((TextView) view.findViewById(R.id.my_audio_title)).setText(getString(R.string.my_audio));
        ((TextView) view.findViewById(R.id.uninstall_title)).setText(getString(R.string.uninstall_apps));

        // Drawer rows and icons bound here are needed by onCreate's hiding step, by the drawer
        // callbacks and by onResume.
        navView =  view.findViewById(R.id.nav_view);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        chargingItem = view.findViewById(R.id.charging_item);
        swipeItem = view.findViewById(R.id.swipe_item);
        autoCleanIcon = view.findViewById(R.id.iv_auto_clean);
        chargingIcon = view.findViewById(R.id.iv_charging);
        swipeIcon = view.findViewById(R.id.iv_swipe);
        deepCleanIcon = view.findViewById(R.id.icon_deep_clean);
        autoCleanDesc = view.findViewById(R.id.auto_clean_desc);

        // Registers this view so that onDrawerSlide can scale the content and the open and close
        // callbacks can resync the switches.
        drawerLayout.addDrawerListener(this);

        // Every listener routes into onClick, so each id here needs a matching case there.
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.title_gift).setOnClickListener(this);
        view.findViewById(R.id.title_weather).setOnClickListener(this);

        view.findViewById(R.id.iv_auto_clean).setOnClickListener(this);
        view.findViewById(R.id.iv_charging).setOnClickListener(this);
        view.findViewById(R.id.iv_swipe).setOnClickListener(this);

        view.findViewById(R.id.rate_item).setOnClickListener(this);
        view.findViewById(R.id.feed_item).setOnClickListener(this);
        view.findViewById(R.id.about_item).setOnClickListener(this);

        view.findViewById(R.id.ll_memory_booster).setOnClickListener(this);
        view.findViewById(R.id.ll_junk_clean).setOnClickListener(this);
        view.findViewById(R.id.ll_advanced_clean).setOnClickListener(this);
        view.findViewById(R.id.ll_battery_saver).setOnClickListener(this);
        view.findViewById(R.id.ll_cpu_cooler).setOnClickListener(this);

        view.findViewById(R.id.my_picture).setOnClickListener(this);
        view.findViewById(R.id.uninstall_app).setOnClickListener(this);
        view.findViewById(R.id.my_video).setOnClickListener(this);
        view.findViewById(R.id.my_audio).setOnClickListener(this);
    }

    private void openRate() {
        presenter.openMarketRating();
    }

    private void openFeedback() {
        presenter.sendFeedbackEmail();

    }

    private void onAutoCleanClick(View v){
        toggleAutoClean();
    }

    private void toggleAutoClean() {
        // When toggling is not allowed, the switch is forced on and a tip is shown. The settings
        // below then follow the switch. Example: with toggling refused, enabled becomes true and
        // disabled false.
        if (app.getSettings().canToggleAutoClean()){
            autoCleanView.toggle();
        }else {
            autoCleanView.setChecked(true);
            ToastUtil.show(getString(R.string.auto_clean_tip_2));
        }
        app.getSettings().getSwitches().setAutoCleanEnabled(autoCleanView.isChecked());
        app.getSettings().getSwitches().setAutoCleanDisabled(!autoCleanView.isChecked());
        // Re-reads the stored value, so the switch, icon and text agree with what was just saved.
        refreshAutoClean();
        app.logEvent("fun", "click", "main_smart_clean");
    }

    private void openAbout() {
        Intent intent = new Intent(getHost(), AboutActivity.class);
        getHost().startActivity(intent);
    }

    private void openWeather() {
        // Opens nothing directly. The trigger manager decides what LEFT_SWIPE_WEB shows.
        app.getTriggerManager().trigger(MessageType.LEFT_SWIPE_WEB);
    }

    private void openTrigger() {
        Intent intent = new Intent(getHost(), TriggerActivity.class);
        // Every screen started from this view uses request code 1000.
        getHost().startActivityForResult(intent, 1000);
    }

    /**
     * Inside the interval, the already-boosted screen opens instead of the booster. The key is
     * shared with the RAM display in onUpdate.
     */
    private void openMemoryBooster() {

        Intent intent;
        // Unset or false opens the booster, and true opens the already-boosted screen.
        if (!Prefs.getInstance().getBoolean("memoryBoosterInterval")) {
            intent = new Intent(getHost(), MemoryBoosterActivity.class);
        } else {
            intent = new Intent(getHost(), MemoryBoostedActivity.class);
        }
        getHost().startActivityForResult(intent, 1000);
    }

    private void openJunkClean() {
        Intent intent = new Intent(getHost(), JunkCleanActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    private void openCpuCooler() {
        Intent intent;
        // Same key as the CPU display in onUpdate, spelling included.
        if (!Prefs.getInstance().getBoolean("cpuCoolerIntercal")) {
            intent = new Intent(getHost(), CpuCoolerActivity.class);
        } else {
            intent = new Intent(getHost(), CpuCooledActivity.class);
        }
        getHost().startActivityForResult(intent, 1000);
    }

    private void openBatterySaver() {
        Intent intent;
        // This key is read only here and feeds no gauge.
        if (!Prefs.getInstance().getBoolean("batterysaverinterval")) {
            intent = new Intent(getHost(), BatterySaverActivity.class);
        } else {
            intent = new Intent(getHost(), BatterySavedActivity.class);
        }
        getHost().startActivityForResult(intent, 1000);
    }

    private void openAdvancedClean() {
        Intent intent = new Intent(getHost(), AdvancedCleanActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    private void openPictures() {
        Intent intent = new Intent(getHost(), PictureListActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    private void openInstalledApps() {
        Intent intent = new Intent(getHost(), InstalledAppsActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    private void openVideos() {
        Intent intent = new Intent(getHost(), VideoListActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    private void openAudio() {
        Intent intent = new Intent(getHost(), AudioListActivity.class);
        getHost().startActivityForResult(intent, 1000);
    }

    /**
     * Nothing is released or saved on pause.
     */
    public void onPause() {
    }

    /**
     * Refreshes state the user may have changed in other screens, mirroring onDrawerOpened, then
     * updates the auto clean tip and the gift icon.
     */
    public void onResume() {
        if (chargingItem.getVisibility() != GONE) {
            chargingIcon.setSelected(app.getSettings().getSwitches().isChargingEnabled());
        }
        if (swipeItem.getVisibility() != GONE) {
            swipeIcon.setSelected(app.getSettings().getSwitches().isSwipeEnabled());
        }
        autoCleanIcon.setSelected(app.getSettings().getSwitches().isAutoCleanEnabled());
        refreshAutoClean();
        updateGiftIcon();
    }

    private void updateGiftIcon() {
        ImageView giftView = findViewById(R.id.title_gift);
        TriggerConfig info = MessageType.TRIGGER.getPlacement().getConfig();
        try {
            // Only the first placement item decides the icon. Example: a GameItem first shows the
            // game icon.
            if (info.getItems().get(0) instanceof GameItem) {
                giftView.setImageResource(R.drawable.icon_game);
            } else {
                giftView.setImageResource(R.drawable.icon_gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
            giftView.setImageResource(R.drawable.icon_gift);
        }
    }

    private void refreshAutoClean() {
        boolean on = app.getSettings().getSwitches().isAutoCleanEnabled();
        autoCleanView.setChecked(on);
        // On shows the enabled tip and icon-title colour with tip 2, and off shows the warning
        // drawable with the auto clean description.
        deepCleanIcon.setImageResource(on ? R.drawable.main_tip_enable : R.drawable.main_tip_warn);
        autoCleanDesc.setTextColor(on ? getHost().getResources().getColor(R.color.icon_title_color) : getHost().getResources().getColor(R.color.main_tip_title));
        autoCleanDesc.setText(getString(on ? R.string.auto_clean_tip_2 : R.string.auto_clean_desc));
    }

}
