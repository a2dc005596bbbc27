/*
 * Event for a finished memory scan; Scanner.scanMemory sends status 0, or 2 when it listed no
 * process.
 */
package app.cleaner;

public class MemoryLoadedEvent extends Event {

    public MemoryLoadedEvent(int status) {
        super(status);
    }
}
