package views;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/** View binding of {@code R.layout.dialog_apply_choice}: "apply only X" ({@code onlyButton}) or the whole face with it ({@code themeButton}). */
public final class ChoiceDialogViews {
    public final LinearLayout root;
    public final TextView onlyButton;
    public final TextView themeButton;

    private ChoiceDialogViews(LinearLayout root) {
        this.root = root;
        this.onlyButton = root.findViewById(R.id.choice_first);
        this.themeButton = root.findViewById(R.id.choice_second);
    }

    public static ChoiceDialogViews inflate(LayoutInflater inflater) {
        return new ChoiceDialogViews((LinearLayout) inflater.inflate(R.layout.dialog_apply_choice, null, false));
    }
}
