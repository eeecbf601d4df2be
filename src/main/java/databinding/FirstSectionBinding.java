/*
 * Wraps a summary section view and looks up its content view and four texts by id in the
 * constructor; bind() only forwards to it, and MainSummaryPullUpBinding calls it for the first
 * section.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnovel.android.R;

/**
 * Holds the views of a summary_section layout: the section itself, its content and its texts.
 */
public class FirstSectionBinding implements ViewBinding {

    public final View sectionView;
    public final View contentView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView unitText;

    /**
     * Package-private, so only this package builds it; a child absent from the section is left
     * null, and a null sectionView throws here.
     */
    FirstSectionBinding(View sectionView) {
        this.sectionView = sectionView;
        contentView = sectionView.findViewById(R.id.contentView);
        titleText = sectionView.findViewById(R.id.titleText);
        subtitleText = sectionView.findViewById(R.id.subtitleText);
        valueText = sectionView.findViewById(R.id.valueText);
        unitText = sectionView.findViewById(R.id.unitText);
    }

    @Override
    public View getRoot() {
        return sectionView;
    }

    public static FirstSectionBinding bind(View rootView) {
        return new FirstSectionBinding(rootView);
    }
}
