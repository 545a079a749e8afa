package dialogs;

/**
 * The OK of the "Bluetooth is Off" (modes 0, 2, 4) and "Watch Not Connected" (modes 1, 3, 5)
 * dialogs: it only closes the dialog.
 */
public final class ErrorDialogAction implements DialogCallback {
    public final int mode;

    public ErrorDialogAction(int mode) {
        this.mode = mode;
    }
}
