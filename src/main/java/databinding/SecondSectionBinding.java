package databinding;

import android.view.View;

/**
 * Holds the views of the summary's second section, a summary_section layout.
 */
public final class SecondSectionBinding extends FirstSectionBinding {

    private SecondSectionBinding(View sectionView) {
        super(sectionView);
    }

    public static SecondSectionBinding bind(View rootView) {
        return new SecondSectionBinding(rootView);
    }
}
