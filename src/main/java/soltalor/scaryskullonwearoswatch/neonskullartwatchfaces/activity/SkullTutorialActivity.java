/*
 * Tutorial screen that inflates its layout and checks three required views: OK button, bottom
 * image and top image. When all are present it wraps them in a TutorialBinding, sets the root as
 * content and gives the OK button a TutorialClickListener in mode 7. When any view is missing,
 * onCreate throws a NullPointerException that names the first missing id.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.skull.actions.TutorialClickListener;

import bindings.TutorialBinding;

import kotlin.jvm.internal.Intrinsics;

import views.ViewLookup;

public final class SkullTutorialActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public TutorialBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(
                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.layout.activity_tutorial, null, false);
        // id is updated before each lookup, so the failure message names the view that was not
        // found.
        int id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.btnOk;
        TextView okButton = (TextView) ViewLookup.findChildViewById(view,
                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.btnOk);
        if (okButton != null) {
            id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.ivBottom;
            ImageView bottomImage = (ImageView) ViewLookup.findChildViewById(view,
                    soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.ivBottom);
            if (bottomImage != null) {
                id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.ivTop;
                ImageView topImage = (ImageView) ViewLookup.findChildViewById(view,
                        soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.ivTop);
                if (topImage != null) {
                    this.binding = new TutorialBinding((LinearLayout) view, okButton, bottomImage, topImage);
                    // The layout root must be a LinearLayout, since it is cast both here and when
                    // the binding is built.
                    setContentView((LinearLayout) this.binding.root);
                    TutorialBinding tutorialBinding = this.binding;
                    Intrinsics.checkNotNull(tutorialBinding);
                    ((TextView) tutorialBinding.okButton).setOnClickListener(new TutorialClickListener(7, this));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
