package options;

/** Stands for the synthetic marker parameter of a Play Billing builder constructor (always null). */
public final class BuilderOptions {
    private BuilderOptions() {
    }
}
