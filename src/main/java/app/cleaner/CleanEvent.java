/*
 * An Event with no fields of its own; presenters tell it apart by its type.
 */
package app.cleaner;

public class CleanEvent extends Event {

    public CleanEvent(int status) {
        super(status);
    }
}
