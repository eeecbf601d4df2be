/*
 * inflate() adds the layout's views to the given parent and builds the binding on that parent,
 * whose findViewById lookups then find the header, content container, collapse bar, dividers and
 * three section views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.galnovel.android.R;
import com.galnovel.main.main.view.ControllableChevron;

/**
 * Holds the views of the main_summary_pull_up layout, which is merged into its parent.
 */
public final class MainSummaryPullUpBinding implements ViewBinding {

    private final ViewGroup rootView;
    public final View headerView;
    public final View contentContainer;
    public final ControllableChevron collapseBar;
    public final View firstDivider;
    public final View secondDivider;
    public final FirstSectionBinding firstSection;
    public final SecondSectionBinding secondSection;
    public final ThirdSectionBinding thirdSection;

    private MainSummaryPullUpBinding(ViewGroup rootView) {
        this.rootView = rootView;
        headerView = rootView.findViewById(R.id.headerView);
        contentContainer = rootView.findViewById(R.id.contentContainer);
        collapseBar = rootView.findViewById(R.id.collapseBar);
        firstDivider = rootView.findViewById(R.id.firstDivider);
        secondDivider = rootView.findViewById(R.id.secondDivider);
        // Each section id must be present: FirstSectionBinding looks up children on the view it
        // receives, so a null section view throws there.
        firstSection = FirstSectionBinding.bind(rootView.findViewById(R.id.firstSection));
        secondSection = SecondSectionBinding.bind(rootView.findViewById(R.id.secondSection));
        thirdSection = ThirdSectionBinding.bind(rootView.findViewById(R.id.thirdSection));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MainSummaryPullUpBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to a non-null parent; the returned view is ignored and
        // the parent serves as root.
        inflater.inflate(R.layout.main_summary_pull_up, parent);
        return new MainSummaryPullUpBinding(parent);
    }
}
