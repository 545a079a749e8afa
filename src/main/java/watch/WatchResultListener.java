package watch;

/** Told when a watch-helper check has finished. */
public interface WatchResultListener {
    void onComplete();
}
