/*
 * Binds the scrollForm layout. inflate and inflateAndAttach inflate it and pass the root to bind.
 * bind finds twenty-seven children by id in a fixed order and hands them, with the ScrollView
 * root, to the private constructor. A failed lookup ends in an exception instead of a partly
 * filled binding.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnovel.uicommons.dalravan.view.font.CobrandedButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

/**
 * Holds the views of the scrollForm layout: one button and 26 text views numbered 3 through 28,
 * under a ScrollView root returned by getRoot().
 */
public final class ScrollFormBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is set from bind's cast of the inflated root, so it is the same
     * view the inflater produced.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found under ViewIds.button and checked first in bind, so a missing button is reported before
     * any text view.
     */
    @NonNull
    public final CobrandedButton button;

    /**
     * The text view fields map one to one to ViewIds.textView3 through ViewIds.textView28 and are
     * final. Because only bind creates a binding, and only after every lookup succeeds, a binding
     * holds all 26 or none exists.
     */
    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textView24;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final TextView textView26;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView28;

    /**
     * Private, so bind is the only caller and every argument has passed its null check. The
     * parameter order matches the lookup order in bind.
     */
    private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull CobrandedButton button,
                              @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
                              @NonNull TextView textView6, @NonNull TextView textView7,
                              @NonNull TextView textView8, @NonNull TextView textView9,
                              @NonNull TextView textView10, @NonNull TextView textView11,
                              @NonNull TextView textView12, @NonNull TextView textView13,
                              @NonNull TextView textView14, @NonNull TextView textView15,
                              @NonNull TextView textView16, @NonNull TextView textView17,
                              @NonNull TextView textView18, @NonNull TextView textView19,
                              @NonNull TextView textView20, @NonNull TextView textView21,
                              @NonNull TextView textView22, @NonNull TextView textView23,
                              @NonNull TextView textView24, @NonNull TextView textView25,
                              @NonNull TextView textView26, @NonNull TextView textView27,
                              @NonNull TextView textView28) {
        this.rootView = rootView;
        this.button = button;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView26 = textView26;
        this.textView27 = textView27;
        this.textView28 = textView28;
    }

    /**
     * Typed as ScrollView, so callers can use ScrollView methods on the root without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is inflated without parent layout params and left
        // detached for the caller to place.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ScrollFormBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because inflate would otherwise return the parent instead of the
        // form's own root, which bind must receive. The parent still supplies layout params.
        View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same inflated root whether or not it was attached.
        return bind(root);
    }

    /**
     * Takes any View. The root must be a ScrollView, and the 27 ids must resolve below it to views
     * of the declared classes.
     */
    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its id.
        int id;
        // The labelled block is left by break at the first null from findChildViewById; only a full pass
        // reaches the return.
        missingId:
        {
            // button is looked up first, so with the button and any text view both missing, the
            // message names the button.
            id = ViewIds.button;
            // The explicit cast throws ClassCastException if another view class sits at this id;
            // only a null result leads to the missing-view exception.
            CobrandedButton button = (CobrandedButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // Text views are checked in ascending number from 3. With textView5 and textView20
            // both absent, the block ends at textView5 and textView20 is never looked up.
            id = ViewIds.textView3;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.textView4;
            TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = ViewIds.textView5;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ViewIds.textView6;
            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ViewIds.textView7;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ViewIds.textView8;
            TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = ViewIds.textView9;
            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // Each step overwrites id before its lookup, so at any break id names the view that
            // just failed, never an earlier one.
            id = ViewIds.textView10;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = ViewIds.textView11;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.textView12;
            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = ViewIds.textView13;
            TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = ViewIds.textView14;
            TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = ViewIds.textView15;
            TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = ViewIds.textView16;
            TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = ViewIds.textView17;
            TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = ViewIds.textView18;
            TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = ViewIds.textView19;
            TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            // Reaching this lookup means the button and textView3 through textView19 were all
            // found. If textView20 is missing, those eighteen views are dropped with the block's
            // local scope.
            id = ViewIds.textView20;
            TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = ViewIds.textView21;
            TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = ViewIds.textView22;
            TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = ViewIds.textView23;
            TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = ViewIds.textView24;
            TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = ViewIds.textView25;
            TextView textView25 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = ViewIds.textView26;
            TextView textView26 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView26 == null) {
                break missingId;
            }

            id = ViewIds.textView27;
            TextView textView27 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }

            // The last of the 27 lookups; only its success reaches the return below.
            id = ViewIds.textView28;
            TextView textView28 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            // The ScrollView cast runs only here, so a root of another class is noticed only when
            // every child was found, and then it throws ClassCastException.
            return new ScrollFormBinding((ScrollView) rootView, button, textView3, textView4, textView5,
                    textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13,
                    textView14, textView15, textView16, textView17, textView18, textView19, textView20,
                    textView21, textView22, textView23, textView24, textView25, textView26, textView27,
                    textView28);
        }
        // getResourceName converts the failed id to its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
