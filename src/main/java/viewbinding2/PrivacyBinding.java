/*
 * Binds the privacy layout, whose ConstraintLayout root holds thirteen required children found by
 * id. inflate and inflateAndAttach inflate the layout and hand the root to bind. bind casts the
 * root first, then looks the children up in a fixed order. It either builds the binding through
 * the private constructor or throws, naming the first missing id.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnovel.main.privacy.presentation.view.HtmlTextView;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import appresources.LayoutIds;
import appresources.ViewIds;

public final class PrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView, so getRoot() and this field return one object.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Every public view field from here on is final and filled only from a non-null lookup in
     * bind, in the same order as the constructor parameters.
     */
    @NonNull
    public final CobrandedTextView titleText;

    @NonNull
    public final CobrandedTextView subtitleText;

    @NonNull
    public final HtmlTextView htmlText;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout sectionOne;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CobrandedToolbar toolbar;

    @NonNull
    public final TextView footerText1;

    @NonNull
    public final TextView footerText2;

    @NonNull
    public final TextView footerText3;

    @NonNull
    public final TextView footerText4;

    /**
     * Private, so instances come only from bind; the parameters follow the lookup order there.
     */
    private PrivacyBinding(@NonNull ConstraintLayout rootView,
                           @NonNull ConstraintLayout contentLayout, @NonNull CobrandedTextView titleText,
                           @NonNull CobrandedTextView subtitleText, @NonNull HtmlTextView htmlText,
                           @NonNull ImageView logo, @NonNull ImageView image,
                           @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
                           @NonNull ScrollView scrollView, @NonNull CobrandedToolbar toolbar,
                           @NonNull TextView footerText1, @NonNull TextView footerText2,
                           @NonNull TextView footerText3, @NonNull TextView footerText4) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.htmlText = htmlText;
        this.logo = logo;
        this.image = image;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.footerText1 = footerText1;
        this.footerText2 = footerText2;
        this.footerText3 = footerText3;
        this.footerText4 = footerText4;
    }

    /**
     * Returns the ConstraintLayout from bind's cast, so callers get the concrete type without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the root is inflated without parent layout params and
     * stays detached.
     */
    @NonNull
    public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PrivacyBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the privacy layout's root rather than the
        // parent, which bind needs. The parent still supplies layout params, and attaching happens
        // in the branch below.
        View root = inflater.inflate(LayoutIds.privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyBinding bind(@NonNull View rootView) {
        // The root itself also serves as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // Stops at the first required child that is missing and reports its id.
        int id;
        missingId:
        {
            // Because the root cast above runs before any lookup, a root that is not a
            // ConstraintLayout throws ClassCastException even when children are missing.
            id = ViewIds.titleText;
            // Each explicit cast throws ClassCastException if the view at the id has another
            // class, for example a plain TextView at titleText. Only a null result leads to the
            // missing-view message.
            CobrandedTextView titleText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            CobrandedTextView subtitleText = (CobrandedTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.htmlText;
            HtmlTextView htmlText = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);
            if (htmlText == null) {
                break missingId;
            }

            id = ViewIds.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = ViewIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.sectionOne;
            LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            id = ViewIds.sectionTwo;
            LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            // The ScrollView is a descendant found by id like the others; the root stays the
            // ConstraintLayout.
            id = ViewIds.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            CobrandedToolbar toolbar = (CobrandedToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The four footer texts are checked in number order, so with footerText2 and
            // footerText4 both missing the message names footerText2.
            id = ViewIds.footerText1;
            TextView footerText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText1 == null) {
                break missingId;
            }

            id = ViewIds.footerText2;
            TextView footerText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText2 == null) {
                break missingId;
            }

            id = ViewIds.footerText3;
            TextView footerText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText3 == null) {
                break missingId;
            }

            id = ViewIds.footerText4;
            TextView footerText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText4 == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups return non-null.
            return new PrivacyBinding(contentLayout, contentLayout, titleText, subtitleText, htmlText,
                    logo, image, sectionOne, sectionTwo, scrollView, toolbar, footerText1, footerText2,
                    footerText3, footerText4);
        }
        // When the break runs, id still holds the id of the failed lookup, and getResourceName
        // converts it to the package:type/entry form used in the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
