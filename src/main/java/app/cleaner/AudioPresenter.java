/*
 * Presenter for the audio list screen. loadData starts an audio scan, and the scanner's
 * AudioLoadedEvent and DeleteEvent become view updates with state 1 (the scanned items) and state
 * 3 (the deleted paths). Adapter selection messages are passed on as state 2. When the
 * interstitial requested on delete confirm reports loaded, it is shown and the message's arg1 is
 * set to msg_mob_message_end.
 */
package app.cleaner;

import android.content.Intent;
import android.os.Message;

import java.io.File;
import java.util.HashSet;

import net.barakkang564.swift.clean.R;

public class AudioPresenter extends BasePresenter<AudioView> {

    public AudioPresenter(Host host) {
        super(host);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loadData() {
        app.getScanner().scanAudio(getHost());
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case R.id.msg_app_audio_list_adapter_options:
                view.onUpdate(2, msg.obj);
                break;
            case R.id.msg_ad_interstitial_loaded:
                // Only the ad requested for audio deletion is shown here; interstitials loaded
                // under other keys pass through untouched.
                if (MessageType.AUDIO_DELETE.getKey().equals(msg.obj)) {
                    app.getAdManager().get(MessageType.AUDIO_DELETE).show();
                    msg.arg1 = R.id.msg_mob_message_end;
                }
                break;
        }

    }

    @Override
    public void onEvent(Event e, EventSource source, Object v) {
        // Only status 0 is handled; any other status leaves the view unchanged.
        if (e instanceof AudioLoadedEvent && e.getStatus() == 0) {
            Object obj = app.getScanner().getResults().getAudioItems();
            view.onUpdate(1, obj);
        } else if (e instanceof DeleteEvent && e.getStatus() == 0) {
            Object obj = app.getScanner().getResults().getDeletedPaths();
            view.onUpdate(3, obj);
        }
    }

    public void openFile(String filePath) {
        File file = new File(filePath);
        FileUtils.open(getHost(), file);
    }

    /**
     * The view's state 3 update follows only when a DeleteEvent with status 0 later reaches
     * onEvent.
     */
    public void deleteFiles(HashSet<String> paths) {
        app.getScanner().deleteFiles(getHost(), paths);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {

    }

}
