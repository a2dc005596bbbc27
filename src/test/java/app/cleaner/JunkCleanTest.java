/*
 * Exercises the junk clean screen and its scanner under Robolectric against a fixed set of files:
 * a 1MB APK, a 512KB log, a 256KB temp file, a 100-byte text file that is not junk, and a 2MB
 * cache folder owned by an installed app labelled Maps. Tests open the screen and call settle() so
 * that background and delayed work finish, then read labels, checks and whether files exist.
 * Together they cover the scan result, the check sums, cleaning and the interval after it, the
 * empty case, result page links, the permission path, accessibility cache clearing and the
 * scanner's callback order.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.barakkang564.swift.clean.R;
import sw.JunkCleanActivity;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * These are the junk files made in setUp, whose presence the tests check after cleaning. cache
     * is the folder itself, not a file.
     */
    private File apk, log, tmp, cache;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work finishes inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Choreographer frames are then driven only by advancing the main looper, so animations
        // progress as settle() moves time forward.
        ShadowChoreographer.setPaused(true);
        // 1048576 bytes is 1MB, 524288 is 512KB and 262144 is 256KB, the sizes the groups later
        // show.
        apk = TestSupport.file("Download/old.apk", 1048576);
        log = TestSupport.file("logs/run.log", 524288);
        tmp = TestSupport.file("x.tmp", 262144);
        // A .txt file is not sorted into any group, so its 100 bytes never reach the totals.
        TestSupport.file("notes.txt", 100);
        // The folder holds 1835008 bytes of tiles plus the 262144-byte net.log below, 2097152
        // bytes or 2MB in all. The folder is kept so tests can check that it is gone.
        cache = TestSupport.file("Android/data/com.example.maps/cache/tiles", 1835008).getParentFile();
        // Although it ends in .log, this file lies in the app cache and counts there, not in the
        // log group.
        TestSupport.file("Android/data/com.example.maps/cache/net.log", 262144);
        // Registers the package whose data folder holds the cache, with the label Maps that the
        // cache rows and the scanning line show.
        TestSupport.install("com.example.maps", "Maps");
        // Both storage permissions are granted so the screen scans without asking. One test denies
        // them again.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Creates, starts and resumes the screen, then settles it so that the scan has finished before
     * any assertion.
     */
    static JunkCleanActivity open() {
        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        settle();
        return activity;
    }

    /** Lets the scan, the animations and their delays run. */
    static void settle() {
        // Runs three rounds, each idling queued work and then moving main looper time two seconds,
        // because one step's callbacks can post further delayed steps.
        for (int i = 0; i < 3; i++) {
            TestSupport.idle();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
    }

    /** Pauses the scanner's own looper: what it is handed runs only when the test idles it. */
    private static void holdScanner() {
        // A one-slot array lets the lambda hand out the looper it runs on.
        Looper[] looper = new Looper[1];
        // work() runs the lambda on the scanner's thread, so Looper.myLooper() there returns the
        // scanner's own looper.
        App.getInstance().getJunkScanner().work(() -> looper[0] = Looper.myLooper());
        // Idling first means the lambda has run and the slot is filled before pause is called.
        TestSupport.idle();
        shadowOf(looper[0]).pause();
    }

    private static String text(JunkCleanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View groupCheck(JunkCleanActivity activity, int group) {
        return listOf(activity).getChildAt(group).findViewById(R.id.iv_select);
    }

    private static ExpandableListView listOf(JunkCleanActivity activity) {
        // The list has no id of its own and is read as the first child of its layout container.
        return (ExpandableListView) ((ViewGroup) activity.findViewById(R.id.list_view_layout)).getChildAt(0);
    }

    @Test
    public void scanShowsGroupsAndSizes() {
        JunkCleanActivity activity = open();
        List<String> rows = TestSupport.texts(listOf(activity));
        // Groups come in the order cache, APK, temp, log. Their sizes are 1835008 + 262144 bytes =
        // 2MB, then 1MB, 256KB and 512KB, and the text file adds no row.
        assertEquals(List.of("Cache junk", "2MB", "Useless APKs", "1MB", "Temp files", "256KB", "Log files", "512KB"), rows);
        // This is the total junk in MB without a unit: 2 + 1 + 0.25 + 0.5 = 3.75.
        assertEquals("3.75", text(activity, R.id.scan_files_size));
        // After the scan, the scanning line shows the app label Maps.
        assertEquals("Maps", text(activity, R.id.tv_scan));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_selected).getVisibility());
        // Every group starts checked, so the selected size equals the full 3.75MB.
        assertEquals("3.75MB", text(activity, R.id.tv_selected_size));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_optimize).getVisibility());
        // One view is added to the scanned-state ad container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.advert_container_scanned)).getChildCount());
    }

    @Test
    public void checksFollowGroupsAndItems() {
        JunkCleanActivity activity = open();
        ExpandableListView list = listOf(activity);
        // Unchecking the log group removes 512KB: 3.75MB - 0.5MB = 3.25MB.
        groupCheck(activity, 3).performClick();
        settle();
        assertEquals("3.25MB", text(activity, R.id.tv_selected_size));
        // A tap on the APK group's row expands it, and its one item then sits at list position 2.
        list.getChildAt(1).performClick();
        settle();
        assertTrue(list.isGroupExpanded(1));
        // Unchecking old.apk removes 1MB more: 3.25MB - 1MB = 2.25MB.
        list.getChildAt(2).findViewById(R.id.iv_select).performClick();
        settle();
        assertEquals("2.25MB", text(activity, R.id.tv_selected_size));
        assertTrue(list.getChildAt(1).findViewById(R.id.iv_select).isSelected());
        // A second tap on the group row collapses it.
        list.getChildAt(1).performClick();
        settle();
        assertFalse(list.isGroupExpanded(1));
        // Unchecking cache (2MB) and temp (256KB) leaves 2.25MB - 2.25MB = 0, shown as 0B. With
        // nothing selected, the optimize button hides.
        for (int group : new int[] {0, 2}) {
            groupCheck(activity, group).performClick();
        }
        settle();
        assertEquals("0B", text(activity, R.id.tv_selected_size));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_optimize).getVisibility());
    }

    @Test
    public void optimizeCleansCheckedJunkUntilTheIntervalEnds() {
        // The scanner's looper is held so that the screen comes up before any scan result, letting
        // the watcher below act mid-scan.
        holdScanner();
        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        // Advances the main looper one second while the scanner's work stays held.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The log group is unchecked while the scanning line runs, before its items arrive.
        TextView scanning = activity.findViewById(R.id.tv_scan);
        scanning.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            public void afterTextChanged(Editable text) {
                // The watcher removes itself first, so the click runs only on the first text
                // change and not on each later scanning line.
                scanning.removeTextChangedListener(this);
                groupCheck(activity, 3).performClick();
            }
        });
        settle();
        // This is 3.75MB minus the 512KB log group, so the log items that arrived later stayed
        // unchecked with their group.
        assertEquals("3.25MB", text(activity, R.id.tv_selected_size));
        activity.findViewById(R.id.tv_optimize).performClick();
        settle();
        // Only checked groups are deleted: the APK, the temp file and the cache folder go, while
        // the unchecked log file stays.
        assertFalse(apk.exists() || tmp.exists() || cache.exists());
        assertTrue(log.exists());
        // The result line reports the 3.25MB that was checked and deleted.
        assertEquals("Cleaned 3.25MB", text(activity, R.id.tv_cleaned));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_result_files).getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.advert_container)).getChildCount());
        // AdManager records the completion interstitial as shown.
        assertTrue(AdManager.getInstance().getShown().contains(MessageType.JUNK_COMPLETED_INTERSTITIAL));

        // A second visit right after cleaning shows the cleaned-empty state instead of a result
        // line.
        JunkCleanActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_cleaned_empty).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_cleaned).getVisibility());
        // Five minutes of main looper time lets the interval end, which clears the
        // junksaverinterval flag.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(Prefs.getInstance().getBoolean("junksaverinterval"));
        // With the flag cleared, a fresh visit keeps the cleaned-empty state hidden.
        assertEquals(View.GONE, open().findViewById(R.id.ll_cleaned_empty).getVisibility());
    }

    @Test
    public void scanFindingNothingCompletesAtOnce() {
        // JunkScanner.delete removes each file and the cache folder with its net.log, which leaves
        // only notes.txt, and that file is not junk.
        for (File file : new File[] {apk, log, tmp, cache}) {
            JunkScanner.delete(file);
        }
        JunkCleanActivity activity = open();
        // A scan that finds nothing goes straight to the result text and hides the list content.
        assertEquals("No junk to clean", text(activity, R.id.tv_cleaned));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_content).getVisibility());
    }

    @Test
    public void resultPageEntries() {
        JunkCleanActivity activity = open();
        // Cleans everything first to reach the result page and its entries.
        activity.findViewById(R.id.tv_optimize).performClick();
        settle();
        // Turning auto clean on stores the enabled flag, removes the smart cool entry from the
        // page and shows a toast.
        activity.findViewById(R.id.tv_auto_button).performClick();
        assertTrue(App.getInstance().getSettings().getSwitches().isAutoCleanEnabled());
        // The result is null rather than hidden, so the entry is no longer in the view tree.
        assertNull(activity.findViewById(R.id.item_smart_cool_layout));
        assertEquals("Auto clean is on", ShadowToast.getTextOfLatestToast());
        // The rate entry starts no activity.
        activity.findViewById(R.id.rate_item).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        String[][] entries = {{"my_picture", "PictureList"}, {"my_video", "VideoList"},
                {"my_audio", "AudioList"}, {"uninstall_app", "InstalledApps"}};
        for (String[] entry : entries) {
            // Each id is looked up by name, and its click must start the activity of the matching
            // sw class.
            activity.findViewById(activity.getResources().getIdentifier(entry[0], "id", activity.getPackageName())).performClick();
            assertEquals("sw." + entry[1] + "Activity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // After the interval flag is cleared, a fresh visit has the smart cool entry in the tree
        // but laid out as GONE.
        Prefs.getInstance().putBoolean("junksaverinterval", false);
        assertEquals(View.GONE, open().findViewById(R.id.item_smart_cool_layout).getVisibility());
    }

    @Test
    public void withoutPermissionAsksThenScans() {
        // With both permissions denied, the screen asks for them instead of scanning.
        shadowOf(App.getInstance()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        settle();
        JunkCleanActivity activity = controller.get();
        // Both permissions are requested in one call, read first and then write.
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Nothing was scanned, so the scanning line stays empty.
        assertEquals("", text(activity, R.id.tv_scan));
        // Simulates the user granting both. 0 is PackageManager.PERMISSION_GRANTED, so
        // JunkCleanActivity rescans.
        activity.onRequestPermissionsResult(0, new String[0], new int[] {0, 0});
        settle();
        // The rescan finds the same 3.75MB.
        assertEquals("3.75", text(activity, R.id.scan_files_size));
    }

    @Test
    public void accessibilityClearsCachesWhileTheScreenIsOpen() {
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        settle();
        Application app = App.getInstance();
        // Marks this app's service as enabled in secure settings, which is where the platform
        // lists the accessibility services the user has switched on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + CleanerAccessibilityService.class.getName());
        CleanerAccessibilityService service = Robolectric.setupService(CleanerAccessibilityService.class);
        // Connecting while the junk screen is open opens the app details page of the package that
        // has cache, and marks the accessibility controller active.
        service.onServiceConnected();
        settle();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("package:com.example.maps", details.getDataString());
        assertTrue(App.getInstance().getAccessibilityController().isActive());

        TestSupport.install("com.android.settings", "Settings");
        // Gives the Settings package resources in which only clear_cache_btn_text resolves, to id
        // 1, and every string read returns Clear cache.
        ShadowPackageManager.resources.put("com.android.settings", new Resources(app.getAssets(),
                app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                return name.equals("clear_cache_btn_text") ? 1 : 0;
            }

            @Override
            public String getString(int id) {
                return "Clear cache";
            }
        });
        // Builds a window whose root has one child node labelled Clear cache.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText("Clear cache");
        shadowOf(root).addChild(button);
        shadowOf(service).setRootInActiveWindow(root);
        // A window change from the Settings package is the event the service reacts to.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);
        // The service answers with exactly one global back action.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        // Destroying the screen turns the controller off.
        controller.destroy();
        assertFalse(App.getInstance().getAccessibilityController().isActive());
        // The same event sent afterwards adds no action, so the count stays at 1.
        service.onAccessibilityEvent(event);
        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
    }

    /** Files sort into groups by ending, caches come after them, and stop() ends a scan. */
    @Test
    public void scannerSortsAndReportsInOrder() {
        // Each callback appends a label, so the list records both the order of calls and their
        // payload.
        List<String> calls = new ArrayList<>();
        JunkScanner.ScanListener listener = new JunkScanner.ScanListener() {
            public void onScanStarted() {
                calls.add("started");
            }

            public void onFileFound(JunkItem item) {
                calls.add("file");
            }

            public void onFilesScanned(ArrayList<JunkItem> apks, ArrayList<JunkItem> logs, ArrayList<JunkItem> temps) {
                calls.add("files " + apks.get(0).getTitle() + " " + logs.get(0).getTitle() + " " + temps.get(0).getTitle());
            }

            public void onCacheFound(JunkItem item) {
                calls.add("cache " + item.getTitle() + " " + item.getAppInfo().getPackageName());
            }

            public void onCacheScanned(ArrayList<JunkItem> caches) {
                calls.add("caches " + caches.size());
            }

            public void onScanFinished(ScanResult result) {
                // The result indexes its groups as 0 cache, 1 APK, 2 temp, 3 log, which differs
                // from the apk, log, temp order of onFilesScanned.
                calls.add("finished " + result.getJunkList(0).get(0).getSize() + " " + result.getJunkList(1).get(0).getTitle()
                        + " " + result.getJunkList(2).get(0).getTitle() + " " + result.getJunkList(3).get(0).getTitle());
            }
        };
        JunkScanner scanner = App.getInstance().getJunkScanner();
        // Scans the files made in setUp, and idling lets the scan finish.
        scanner.scan(listener);
        TestSupport.idle();
        // Three files are reported, one each for the apk, log and tmp, with notes.txt skipped. The
        // app cache is reported after the file groups, and the finished cache group holds 2097152
        // bytes.
        assertEquals(List.of("started", "file", "file", "file", "files old.apk run.log x.tmp",
                "cache Maps com.example.maps", "caches 1", "finished 2097152 old.apk x.tmp run.log"), calls);
        calls.clear();
        // With the scanner's looper held, stop() is called before the queued scan work runs, so
        // only started is recorded.
        holdScanner();
        scanner.scan(listener);
        scanner.stop();
        TestSupport.idle();
        assertEquals(List.of("started"), calls);
    }
}
