package app.cleaner;

/** A junk scan began. */
public class ScanStartEvent {
}
