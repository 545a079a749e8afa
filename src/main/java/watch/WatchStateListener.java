package watch;

/** The second watch-callback type {@code ActivityCallback} implements; it declares nothing. */
public interface WatchStateListener {
}
