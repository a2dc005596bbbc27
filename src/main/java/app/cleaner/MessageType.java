package app.cleaner;

/**
 * The app's ad and promotion places; each has a key and a remote placement.
 */
public enum MessageType {
    MAIN, SPLASH, BACK_MAIN, AUDIO_DELETE, VIDEO_DELETE, JUNK_SCANNED, JUNK_COMPLETED,
    JUNK_COMPLETED_INTERSTITIAL, MEMORY_SCANNED, CPU_SCANNED, FUNCTION_CHARGING, FUNCTION_SWIPE,
    LEFT_SWIPE_WEB, TRIGGER;

    public String getKey() {
        return name().toLowerCase();
    }

    public Placement getPlacement() {
        return new Placement(this);
    }
}
