package app.cleaner;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.barakkang564.swift.clean.R;

/**
 * Stand-in for the ad service, which is not rebuilt: every load is answered at once through the
 * app's messages, an interstitial closes as soon as it is shown, and a native ad is a plain
 * placeholder view. It serves no ads and reports the free version.
 */
public class AdManager {

    private static final Set<MessageType> INTERSTITIALS = EnumSet.of(MessageType.SPLASH,
            MessageType.BACK_MAIN, MessageType.AUDIO_DELETE, MessageType.VIDEO_DELETE,
            MessageType.JUNK_COMPLETED_INTERSTITIAL);
    private static AdManager instance;
    private final List<MessageType> shown = new ArrayList<>();
    private boolean maxVersion;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Answers the splash interstitial as closed when the host was opened with one. */
    public void bind(Host host) {
        if (host.getIntent() == null || host.getIntent().getBooleanExtra("With_Interstitial", true)) {
            answer(R.id.msg_ad_interstitial_closed, MessageType.SPLASH);
        }
    }

    public void load(MessageType type) {
        answer(INTERSTITIALS.contains(type) ? R.id.msg_ad_interstitial_loaded
                : R.id.msg_ad_common_scene_loaded, type);
    }

    public Interstitial get(MessageType type) {
        return new Interstitial(type);
    }

    public void destroy(MessageType type) {
    }

    public NativeAds getNativeAds() {
        return new NativeAds();
    }

    public boolean isMaxVersion() {
        return maxVersion;
    }

    /** For tests: the answer isMaxVersion gives. */
    public void setMaxVersion(boolean maxVersion) {
        this.maxVersion = maxVersion;
    }

    /** For tests: the interstitials shown so far. */
    public List<MessageType> getShown() {
        return shown;
    }

    private static void answer(int what, MessageType type) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = type.getKey();
        App.getInstance().sendMessage(msg);
    }

    public class Interstitial {

        private final MessageType type;

        Interstitial(MessageType type) {
            this.type = type;
        }

        public void show() {
            shown.add(type);
            answer(R.id.msg_ad_interstitial_closed, type);
        }
    }

    public static class NativeAds {

        public View getView(MessageType type) {
            Context context = App.getInstance();
            TextView view = new TextView(context);
            view.setText("Ad: " + type.getKey());
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(120);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(96, 125, 139));
            return view;
        }
    }
}
