package databinding;

import android.view.View;

/**
 * Holds the views of the summary's third section, a summary_section layout.
 */
public final class ThirdSectionBinding extends FirstSectionBinding {

    private ThirdSectionBinding(View sectionView) {
        super(sectionView);
    }

    public static ThirdSectionBinding bind(View rootView) {
        return new ThirdSectionBinding(rootView);
    }
}
