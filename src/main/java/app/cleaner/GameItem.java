package app.cleaner;

/** A promoted item that is a game. */
public class GameItem {
}
