package snackbar;

/** Stands for Material's SnackbarManager.Callback. */
public interface BarCallback {
    void show();

    void dismiss(int event);
}
