/*
 * Event type with only the inherited status and handled flag.
 */
package app.cleaner;

public class DeleteEvent extends Event {

    public DeleteEvent(int status) {
        super(status);
    }
}
