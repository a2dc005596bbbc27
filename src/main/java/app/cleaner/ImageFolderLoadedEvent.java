/*
 * Another status-only Event; a presenter recognises it by its class.
 */
package app.cleaner;

public class ImageFolderLoadedEvent extends Event {

    public ImageFolderLoadedEvent(int status) {
        super(status);
    }
}
