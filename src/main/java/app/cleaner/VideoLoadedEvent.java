/*
 * An Event that carries only a status code, which it hands to the Event constructor.
 */
package app.cleaner;

public class VideoLoadedEvent extends Event {

    public VideoLoadedEvent(int status) {
        super(status);
    }
}
