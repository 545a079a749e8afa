package updates;

/** Stands for Play Core's AppUpdateType. */
public final class UpdateType {
    public static final int FLEXIBLE = 0;

    private UpdateType() {
    }
}
