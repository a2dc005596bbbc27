/*
 * Drives the audio list screen end to end under Robolectric. Two media rows are installed and the
 * screen is started. The test then checks row labels, selection through row icons and the header,
 * deletion through the confirm dialog, opening a file and the back icon. TestSupport.idle()
 * follows each action so that queued work finishes before the assertions read the views.
 */
package app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import net.barakkang564.swift.clean.R;
import sw.AudioListActivity;

@RunWith(RobolectricTestRunner.class)
public class AudioListTest {

    @Test
    public void selectsDeletesAndOpensAudio() throws Exception {
        TestSupport.Media media = TestSupport.Media.install();
        String song = media.add("audio", "Song", "Band", "Music/song.mp3", 3000);
        String talk = media.add("audio", "Talk", "Host", "Music/talk.mp3", 1000);
        AudioListActivity activity = Robolectric.setupActivity(AudioListActivity.class);
        TestSupport.idle();
        RecyclerView list = activity.findViewById(R.id.m_recyc_view);
        View delete = activity.findViewById(R.id.delete);
        List<String> texts = TestSupport.texts(list);
        // Each row shows its title and artist joined by an underscore.
        assertTrue(texts.toString(), texts.contains("Song_Band") && texts.contains("Talk_Host"));
        // 3000 bytes is 3000/1024 = 2.93KB after rounding to two places.
        assertTrue(texts.contains("2.93KB"));

        // A row's check icon selects it; the header then selects all, and again clears.
        list.getChildAt(2).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Child 0 is the header and child 2 is the talk row, so the selected size is that row's
        // 1000B.
        assertTrue(TestSupport.texts(list.getChildAt(0)).contains("1000B"));
        list.getChildAt(0).performClick();
        TestSupport.idle();
        // The header click selects both rows: 3000 + 1000 = 4000 bytes, and 4000/1024 = 3.91KB.
        assertTrue(TestSupport.texts(list.getChildAt(0)).contains("3.91KB"));
        list.getChildAt(0).performClick();
        TestSupport.idle();
        // With nothing selected, the delete button hides.
        assertEquals(View.GONE, delete.getVisibility());

        // Deleting a hand-picked row: "no" keeps it, "yes" deletes file, row and media entry.
        list.getChildAt(2).findViewById(R.id.iv_select).performClick();
        TestSupport.idle();
        delete.performClick();
        // button2 is the dialog's negative button; button1 below is the positive one.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        TestSupport.idle();
        assertTrue(new File(talk).exists());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.idle();
        assertFalse(new File(talk).exists());
        assertTrue(new File(song).exists());
        // One media row remains after the talk file is deleted.
        assertEquals(1, media.rows.size());
        assertEquals(3, list.getAdapter().getItemCount());
        // After the delete, AUDIO_DELETE is recorded as a shown ad, and the latest dialog carries
        // the deleted title.
        assertTrue(AdManager.getInstance().getShown().contains(MessageType.AUDIO_DELETE));
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.media_options_deleted_title)));

        // A tap on a row body opens the file; back finishes.
        list.getChildAt(1).performClick();
        // Child 1 is the song row, so its .mp3 opens through ACTION_VIEW with the type audio/mpeg.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("audio/mpeg", open.getType());
        activity.findViewById(R.id.back).performClick();
        // A click on the back icon finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
