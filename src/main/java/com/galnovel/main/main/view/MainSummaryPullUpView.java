/*
 * Bottom sheet with a header and three sections, whose collapsed and expanded heights come from a
 * layout pass instead of fixed values. After inflation, and after each change in section
 * visibility, a one-shot global layout listener posts recordSectionHeights, which stores section,
 * content and total heights, pins the layout params, and then tells the SummaryViewListener. The
 * BottomSheetBehavior is looked up on first attach: its slide callback fades the section contents
 * and resizes the content container, and state changes go to the listener. setPeekHeight and
 * toggleSheetState need that attach to have happened.
 */
package com.galnovel.main.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model3.ServerConfig;

import databinding.FirstSectionBinding;
import databinding.MainSummaryPullUpBinding;
import databinding.SecondSectionBinding;
import databinding.ThirdSectionBinding;

import datamanagement.DataManagementDataWrapper;

import app.logging.Logger;

import app.util2.MathUtils;

public class MainSummaryPullUpView extends RelativeLayout {

    /**
     * Integer.MIN_VALUE marks these as not yet measured; the height getters return it until the
     * first posted recording runs.
     */
    private int expandedHeight = Integer.MIN_VALUE;
    private int expandedContentHeight = Integer.MIN_VALUE;

    private MainSummaryPullUpBinding layoutBinding;
    private FirstSectionBinding firstSection;
    private SecondSectionBinding secondSection;
    private ThirdSectionBinding thirdSection;

    private SummaryViewListener summaryViewListener;
    /**
     * Null until onAttachedToWindow runs.
     */
    private DisableableBehavior bottomSheetBehavior;


    /**
     * Heights of the sections' content, recorded after a layout pass.
     */
    private int firstSectionHeight = 0;
    private int secondSectionHeight = 0;
    private int thirdSectionHeight = 0;


    // Those heights are needed to restore size of layout due to changed visibility of elements
    private int savedHeaderHeight;
    /**
     * Values taken from the XML layout attributes, such as WRAP_CONTENT (-2) or a fixed pixel
     * size.
     */
    private int savedContentHeight;
    private int savedLayoutHeight;

    /**
     * Constructor used when inflated from a layout.
     *
     * @param context Current context
     * @param attrs   Attributes passed by the parent.
     */
    public MainSummaryPullUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Updates this bottom sheet's layout according to changed visibilities of its sections.
     * - update heights according to the changes
     * - update visibility of dividers according to remaining visible sections
     */
    private void updateLayout(boolean isCurrentDataVisible, boolean isFourteenDaysDataVisible) {
        final boolean isResetContentNeeded = isCurrentDataVisible || isFourteenDaysDataVisible;
        // When neither the current nor the fourteen-days data is shown, the whole sheet becomes
        // INVISIBLE and still keeps its space.
        setVisibility(isResetContentNeeded ? View.VISIBLE : View.INVISIBLE);

        // The pinned heights are reset first, so the next layout pass measures the sections at
        // their natural size.
        restoreHeights();
        updateDividers();
        // A new listener is needed because the earlier one removed itself after firing.
        registerLayoutListener(); // we need to be told when layout pass is finished to react properly
        requestLayout(); // force the layout event to happen
    }

    /**
     * Each divider is shown when its section is visible together with at least one of the other sections.
     */
    private void updateDividers() {
        // Example: if the first and third sections are visible and the second is gone, both
        // dividers show; if only the first is visible, neither does.
        boolean isDividerVisible = firstSection.sectionView.getVisibility() == View.VISIBLE &&
            (secondSection.sectionView.getVisibility() == View.VISIBLE || thirdSection.sectionView.getVisibility() == View.VISIBLE);
        layoutBinding.firstDivider.setVisibility(isDividerVisible ? View.VISIBLE : View.GONE);

        boolean isSecondDividerVisible = thirdSection.sectionView.getVisibility() == View.VISIBLE &&
            (firstSection.sectionView.getVisibility() == View.VISIBLE || secondSection.sectionView.getVisibility() == View.VISIBLE);
        layoutBinding.secondDivider.setVisibility(isSecondDividerVisible ? View.VISIBLE : View.GONE);
    }

    private boolean isSecondaryOrTertiaryChanged(boolean createEvent) {
        // True when either the second or the third section differs from the requested visibility.
        return createEvent != (secondSection.sectionView.getVisibility() == View.VISIBLE) ||
            createEvent != (thirdSection.sectionView.getVisibility() == View.VISIBLE);
    }

    // whether the visibility of the first section would change
    private boolean isFirstChanged(boolean isCurrentDataVisible) {
        return isCurrentDataVisible != (firstSection.sectionView.getVisibility() == View.VISIBLE);
    }

    private int getContentCollapsedHeight() {
        // Example: expanded content 400 with visible sections of 100, 80 and 60 gives a collapsed
        // content height of 160.
        return getExpandedContentHeight() - getHeightOfEnabledExpandingComponents();
    }

    private int getExpandedContentHeight() {
        return expandedContentHeight;
    }

    private int getHeightOfEnabledExpandingComponents() {
        // Gone sections add nothing, so their recorded heights do not count.
        int height = 0;
        if (isFirstSectionVisible()) {
            height += firstSectionHeight;
        }
        if (isSecondarySectionVisible()) {
            height += secondSectionHeight;
        }
        if (isThirdSectionVisible()) {
            height += thirdSectionHeight;
        }
        return height;
    }

    /**
     * Records the heights of the sections, the content and the layout,
     * then fixes the layout params to the measured and collapsed heights.
     */
    private void recordSectionHeights() {
        // These reads only make sense after a layout pass, which is why this runs from the posted
        // runnable.
        firstSectionHeight = firstSection.contentView.getHeight();
        secondSectionHeight = secondSection.contentView.getHeight();
        thirdSectionHeight = thirdSection.contentView.getHeight();

        expandedContentHeight = layoutBinding.contentContainer.getHeight();
        expandedHeight = getHeight();

        View headerView = layoutBinding.headerView;
        // Pinning the header to its measured height keeps it from changing size while the content
        // container is resized during slides.
        headerView.getLayoutParams().height = headerView.getHeight();
        // The content starts at its collapsed size, which has the visible sections' heights
        // subtracted.
        layoutBinding.contentContainer.getLayoutParams().height = getContentCollapsedHeight();
        // Pins the sheet's own height to the expanded height just recorded.
        this.getLayoutParams().height = getHeight();
    }

    // restores the heights saved on construction
    private void restoreHeights() {
        // Puts back the heights declared in the layout attributes and undoes the pinning done by
        // recordSectionHeights.
        layoutBinding.headerView.getLayoutParams().height = savedHeaderHeight;
        layoutBinding.contentContainer.getLayoutParams().height = savedContentHeight;
        this.getLayoutParams().height = savedLayoutHeight;
    }

    private void saveHeights(ViewGroup.LayoutParams self) {
        // Save original heights
        savedHeaderHeight = layoutBinding.headerView.getLayoutParams().height;
        savedContentHeight = layoutBinding.contentContainer.getLayoutParams().height;
        savedLayoutHeight = self.height;
    }

    private static class DisableableBehavior<V extends View> extends BottomSheetBehavior<V> {
        /**
         * BottomSheetBehavior.from returns the behavior declared in the layout, and the cast at
         * attach time throws ClassCastException unless the layout declares this class.
         */
        public DisableableBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The bottom sheet accepts touch events only while its view is enabled.
         */
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
            // If not enabled, return false (don't take over event stream)
            return child.isEnabled() && super.onInterceptTouchEvent(parent, child, event);
        }
    }

    ////////////////////////////////
    //      common methods
    ////////////////////////////////

    private void fadeAndScale(View view, float slideOffset) {
        // Opacity follows the slide offset directly: 0 at collapsed, 1 at expanded.
        view.setAlpha(slideOffset);

        float scaleX = (float) MathUtils.normalizeFraction(slideOffset, 0.75);
        // Only the vertical scale is set, using MathUtils.normalizeFraction with 0.75.
        view.setScaleY(scaleX);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout's children to it directly.
        layoutBinding = MainSummaryPullUpBinding.inflate(LayoutInflater.from(context), this);

        secondSection = layoutBinding.secondSection;
        firstSection = layoutBinding.firstSection;
        thirdSection = layoutBinding.thirdSection;

        // LayoutParams built from the constructor attributes give the declared heights before any
        // parent has assigned params.
        saveHeights(new RelativeLayout.LayoutParams(context, attrs));
        registerLayoutListener();
        setClickListeners();
    }

    private void registerLayoutListener() {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // If the observer is no longer alive, no listener is added and no heights are recorded or
        // reported for this pass.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // We first remove this listener since we only need to know that the layout
                    // has settled on its basic dimensions. Then we post a runnable
                    // to complete the defined work.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Posting puts the reading in a later message on the UI thread, after the
                    // current layout traversal has returned.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            recordSectionHeights();
                            reportHeights();
                        }
                        private void reportHeights() {
                            // Heights are still recorded without a listener; only the report is
                            // skipped.
                            if (summaryViewListener != null) {
                                Logger.debug("Reporting heights - collapsed/expanded: %d/%d, content collapsed/expanded: %d/%d", getCollapsedHeight(), getExpandedHeight(), getContentCollapsedHeight(), getExpandedContentHeight());
                                summaryViewListener.onHeightsReported();
                            }
                        }
                    });
                }
            });
        }
    }

    /////////////////////////////////////
    //      click listeners
    /////////////////////////////////////

    private void setClickListeners() {
        firstSection.sectionView.setOnClickListener(this::onFirstSectionClick);
        secondSection.sectionView.setOnClickListener(this::onSecondSectionClick);
        thirdSection.sectionView.setOnClickListener(this::onThirdSectionClick);
        layoutBinding.collapseBar.setOnClickListener(this::onCollapsedBarClick);
    }

    private void onFirstSectionClick(View v) {
        // Reads the field once so the null check and the call use the same listener.
        SummaryViewListener listener = summaryViewListener;
        if (listener != null) {
            listener.onFirstSectionClicked();
        }
    }

    private void onSecondSectionClick(View v) {
        SummaryViewListener listener = summaryViewListener;
        if (listener != null) {
            listener.onSecondSectionClicked();
        }
    }

    private void onThirdSectionClick(View v) {
        SummaryViewListener listener = summaryViewListener;
        if (listener != null) {
            listener.onThirdSectionClicked();
        }
    }

    private void onCollapsedBarClick(View v) {
        toggleSheetState();
    }

    /*
        public methods
     */

    public interface SummaryViewListener {
        void onSlideOffset(float v);

        void onSecondSectionClicked();

        void onStateChanged(int newState);

        void onThirdSectionClicked();

        void onHeightsReported();

        void onFirstSectionClicked();
    }

    public int getCollapsedHeight() {
        // Example: expanded height 600 with visible sections of 100 and 80 gives a collapsed
        // height of 420.
        return getExpandedHeight() - getHeightOfEnabledExpandingComponents();
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    public boolean isSecondarySectionVisible() {
        return secondSection.sectionView.getVisibility() == View.VISIBLE;
    }

    public boolean isFirstSectionVisible() {
        return firstSection.sectionView.getVisibility() == View.VISIBLE;
    }

    public boolean isThirdSectionVisible() {
        return thirdSection.sectionView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The behavior is looked up only once, so reattaching keeps the same callback and does not
        // register a second one.
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = (DisableableBehavior) BottomSheetBehavior.from(MainSummaryPullUpView.this);
            bottomSheetBehavior.setHideable(false);
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // NaN offsets are dropped before they reach the views or the listener.
                    if (!Float.isNaN(slideOffset)) {
                        MainSummaryPullUpView.this.onSlide(slideOffset);
                        if (summaryViewListener != null) {
                            summaryViewListener.onSlideOffset(slideOffset);
                        }
                    }
                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (summaryViewListener != null) {
                        summaryViewListener.onStateChanged(newState);
                    }
                }
            });

        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        layoutBinding.collapseBar.setEnabled(enabled);
    }

    public void setPeekHeight(final int peekHeight) {
        // Throws NullPointerException if called before the view has been attached, since the
        // behavior is null until then.
        bottomSheetBehavior.setPeekHeight(peekHeight);
    }

    public void setSummaryViewListener(SummaryViewListener listener) {
        this.summaryViewListener = listener;
    }

    public void setSectionsVisible(boolean isCurrentDataVisible, boolean isFourteenDaysDataVisible, boolean isBillingCycleDataVisible) {
        // The error is logged, but the sections are still hidden and the sheet is still updated.
        if (!isCurrentDataVisible && !isFourteenDaysDataVisible && !isBillingCycleDataVisible) {
            Logger.error(new IllegalStateException("All SKUs are disabled"), "No content will be displayed due to SKUs and private access disabled.");
        }
        // Changes are computed before the visibilities are set, because both checks compare
        // against the current visibility.
        boolean xChanged = isFirstChanged(isCurrentDataVisible);
        boolean yChanged = isSecondaryOrTertiaryChanged(isFourteenDaysDataVisible);

        layoutBinding.firstSection.sectionView.setVisibility(isCurrentDataVisible ? View.VISIBLE : View.GONE);
        layoutBinding.secondSection.sectionView.setVisibility(isFourteenDaysDataVisible ? View.VISIBLE : View.GONE);
        // The third section follows the fourteen-days flag too; the billing-cycle flag is used
        // only in the all-disabled check.
        layoutBinding.thirdSection.sectionView.setVisibility(isFourteenDaysDataVisible ? View.VISIBLE : View.GONE);
        // The sheet is re-measured only when some section's visibility actually changes.
        if (xChanged || yChanged) {
            updateLayout(isCurrentDataVisible, isFourteenDaysDataVisible);
        }
    }

    public void toggleSheetState() {
        // Any state other than collapsed or expanded, such as dragging or settling, is ignored.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void bindSectionContent(DataManagementDataWrapper content) {
        secondSection.titleText.setText(content.getRemainingData());
        secondSection.subtitleText.setText(content.getRemainingDataDescription());
        secondSection.valueText.setText(content.getPlanReset());
        secondSection.unitText.setText(content.getActivePolicy());

        thirdSection.titleText.setText(content.getDataUsed());
        thirdSection.subtitleText.setText(content.getDataUsedAverage());
        thirdSection.valueText.setText(content.getDataPeriod());
        thirdSection.unitText.setText(content.getDataUsedToday());
    }

    public void bindHeaderText(ServerConfig content) {
        firstSection.titleText.setText(content.getThird());
        firstSection.subtitleText.setText(content.getFourth());
        firstSection.unitText.setText(content.getFirst());
        firstSection.valueText.setText(content.getSecond());
    }

    public void onSlide(float v) {
        fadeAndScale(firstSection.contentView, v);
        fadeAndScale(secondSection.contentView, v);
        fadeAndScale(thirdSection.contentView, v);

        // animate height of content when scrolling
        Rect bounds = new Rect();
        layoutBinding.headerView.getLocalVisibleRect(bounds);
        // Height of the part of the header now visible inside this view.
        int fromHeight = bounds.height();
        int toHeight = getContentCollapsedHeight();
        // The container never goes below the collapsed content height. Example: visible header 120
        // and collapsed content 160 give 160, while 300 and 160 give 300.
        layoutBinding.contentContainer.getLayoutParams().height = Math.max(fromHeight, toHeight);
        layoutBinding.contentContainer.requestLayout();

        // The collapse bar's progress follows the same slide offset as the section fades.
        layoutBinding.collapseBar.setProgress(v);
    }

}
