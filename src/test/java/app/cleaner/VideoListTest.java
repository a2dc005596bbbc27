/*
 * Lists two videos from the media store, deletes one through select-all and the confirm dialog,
 * and opens the one that is left.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import net.barakkang564.swift.clean.R;
import sw.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void listsDeletesAndOpensVideo() throws Exception {
        TestSupport.Media media = TestSupport.Media.install();
        // 2048 bytes shows as 2KB, and 1572864 bytes, which is 1.5 × 1048576, shows as 1.5MB.
        String clip = media.add("video", null, null, "Movies/clip.mp4", 2048);
        String trip = media.add("video", null, null, "Movies/trip.mp4", 1572864);
        // The provider is installed and filled before the screen is built, so its first scan sees
        // both videos.
        VideoListActivity activity = Robolectric.setupActivity(VideoListActivity.class);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.m_recyc_view);
        List<String> texts = TestSupport.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("clip.mp4", "2KB", "trip.mp4", "1.5MB")));

        // Select all, then untick the clip: only the trip is deleted.
        list.getChildAt(0).performClick();
        TestSupport.idle();
        list.getChildAt(1).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        activity.findViewById(R.id.delete).performClick();
        // button1 is the dialog's positive button, which confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.idle();
        assertFalse(new File(trip).exists());
        assertTrue(new File(clip).exists());
        // One media row is left, yet the adapter counts three items, so the list holds more items
        // than video rows.
        assertEquals(1, media.rows.size());
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(AdManager.getInstance().getShown().contains(MessageType.VIDEO_DELETE));

        // Tapping the remaining row starts an intent typed video/mp4 whose data path is the clip's
        // file.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/mp4", open.getType());
        assertEquals(clip, open.getData().getPath());
    }
}
