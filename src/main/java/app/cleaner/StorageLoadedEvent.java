/*
 * An Event that carries only a status code, which it hands to the Event constructor.
 */
package app.cleaner;

public class StorageLoadedEvent extends Event {

    public StorageLoadedEvent(int status) {
        super(status);
    }
}
