/*
 * Drives the main screen under Robolectric and checks what it shows and what it starts: the three
 * gauges, the drawer switches and links, the auto clean row, the entry rows, and the pager and
 * tracking after a return. setUp fixes the readings every test starts from, which are memory, one
 * running app, battery heat and data storage. open builds a fresh activity and drains the loopers
 * before any view is read. opened and getNextStartedActivityForResult take intents off the
 * started-activity queue, so each check gets the intent that the click just before it produced.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.barakkang564.swift.clean.R;
import sw.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // With a total of 1000 and 380 free, 620 is used, which is the 62% the RAM gauge shows at
        // first.
        memory(380);
        // Installed so that the running process registered on the next line resolves to a package
        // with a label.
        TestSupport.install("com.example.maps", "Maps");
        ActivityManager manager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo("com.example.maps", 11, null)));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 420 is read as 42℃.
        App.getInstance().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 420));
        // 100 blocks with 25 free leaves 75 used, which is the 75% on the storage gauge.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 25, 25);
    }

    /**
     * Replaces the memory reading with a fixed total of 1000 and the given free amount, so the
     * used share is (1000 - available) / 1000.
     */
    private static void memory(long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        info.availMem = available;
        shadowOf((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private void open() {
        // setup runs create, start and resume, and idle then lets posted and background work
        // finish before any view is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestSupport.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Explicit intents give their component's short class name and implicit ones give their
     * action; null means nothing was started.
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    /** The gauge's title and fill, in percent. */
    private String gauge(int id) {
        // The view with the given id wraps an indicator whose first child is the title text and
        // whose second child is the progress bar.
        ViewGroup indicator = (ViewGroup) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
        return ((TextView) indicator.getChildAt(0)).getText() + " " + ((ProgressBar) indicator.getChildAt(1)).getProgress();
    }

    @Test
    public void gaugesRefreshWhileResumed() {
        open();
        assertEquals("62% 62", gauge(R.id.ll_ram));
        assertEquals("42℃ 60", gauge(R.id.ll_cpu));
        assertEquals("75% 75", gauge(R.id.ll_rom));
        Prefs.getInstance().putBoolean("memoryBoosterInterval", true);
        Prefs.getInstance().putBoolean("cpuCoolerIntercal", true);
        // Memory is still 620 of 1000 used and 730 is 73℃, yet once the two flags are set the
        // screen is expected to show 57% and 70℃.
        App.getInstance().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 730));
        // Three seconds of main-looper time lets the gauges refresh while the screen is resumed.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.idle();
        assertEquals("57% 57", gauge(R.id.ll_ram));
        assertEquals("70℃ 100", gauge(R.id.ll_cpu));
        // After pause, free memory of 0 would read as 100% used, so the gauge staying at 57 shows
        // that refreshing stops while paused.
        controller.pause();
        memory(0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TestSupport.idle();
        assertEquals("57% 57", gauge(R.id.ll_ram));
    }

    @Test
    public void drawerSwitchesAndLinks() {
        Prefs.getInstance().putBoolean("chargingEnabled", true);
        open();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View nav = activity.findViewById(R.id.nav_view);
        // One tap turns swipe off; the second tap further down turns it back on and broadcasts the
        // enabled state.
        click(R.id.iv_swipe);
        assertFalse(App.getInstance().getSettings().getSwitches().isSwipeEnabled());
        click(R.id.back);
        // Nothing draws under Robolectric, so computeScroll is called by hand; ten 100 ms steps
        // carry the drawer through its opening before its state is checked.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(nav));
        assertTrue(drawer.getChildAt(0).getScaleX() < 1);
        assertTrue(activity.findViewById(R.id.iv_charging).isSelected());
        // Charging starts on from the pref and auto clean starts off, so one tap each turns
        // charging off and auto clean on.
        click(R.id.iv_charging);
        click(R.id.iv_auto_clean);
        assertFalse(App.getInstance().getSettings().getSwitches().isChargingEnabled());
        assertTrue(App.getInstance().getSettings().getSwitches().isAutoCleanEnabled());
        click(R.id.iv_swipe);
        assertTrue(App.getInstance().getSettings().getSwitches().isSwipeEnabled());
        assertTrue(activity.findViewById(R.id.iv_swipe).isSelected());
        assertTrue(shadowOf(App.getInstance()).getBroadcastIntents().stream().anyMatch(intent ->
                SwipeStateBus.ACTION.equals(intent.getAction()) && intent.getBooleanExtra(SwipeStateBus.EXTRA_ENABLED, false)));
        // The rate entry is expected to start nothing, the feedback entry sends an implicit SENDTO
        // intent, and the about entry names its screen class.
        click(R.id.rate_item);
        assertNull(opened());
        click(R.id.feed_item);
        assertEquals(Intent.ACTION_SENDTO, opened());
        click(R.id.about_item);
        assertEquals("sw.AboutActivity", opened());
    }

    @Test
    public void autoCleanRowFollowsTheSwitch() {
        open();
        View row = activity.findViewById(R.id.ll_auto_clean_layout);
        SwitchView toggle = (SwitchView) ((ViewGroup) row).getChildAt(2);
        TextView desc = activity.findViewById(R.id.auto_clean_desc);
        // Each tap flips auto clean: when it is on, the description reads the on text in
        // icon_title_color, and when it is off the text turns main_tip_title.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertEquals("Auto clean is on", ShadowToast.getTextOfLatestToast());
        assertEquals("Auto clean is on", desc.getText().toString());
        assertEquals(activity.getColor(R.color.icon_title_color), desc.getCurrentTextColor());
        toggle.performClick();
        assertFalse(App.getInstance().getSettings().getSwitches().isAutoCleanEnabled());
        assertEquals(activity.getColor(R.color.main_tip_title), desc.getCurrentTextColor());
        toggle.performClick();
        assertTrue(App.getInstance().getSettings().getSwitches().isAutoCleanEnabled());
        // A fresh main screen, with auto clean left on in the settings, hides the whole row.
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_auto_clean_layout).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // Placement configs are static and are read while the screen is built, so they are set
        // before open and cleared in finally; later tests then see no config even if open throws.
        Placement.setConfig(MessageType.FUNCTION_SWIPE, new TriggerConfig(true, null));
        Placement.setConfig(MessageType.TRIGGER, new TriggerConfig(false, List.of(new GameItem())));
        try {
            open();
        } finally {
            Placement.setConfig(MessageType.FUNCTION_SWIPE, null);
            Placement.setConfig(MessageType.TRIGGER, null);
        }
        // The swipe config built with true hides the swipe entry, and the trigger config with one
        // game item puts the game icon on the gift button.
        assertEquals(View.GONE, activity.findViewById(R.id.swipe_item).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.charging_item).getVisibility());
        assertEquals(R.drawable.icon_game, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.title_gift)).getDrawable()).getCreatedFromResId());
        // Set before the clicks; with it set, the battery saver entry is expected to open
        // BatterySavedActivity.
        Prefs.getInstance().putBoolean("batterysaverinterval", true);
        int[] ids = {R.id.ll_memory_booster, R.id.ll_junk_clean, R.id.ll_advanced_clean, R.id.ll_cpu_cooler,
                R.id.ll_battery_saver, R.id.my_picture, R.id.my_video, R.id.my_audio, R.id.uninstall_app, R.id.title_gift};
        String[] screens = {"MemoryBooster", "JunkClean", "AdvancedClean", "CpuCooler", "BatterySaved",
                "PictureList", "VideoList", "AudioList", "InstalledApps", "Trigger"};
        // Each click must start one activity for result, and the i-th id pairs with the i-th
        // screen name.
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("sw." + screens[i] + "Activity", intent.getComponent().getClassName());
        }
        assertTrue(Tracker.getInstance().getTracked().contains("fun click main_junk_cleaner"));
        click(R.id.title_weather);
        assertTrue(TriggerManager.getInstance().getTriggered().contains(MessageType.LEFT_SWIPE_WEB));
        View rom = activity.findViewById(R.id.ll_rom);
        long now = SystemClock.uptimeMillis();
        // A DOWN on the storage gauge alone starts nothing; the matching UP at the same point
        // completes the tap and opens junk clean.
        rom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        rom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("sw.JunkCleanActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void adPageAndTracking() {
        // Two images in one folder and a 2048-byte audio file, with no videos, give the tracked
        // values of one image folder, 2KB of audio and 0B of video.
        TestSupport.Media media = TestSupport.Media.install();
        media.rows.add(new String[] {"images", null, null, "/sdcard/DCIM/a.jpg", "1"});
        media.rows.add(new String[] {"images", null, null, "/sdcard/DCIM/b.jpg", "1"});
        media.rows.add(new String[] {"audio", "A", "X", "/sdcard/a.mp3", "2048"});
        open();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.advert_container)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        click(R.id.ll_junk_clean);
        // Hands back a canceled result (code 0, no data) from the junk clean screen; the return
        // moves the pager to its second page and shows the BACK_MAIN interstitial.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
        TestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AdManager.getInstance().getShown().contains(MessageType.BACK_MAIN));
        List<String> tracked = Tracker.getInstance().getTracked();
        assertTrue(tracked.toString(), tracked.containsAll(List.of("imageFolders 1 ", "audioSize 2KB ", "videoSize 0B ")));
    }

    @Test
    public void startShowsTheInfoDialog() {
        open();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(List.of("Phone Cleaner", "Version 1.0")));
        // With With_Interstitial set to false, AdManager.bind sends no splash-closed answer, and
        // the screen is expected to hold one fragment.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(App.getInstance(), MainActivity.class).putExtra("With_Interstitial", false)).setup().get();
        TestSupport.idle();
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }
}
