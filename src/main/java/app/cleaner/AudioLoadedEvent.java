/*
 * Adds nothing to Event; it carries only the status it is given.
 */
package app.cleaner;

public class AudioLoadedEvent extends Event {

    public AudioLoadedEvent(int status) {
        super(status);
    }
}
