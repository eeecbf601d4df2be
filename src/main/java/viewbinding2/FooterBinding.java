/*
 * Binds the footer menu row's icon and text by looking them up under the inflated view in the
 * constructor.
 */
package viewbinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.galnovel.android.R;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;

/**
 * Holds the views of the footer layout, a menu row: its icon and its text.
 */
public final class FooterBinding implements ViewBinding {

    private final View rootView;
    public final ImageView icon;
    public final CobrandedTextView text;

    private FooterBinding(View rootView) {
        this.rootView = rootView;
        // The findViewById results are not checked, so a field is null when its id isn't under the
        // root.
        icon = rootView.findViewById(R.id.icon);
        text = rootView.findViewById(R.id.text);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Hands attachToParent to the inflater itself, and the view the inflater returns becomes
        // the root.
        return new FooterBinding(inflater.inflate(R.layout.footer, parent, attachToParent));
    }
}
