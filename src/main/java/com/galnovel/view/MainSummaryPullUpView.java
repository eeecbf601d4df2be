/*
 * Implements a bottom-sheet summary panel with security, data policy and usage sections. Each
 * section has an expanding block that fades and rescales vertically as the sheet slides. After a
 * layout pass at full size, a one-shot layout listener records the expanded heights, pins the
 * content to its collapsed height and notifies the listener. Changing which sections are shown
 * restores the original layout heights and runs that capture again. Slide callbacks from the
 * attached BottomSheetBehavior drive applySlideOffset, which sizes the content to its visible area
 * and moves the arrow. Section clicks go to the listener, and an arrow click toggles the sheet
 * between collapsed and expanded.
 */
package com.galnovel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.LayoutIds;
import app.core.home.summary.security.SecuritySummary;
import app.core.home.summary.usage.UsageSummary;
import app.core.util.MathUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

@SuppressWarnings({"unused", "WeakerAccess"})

/**
 * A custom view class for main summary pull up view widget.
 * Responsible for Security, Data Policy and Usage sections logic.
 */
public class MainSummaryPullUpView extends RelativeLayout {

    // Security section: the clickable group, the texts filled by bindSecurity, and the expanding
    // block whose measured height is subtracted from the collapsed sizes while the section is
    // visible.
    @BindView(2362)
    ViewGroup vgSecurity;
    @BindView(2475)
    TextView tvSecureRequireAtt;
    @BindView(2476)
    TextView tvSecurityRequireAttLabel;
    @BindView(2480)
    TextView tvThreatsDetected;
    @BindView(2275)
    RelativeLayout rlSecurityExpandingSection;
    @BindView(2478)
    TextView tvSecurityRiskLevel;
    @BindView(2363)
    View vSeparator0;

    // Data policy section, built like the security one; its texts are filled by bindSummary.
    @BindView(2361)
    ViewGroup vgDataPolicy;
    @BindView(2424)
    TextView tvDataPolicyRemainingCounter;
    @BindView(2427)
    TextView tvDataPolicyRemainingText;
    @BindView(2426)
    TextView tvDataPolicyPlanReset;
    @BindView(2423)
    TextView tvDataPolicyActive;
    @BindView(2272)
    RelativeLayout rlDataPolicyExpandingSection;
    @BindView(2364)
    View vSeparator1;

    // Usage section, also filled by bindSummary; its expanding height counts toward the collapsed
    // sizes only while vgUsage is VISIBLE.
    @BindView(2365)
    ViewGroup vgUsage;
    @BindView(2165)
    ImageView ivUsageArrow;
    @BindView(2501)
    TextView tvUsageThisPeriod;
    @BindView(2502)
    TextView tvUsagePeriod;
    @BindView(2505)
    TextView tvUsageToday;
    @BindView(2500)
    TextView tvUsageAverage;
    @BindView(2276)
    RelativeLayout rlUsageExpandingSection;

    // During a slide, the clip's visible rectangle decides how tall the content is laid out.
    @BindView(2160)
    PullArrowAnimatedView mainSummaryPullUpViewArrow;
    @BindView(2110)
    View mainSummaryPullUpViewContentClip;
    @BindView(2188)
    View mainSummaryPullUpViewContent;

    // May be null, so every callback checks it first.
    private SummaryViewListener summaryViewListener;
    // Stays null until the first onAttachedToWindow, so setPeekHeight and switchState need the
    // view to have been attached.
    private DisableableBehavior behavior;

    // Layout heights from construction time, which restoreHeights writes back so the next layout
    // can measure the sections at their natural size.
    private int savedClipHeight;
    private int savedContentHeight;
    private int savedHeight;

    // Measured heights of the expanding blocks; they stay 0 until the first captureHeights.
    private int securityExpandingHeight = 0;
    private int dataPolicyExpandingHeight = 0;
    private int usageExpandingHeight = 0;
    // Integer.MIN_VALUE until captureHeights runs after a layout pass.
    private int expandedHeight = Integer.MIN_VALUE;
    private int expandedContentHeight = Integer.MIN_VALUE;

    /**
     * Constructor
     */
    public MainSummaryPullUpView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    /**
     * Fades the view and scales it vertically
     *
     * @param view  - target view
     * @param scale - scale value
     */
    private static void setFadeAndScaleY(View view, final float scale) {
        // Alpha equals the offset, so at offset 0 the block is fully transparent and at 1 it is
        // fully opaque.
        view.setAlpha(scale);
        view.setScaleY((float) MathUtils.scale(scale, 0.75));
    }

    /**
     * Initialization method
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflating and binding must come first, because saveHeights reads the layout params of
        // the bound clip and content views.
        LayoutInflater.from(context).inflate(LayoutIds.main_summary_pull_up_view, this, true);
        ButterKnife.bind(this);

        // In the constructor the parent has not assigned layout params yet, so they are rebuilt
        // from this view's own XML attributes to read its declared height.
        ViewGroup.LayoutParams layoutParams = new LayoutParams(context, attrs);
        saveHeights(layoutParams);

        // Schedules the first height capture for after the initial layout.
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        // Only a live observer accepts listeners, so nothing is registered on a dead one.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first callback, so each registration
                    // captures heights once; updateVisibility registers a new one.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Posting defers the capture until the current layout pass has finished, so
                    // the getHeight values are final.
                    post(() -> {
                        captureHeights();
                        // captureHeights runs even without a listener; only the height report and
                        // onLayoutReady depend on it.
                        if (summaryViewListener != null) {
                            p.a.a_2.a("Reporting heights - collapsed/expanded: %d/%d, content collapsed/expanded: %d/%d",
                                    getCollapsedHeight(), getExpandedHeight(),
                                    getContentCollapsedHeight(), getExpandedContentHeight());
                            summaryViewListener.onLayoutReady();
                        }
                    });
                }
            });
        }
    }

    private int getContentCollapsedHeight() {
        // Example: 500 expanded content minus visible blocks of 120 and 80 gives 300.
        return getExpandedContentHeight() - getHeightOfEnabledExpandingComponents();
    }

    private int getExpandedContentHeight() {
        return expandedContentHeight;
    }

    // Only sections that are VISIBLE at call time add their block height; GONE sections add
    // nothing.
    private int getHeightOfEnabledExpandingComponents() {
        int heightSum = 0;
        if (isSecurityVisible()) {
            heightSum += securityExpandingHeight;
        }

        if (isDataPolicyVisible()) {
            heightSum += dataPolicyExpandingHeight;
        }

        if (isUsageVisible()) {
            heightSum += usageExpandingHeight;
        }

        return heightSum;
    }

    private void captureHeights() {
        // These are read while the layout params still hold their restored values, so the blocks
        // are at full size.
        securityExpandingHeight = rlSecurityExpandingSection.getHeight();
        dataPolicyExpandingHeight = rlDataPolicyExpandingSection.getHeight();
        usageExpandingHeight = rlUsageExpandingSection.getHeight();

        expandedContentHeight = mainSummaryPullUpViewContent.getHeight();
        expandedHeight = this.getHeight();

        // Fixing the clip's layout height to its measured value keeps it from resizing when the
        // content is shrunk below.
        mainSummaryPullUpViewContentClip.getLayoutParams().height = mainSummaryPullUpViewContentClip.getHeight();
        // The content starts collapsed, and applySlideOffset grows it again as the sheet opens.
        mainSummaryPullUpViewContent.getLayoutParams().height = getContentCollapsedHeight();
        // The view keeps its full expanded height, so only the content inside changes size while
        // sliding.
        getLayoutParams().height = this.getHeight();
    }

    private void restoreHeights() {
        mainSummaryPullUpViewContentClip.getLayoutParams().height = savedClipHeight;
        mainSummaryPullUpViewContent.getLayoutParams().height = savedContentHeight;
        getLayoutParams().height = savedHeight;
    }

    private void saveHeights(ViewGroup.LayoutParams layoutParams) {
        savedClipHeight = mainSummaryPullUpViewContentClip.getLayoutParams().height;
        savedContentHeight = mainSummaryPullUpViewContent.getLayoutParams().height;
        savedHeight = layoutParams.height;
    }

    // The order matters: heights are restored before the listener is re-registered and a layout is
    // requested, so the next capture measures the new section set at natural size.
    private void updateVisibility(boolean securityEnabled, boolean dataPolicyUsageEnabled) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(securityEnabled || dataPolicyUsageEnabled ? VISIBLE : INVISIBLE);
        restoreHeights();
        updateSeparators();
        registerLayoutListener();
        requestLayout();
    }

    private void updateSeparators() {
        // Separator 0 follows security when anything is below it, and separator 1 precedes usage
        // when anything is above it.
        boolean firstSeparatorVisible = vgSecurity.getVisibility() == VISIBLE
                && (vgDataPolicy.getVisibility() == VISIBLE || vgUsage.getVisibility() == VISIBLE);
        vSeparator0.setVisibility(firstSeparatorVisible ? VISIBLE : GONE);
        boolean secondSeparatorVisible = vgUsage.getVisibility() == VISIBLE
                && (vgSecurity.getVisibility() == VISIBLE || vgDataPolicy.getVisibility() == VISIBLE);
        vSeparator1.setVisibility(secondSeparatorVisible ? VISIBLE : GONE);
    }

    /**
     * Performs data policy and usage visibility check
     *
     * @return true if visibility defined in parameter differs from current data usage
     * or data policy section visibility
     */
    private boolean dataPolicyOrUsageChanged(boolean dataPolicyEnabled) {
        // Both sections are compared with the same flag, because setSectionsEnabled sets both from
        // dataPolicyEnabled.
        boolean dataPolicyChanged = dataPolicyEnabled != isDataPolicyVisible();
        boolean usageChanged = dataPolicyEnabled != isUsageVisible();
        return dataPolicyChanged || usageChanged;
    }

    /**
     * Security section visibility check
     *
     * @return true if visibility defined in parameter differs from current
     * security section visibility
     */
    private boolean securityChanged(boolean securityEnabled) {
        return securityEnabled != isSecurityVisible();
    }

    /**
     * Returns value of collapsed height
     *
     * @return collapsed height
     */
    public int getCollapsedHeight() {
        // Example: expanded 600 with visible blocks of 120 and 80 gives 400; a hidden section's
        // block is not subtracted.
        return getExpandedHeight() - getHeightOfEnabledExpandingComponents();
    }

    /**
     * Returns the height of fully expanded container
     *
     * @return height of fully expanded container
     */
    public int getExpandedHeight() {
        return expandedHeight;
    }

    /**
     * Checks whether the data policy section is visible
     */
    public boolean isDataPolicyVisible() {
        return vgDataPolicy.getVisibility() == VISIBLE;
    }

    /**
     * Checks whether the security section is visible
     */
    public boolean isSecurityVisible() {
        return vgSecurity.getVisibility() == VISIBLE;
    }

    /**
     * Checks whether the usage section is visible
     */
    public boolean isUsageVisible() {
        return vgUsage.getVisibility() == VISIBLE;
    }

    /**
     * Sets visibility of sections based on the parameters
     */
    public void setSectionsEnabled(boolean securityEnabled, boolean dataPolicyEnabled, boolean usageEnabled) {
        // The exception is passed to p.a.a_2.e, not thrown, so the method still goes on to hide
        // every section.
        if (!securityEnabled && !dataPolicyEnabled && !usageEnabled) {
            p.a.a_2.e(new IllegalStateException("All SKUs are disabled")
                    , "No content will be displayed due to SKUs and private access disabled.");
        }

        // The change flags must be computed before the visibilities are set, since they compare
        // against the current state.
        boolean securityEnabledChanged = securityChanged(securityEnabled);
        boolean dataPolicyEnabledChanged = dataPolicyOrUsageChanged(dataPolicyEnabled);

        vgSecurity.setVisibility(securityEnabled ? VISIBLE : GONE);
        vgDataPolicy.setVisibility(dataPolicyEnabled ? VISIBLE : GONE);
        vgUsage.setVisibility(dataPolicyEnabled ? VISIBLE : GONE);

        // Heights are re-measured only when a section actually appeared or vanished, so repeated
        // calls with the same flags cost no relayout.
        if (securityEnabledChanged || dataPolicyEnabledChanged) {
            updateVisibility(securityEnabled, dataPolicyEnabled);
        }
    }

    /**
     * Allows to provide data for data policy and usage sections to be binded
     */
    public void bindSummary(UsageSummary summary) {
        // Every getter is called directly, so a null summary throws NullPointerException.
        tvDataPolicyRemainingCounter.setText(summary.getRemainingCounter());
        tvDataPolicyRemainingText.setText(summary.getRemainingText());
        tvDataPolicyPlanReset.setText(summary.getPlanReset());
        tvDataPolicyActive.setText(summary.getActive());
        tvUsageThisPeriod.setText(summary.getUsageThisPeriod());
        tvUsageAverage.setText(summary.getUsageAverage());
        tvUsagePeriod.setText(summary.getUsagePeriod());
        tvUsageToday.setText(summary.getUsageToday());
    }

    /**
     * Allows to set behavior properties while BottomSheetBehavior is ready
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps the first behavior and callback when the view is detached and
        // reattached.
        if (behavior == null) {
            // BottomSheetBehavior.from throws IllegalArgumentException unless this view's
            // CoordinatorLayout params carry a BottomSheetBehavior, and the cast then requires
            // that behavior to be a DisableableBehavior.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(this);
            behavior = (DisableableBehavior) bottomSheetBehavior;
            // With hiding off, the sheet only moves between its collapsed and expanded states.
            behavior.setHideable(false);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                    // NaN offsets are dropped before they reach the sections, the arrow or the
                    // listener.
                    if (!Float.isNaN(slideOffset)) {
                        applySlideOffset(slideOffset);

                        if (summaryViewListener != null) {
                            summaryViewListener.onSlide(slideOffset);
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

    /**
     * Data Policy section click event
     */
    @OnClick(2361)
    public void onDataPolicyClicked() {
        if (summaryViewListener != null) {
            summaryViewListener.onDataPolicyClicked2();
        }
    }

    /**
     * Security section click event
     */
    @OnClick(2362)
    public void onSecurityClicked() {
        if (summaryViewListener != null) {
            summaryViewListener.onSecurityClicked2();
        }
    }

    /**
     * Usage section click event
     */
    @OnClick(2365)
    public void onUsageClicked() {
        if (summaryViewListener != null) {
            summaryViewListener.onUsageClicked2();
        }
    }


    /**
     * Passes collapsable sections their sizes
     * @param slideOffset - slide offset of the bottom sheet
     */
    public void applySlideOffset(float slideOffset) {
        // Example: at offset 0.5 each block is half transparent.
        setFadeAndScaleY(rlSecurityExpandingSection, slideOffset);
        setFadeAndScaleY(rlDataPolicyExpandingSection, slideOffset);
        setFadeAndScaleY(rlUsageExpandingSection, slideOffset);

        Rect rect = new Rect();
        mainSummaryPullUpViewContentClip.getLocalVisibleRect(rect);
        int visibleHeight = rect.height();

        int contentMinimalHeight = this.getContentCollapsedHeight();
        // Example: visible 350 and collapsed 300 give 350; visible 200 gives 300, so the content
        // never shrinks below its collapsed size.
        mainSummaryPullUpViewContent.getLayoutParams().height = Math.max(visibleHeight, contentMinimalHeight);
        mainSummaryPullUpViewContent.requestLayout();

        // The arrow shape follows the same offset.
        mainSummaryPullUpViewArrow.applyProgress(slideOffset);
    }

    /**
     * Attaches relevant data to Security section
     */
    public void bindSecurity(SecuritySummary security) {
        tvSecureRequireAtt.setText(security.getRequireAttention());
        tvSecurityRequireAttLabel.setText(security.getRequireAttentionLabel());
        tvThreatsDetected.setText(security.getThreatsDetected());
        tvSecurityRiskLevel.setText(security.getRiskLevel());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling also disables the arrow, and DisableableBehavior then stops intercepting
        // drags.
        mainSummaryPullUpViewArrow.setEnabled(enabled);
    }

    public void setPeekHeight(int peekHeight) {
        behavior.setPeekHeight(peekHeight);
    }

    public void setSummaryViewListener(SummaryViewListener summaryViewListener) {
        this.summaryViewListener = summaryViewListener;
    }

    @OnClick(2160)
    public void switchState() {
        // Only the two settled states toggle; a click while dragging or settling does nothing.
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    // Bottom sheet behavior that ignores drag gestures while the sheet view is disabled.
    private static class DisableableBehavior<V extends View> extends BottomSheetBehavior<V> {

        public DisableableBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
            // When the child is disabled, the super call is skipped, so the touch is never
            // intercepted and no drag starts.
            return child.isEnabled() && super.onInterceptTouchEvent(parent, child, event);
        }
    }

    // Receives section clicks, sheet state and slide changes, and onLayoutReady after each height
    // capture.
    public interface SummaryViewListener {
        void onDataPolicyClicked2();

        void onSecurityClicked2();

        void onUsageClicked2();

        void onStateChanged(@BottomSheetBehavior.State int newState);

        void onSlide(float slideOffset);

        void onLayoutReady();
    }
}
