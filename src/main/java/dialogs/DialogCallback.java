package dialogs;

/** What a {@code AppDialogs.show} dialog does on its buttons; each defaults to only closing the dialog. */
public interface DialogCallback {
    default void onPositive() {
    }

    default void onNegative() {
    }
}
