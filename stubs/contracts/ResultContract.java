package contracts;

/** Stand-in name for an AndroidX {@code ActivityResultContract}; the launcher it goes with is never launched. */
public final class ResultContract {
}
