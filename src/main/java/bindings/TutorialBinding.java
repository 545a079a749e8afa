/*
 * Groups the tutorial screen's root, its OK text and its two images as final fields set once in
 * the constructor.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of {@code R.layout.activity_tutorial}. */
public final class TutorialBinding {
    public final LinearLayout root;
    public final TextView okButton;
    public final ImageView bottomImage;
    public final ImageView topImage;

    public TutorialBinding(LinearLayout root, TextView okButton, ImageView bottomImage, ImageView topImage) {
        this.root = root;
        this.okButton = okButton;
        this.bottomImage = bottomImage;
        this.topImage = topImage;
    }
}
