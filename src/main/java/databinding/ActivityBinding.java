/*
 * Looks up every view of the shared watch layout once, after inflation, and keeps each as a final
 * field, so each screen can reach its views without its own lookups. inflate is the only way to
 * get an instance: it inflates R.layout.activity_watch with no parent and passes its root, cast to
 * LinearLayout, to the private constructor. An id missing from the tree leaves its field null. A
 * view of another type fails with a ClassCastException when it is assigned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;

/** View binding of {@code R.layout.activity_watch}, the layout the select, shortcut and complication screens share. */
public final class ActivityBinding {
    /**
     * Top of the inflated tree; every other field is looked up beneath it.
     */
    public final LinearLayout root;
    /**
     * Typed as plain View, so only View methods such as visibility are available without a cast.
     */
    public final View mainLayout;
    public final View shortcutLayout;
    public final View extraLayout;
    public final View selectLayout;
    public final View extraHeader;
    public final Toolbar toolbar;
    public final View selectHeader;
    /**
     * Needs an adapter and a layout manager set by its screen before it shows rows.
     */
    public final RecyclerView watchList;
    public final View digitalTab;
    public final View analogTab;
    public final View actionButton;
    public final View menuButton;
    public final View premiumButton;
    public final View optionButton;
    public final View bottomButton;
    public final View sideButton;
    /**
     * Typed as CompoundButton, so any checkable widget with this id, such as a switch or checkbox,
     * fits the field.
     */
    public final CompoundButton formatToggle;
    public final View scrollView;
    /**
     * The custom preview; SkullBaseActivity.showWatchFace configures it from a face folder's
     * face.json.
     */
    public final SkullWatchView watchPreview;
    public final View selectdAnalog;
    public final View selectdDigital;
    /**
     * One indicator for each corner, matching by name the four corner inputs and layouts below.
     */
    public final View topLeftIndicator;
    public final View topRightIndicator;
    public final View bottomLeftIndicator;
    public final View bottomRightIndicator;
    public final View switchRow;
    public final CompoundButton shortcutSwitch;
    public final View disabledOverlay;
    /**
     * Each corner's editable dropdown, paired by name with the TextInputLayout of the same corner.
     */
    public final AutoCompleteTextView topLeftInput;
    public final AutoCompleteTextView topRightInput;
    public final AutoCompleteTextView bottomLeftInput;
    public final AutoCompleteTextView bottomRightInput;
    public final TextInputLayout topLeftLayout;
    public final TextInputLayout topRightLayout;
    public final TextInputLayout bottomLeftLayout;
    public final TextInputLayout bottomRightLayout;
    public final View premiumLayout;
    public final CompoundButton complicationSwitch;
    /**
     * The two side dropdowns, matching by name the LEFT and RIGHT keys that sendState reads.
     */
    public final AutoCompleteTextView leftDropdown;
    public final AutoCompleteTextView rightDropdown;
    public final TextInputLayout leftLayout;
    public final TextInputLayout rightLayout;

    /**
     * Private, so instances come only from inflate, and root is always the inflated activity_watch
     * tree.
     */
    private ActivityBinding(LinearLayout root) {
        this.root = root;
        // Each lookup searches all of root's subtree, so if an id appears twice, the first match
        // found wins.
        mainLayout = root.findViewById(R.id.main_layout);
        shortcutLayout = root.findViewById(R.id.shortcut_layout);
        extraLayout = root.findViewById(R.id.extra_layout);
        selectLayout = root.findViewById(R.id.select_layout);
        extraHeader = root.findViewById(R.id.extra_header);
        toolbar = root.findViewById(R.id.toolbar);
        selectHeader = root.findViewById(R.id.select_header);
        watchList = root.findViewById(R.id.watch_list);
        digitalTab = root.findViewById(R.id.digital_tab);
        analogTab = root.findViewById(R.id.analog_tab);
        actionButton = root.findViewById(R.id.action_button);
        menuButton = root.findViewById(R.id.menu_button);
        premiumButton = root.findViewById(R.id.premium_button);
        optionButton = root.findViewById(R.id.option_button);
        bottomButton = root.findViewById(R.id.bottom_button);
        sideButton = root.findViewById(R.id.side_button);
        formatToggle = root.findViewById(R.id.format_toggle);
        scrollView = root.findViewById(R.id.scroll_view);
        watchPreview = root.findViewById(R.id.watch_preview);
        selectdAnalog = root.findViewById(R.id.selectd_analog);
        selectdDigital = root.findViewById(R.id.selectd_digital);
        topLeftIndicator = root.findViewById(R.id.top_left_indicator);
        topRightIndicator = root.findViewById(R.id.top_right_indicator);
        bottomLeftIndicator = root.findViewById(R.id.bottom_left_indicator);
        bottomRightIndicator = root.findViewById(R.id.bottom_right_indicator);
        switchRow = root.findViewById(R.id.switch_row);
        shortcutSwitch = root.findViewById(R.id.shortcut_switch);
        disabledOverlay = root.findViewById(R.id.disabled_overlay);
        topLeftInput = root.findViewById(R.id.top_left_input);
        topRightInput = root.findViewById(R.id.top_right_input);
        bottomLeftInput = root.findViewById(R.id.bottom_left_input);
        bottomRightInput = root.findViewById(R.id.bottom_right_input);
        topLeftLayout = root.findViewById(R.id.top_left_layout);
        topRightLayout = root.findViewById(R.id.top_right_layout);
        bottomLeftLayout = root.findViewById(R.id.bottom_left_layout);
        bottomRightLayout = root.findViewById(R.id.bottom_right_layout);
        premiumLayout = root.findViewById(R.id.premium_layout);
        complicationSwitch = root.findViewById(R.id.complication_switch);
        leftDropdown = root.findViewById(R.id.left_dropdown);
        rightDropdown = root.findViewById(R.id.right_dropdown);
        leftLayout = root.findViewById(R.id.left_layout);
        rightLayout = root.findViewById(R.id.right_layout);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the layout's own root view is returned; the cast
        // needs that root to be a LinearLayout.
        return new ActivityBinding((LinearLayout) inflater.inflate(R.layout.activity_watch, null, false));
    }
}
