/*
 * Opens the memory booster screen over running processes that each test sets up. A shadow activity
 * manager reports each process's memory from PSS_KB and records kills in KILLED instead of
 * stopping anything. run adds one process to the manager's list, installs its package for the
 * label and stores its memory, so it must be called before the activity is built. The tests check
 * the listed rows and sizes, the selection header, the boost and its cool-down flag, the max
 * version's exclusion and the empty case.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.barakkang564.swift.clean.R;
import sw.MemoryBoosterActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryBoosterTest.Processes.class)
public class MemoryBoosterTest {

    /** Robolectric's activity manager with each process's memory and every kill kept. */
    @Implements(ActivityManager.class)
    public static class Processes extends ShadowActivityManager {
        /**
         * Memory per pid in KB; every pid the screen asks about must be present here, or unboxing
         * the missing value throws.
         */
        static final Map<Integer, Integer> PSS_KB = new HashMap<>();
        static final List<String> KILLED = new ArrayList<>();

        /**
         * Answers one pid per call, pids[0], with the stored KB placed in otherPss of a single
         * MemoryInfo.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPss = PSS_KB.get(pids[0]);
            return new Debug.MemoryInfo[] {info};
        }

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            KILLED.add(packageName);
        }
    }

    private static void run(String packageName, String label, int pid, int pssKb) {
        Context context = App.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Copies the current list so that processes added by earlier calls stay registered
        // alongside the new one.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(manager.getRunningAppProcesses());
        processes.add(new ActivityManager.RunningAppProcessInfo(packageName, pid, null));
        shadowOf(manager).setProcesses(processes);
        TestSupport.install(packageName, label);
        Processes.PSS_KB.put(pid, pssKb);
    }

    private static void assertHeader(RecyclerView list, String count, boolean selected, boolean enabled) {
        // Row 0 is the header, and its second visible text is the selected count.
        assertEquals(count, TestSupport.texts(list.getChildAt(0)).get(1));
        ImageView check = list.getChildAt(0).findViewById(R.id.iv_all_select);
        assertEquals(selected, check.isSelected());
        assertEquals(enabled, check.isEnabled());
    }

    @Test
    public void boostsSelectedApps() {
        run("com.example.maps", "Maps", 11, 3072);
        run("com.example.chat", "Chat", 12, 1024);
        MemoryBoosterActivity activity = Robolectric.setupActivity(MemoryBoosterActivity.class);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.m_recyc_view);
        View boost = activity.findViewById(R.id.tv_boost);
        List<String> texts = TestSupport.texts(list);
        // 3072 KB and 1024 KB are shown as 3.0MB and 1.0MB.
        assertTrue(texts.toString(), texts.containsAll(List.of("Maps", "com.example.maps", "3.0MB", "Chat", "1.0MB")));
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.iv_process_icon)).getDrawable() != null);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.advert_container)).getChildCount());
        assertHeader(list, "0", false, false);

        // Row 1 is Maps (3.0 MB) and row 2 is Chat. With one of the two picked, the header counts
        // 1 and its select-all box stays enabled; with both picked, the box turns selected and
        // disabled.
        list.getChildAt(1).performClick();
        TestSupport.idle();
        assertHeader(list, "1", false, true);
        assertTrue(TestSupport.texts(activity.findViewById(R.id.tv_selected_size)).contains("3.0 MB selected"));
        assertEquals(View.VISIBLE, boost.getVisibility());
        list.getChildAt(2).performClick();
        TestSupport.idle();
        assertHeader(list, "2", true, false);
        // Two taps on the header leave nothing picked and hide the boost button.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        TestSupport.idle();
        assertHeader(list, "0", false, false);
        assertEquals(View.GONE, boost.getVisibility());

        list.getChildAt(2).performClick();
        TestSupport.idle();
        // Only Chat is picked, so only its package is killed; the memoryBoosterInterval flag set
        // by the boost is cleared again within five minutes of looper time.
        boost.performClick();
        TestSupport.idle();
        assertEquals(List.of("com.example.chat"), Processes.KILLED);
        assertTrue(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
        assertHeader(list, "0", false, false);
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(Prefs.getInstance().getBoolean("memoryBoosterInterval"));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The max version leaves the Facebook app out and takes its MB, rounded, off the total. */
    @Test
    public void maxVersionLeavesFacebookOut() {
        // 3333 + 977 = 4310 KB, about 4.21 MB; Facebook's 977 KB is about 0.95 MB, and 4.21 - 0.95
        // = 3.26, the expected total.
        run("com.example.maps", "Maps", 11, 3333);
        run("com.facebook.katana", "Facebook", 13, 977);
        // AdManager is a singleton, so the flag is reset in finally for the tests that follow.
        AdManager.getInstance().setMaxVersion(true);
        try {
            MemoryBoosterActivity activity = Robolectric.setupActivity(MemoryBoosterActivity.class);
            TestSupport.idle();
            List<String> texts = TestSupport.texts(activity.findViewById(R.id.m_recyc_view));
            assertTrue(texts.contains("Maps"));
            assertFalse(texts.contains("Facebook"));
            assertEquals(3.26, App.getInstance().getScanner().getResults().getMemoryInfo().getTotalSize(), 0);
        } finally {
            AdManager.getInstance().setMaxVersion(false);
        }
    }

    @Test
    public void noProcessShowsNoData() {
        // No process is added here, so the list shows the no-data text while the adapter still
        // reports two items.
        MemoryBoosterActivity activity = Robolectric.setupActivity(MemoryBoosterActivity.class);
        TestSupport.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.m_recyc_view)).getAdapter().getItemCount());
    }
}
