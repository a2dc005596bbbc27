/*
 * Checks behaviour shared by the list screens and by app-wide dispatch. One test follows how the
 * header check tracks row selection. The others follow how a message or event sent through App
 * reaches the screens that are open. Each test opens screens under Robolectric and calls
 * TestSupport.idle() so that posted work runs before the asserts.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.barakkang564.swift.clean.R;
import sw.AudioListActivity;
import sw.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** Header check: none selected is off and disabled, some is off and enabled, all is on and disabled. */
    @Test
    public void headerFollowsSelection() throws Exception {
        // Two audio rows make all three header states reachable: none, one and both selected.
        TestSupport.Media media = TestSupport.Media.install();
        media.add("audio", "A", "X", "a.mp3", 10);
        media.add("audio", "B", "Y", "b.mp3", 20);
        AudioListActivity activity = Robolectric.setupActivity(AudioListActivity.class);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.m_recyc_view);
        // Child 0 is the header, and no rows are selected yet.
        assertHeader(list, false, false);
        list.getChildAt(1).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        // With one of two selected, the header is off but can still be tapped to select all.
        assertHeader(list, false, true);
        list.getChildAt(2).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        // With both selected, the header shows on and is disabled.
        assertHeader(list, true, false);
        // Unselecting both rows one by one returns the header to its starting state.
        list.getChildAt(1).findViewById(R.id.iv_select).performClick();
        list.getChildAt(2).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        assertHeader(list, false, false);
    }

    private static void assertHeader(RecyclerView list, boolean selected, boolean enabled) {
        ImageView check = list.getChildAt(0).findViewById(R.id.iv_all_select);
        assertEquals(selected, check.isSelected());
        assertEquals(enabled, check.isEnabled());
    }

    /** An app-wide message goes to the newest screen first and stops once marked handled. */
    @Test
    public void appMessageStopsOnceMarkedHandled() {
        // Two screens are open, so the message has more than one possible receiver.
        Robolectric.setupActivity(AudioListActivity.class);
        Robolectric.setupActivity(AudioListActivity.class);
        TestSupport.idle();
        int shown = AdManager.getInstance().getShown().size();
        Message message = Message.obtain();
        // The message carries the interstitial-loaded id in what and the AUDIO_DELETE key in obj.
        message.what = R.id.msg_ad_interstitial_loaded;
        message.obj = MessageType.AUDIO_DELETE.getKey();
        App.getInstance().sendMessage(message);
        TestSupport.idle();
        // There is exactly one more shown entry, so only one of the two screens acted.
        assertEquals(shown + 1, AdManager.getInstance().getShown().size());
    }

    /** An event reaches every screen until one handles it. */
    @Test
    public void eventStopsOnceHandled() {
        Robolectric.setupActivity(VideoListActivity.class);
        Robolectric.setupActivity(VideoListActivity.class);
        TestSupport.idle();
        Scanner scanner = App.getInstance().getScanner();
        // This event is marked handled before it is dispatched.
        Event handled = new DeleteEvent(0);
        handled.handle();
        App.getInstance().dispatch(handled, scanner, null);
        TestSupport.idle();
        // No screen shows a dialog for the pre-handled event.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // A fresh DeleteEvent with status 0 results in two dialogs.
        App.getInstance().dispatch(new DeleteEvent(0), scanner, null);
        TestSupport.idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // The latest dialog offers no negative choice.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).isShown());
    }
}
