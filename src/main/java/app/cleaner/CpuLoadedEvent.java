/*
 * Event type with just the inherited status; its class alone tells presenters what loaded.
 */
package app.cleaner;

public class CpuLoadedEvent extends Event {

    public CpuLoadedEvent(int status) {
        super(status);
    }
}
