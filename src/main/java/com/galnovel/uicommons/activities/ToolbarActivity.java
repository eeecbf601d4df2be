/*
 * Base activity that sets a CobrandedToolbar as the support action bar on every onStart, using the
 * NavigationStyle a subclass returns. The style fixes the navigation icon and its content
 * description, whether brand colors and a logo are applied, and which transition plays on back and
 * up navigation. The injected DalravanManager supplies the primary color used to tint menu icons
 * in onPrepareOptionsMenu. Up navigation reuses the remembered style to play the exit animation
 * after the subclass hook.
 */
package com.galnovel.uicommons.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import resources.CommonDrawableResources;
import common.CommonStringResources;
import app.dalravan.DalravanManager;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import app.logging.Logger;

public abstract class ToolbarActivity extends Hilt_BaseActivity {

    /**
     * Set by ToolbarActivityMembers during injection. tintNavigationIcon dereferences it, so it
     * must be injected before any menu is prepared.
     */
    protected DalravanManager brandingTheme;

    /**
     * Remembered by setupToolbar and null until the first onStart. onPrepareOptionsMenu treats
     * null as not MAIN, so it tints in that case.
     */
    private NavigationStyle navigationMode;

    /**
     * Selects which of the two home options of the action bar is enabled
     * when the toolbar is set up.
     *
     * @return false by default
     */
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    /**
     * Hook that runs after the superclass has handled up navigation and before the exit animation.
     */
    protected void onBeforeNavigateUp() {
    }

    private void animateExitTransition() {
        // Plays the current style's transition direction as enter and exit animations, for example
        // LEFT_TO_RIGHT for UP.
        overridePendingTransition(NavigationStyle.getTransitionDirection(navigationMode).getEnterAnim(),
                NavigationStyle.getTransitionDirection(navigationMode).getExitAnim());
    }

    protected abstract NavigationStyle getNavigationMode();

    protected abstract CobrandedToolbar getToolbar();

    protected void tintNavigationIcon(Drawable item) {
        // A menu item without an icon yields null, and that item is skipped.
        if (item == null) {
            return;
        }
        // mutate() keeps the filter from leaking into other drawables that share the same state.
        // SRC_IN recolors the icon with the primary brand color while keeping its alpha.
        item.mutate().setColorFilter(brandingTheme.getCobrandedColor(DalravanManager.ColorRole.PRIMARY),
                PorterDuff.Mode.SRC_IN);
    }

    private void configureHomeAsUp(ActionBar ab) {
        // The default false enables the home icon. Only subclasses that return true get the up
        // affordance.
        if (!isHomeAsUpEnabled()) {
            ab.setDisplayShowHomeEnabled(true);
        } else {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * RuntimeExceptions while attaching the toolbar are logged, not rethrown. Dalravan and the
     * back transition are still applied afterwards.
     */
    private void setupToolbar(NavigationStyle mode) {
        // Stored before anything can throw, so menu tinting and up navigation see the style even
        // if attaching the toolbar fails.
        navigationMode = mode;
        CobrandedToolbar toolbar = getToolbar();
        try {
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            configureHomeAsUp(ab);
            toolbar.setNavigationIcon(mode.getNavigationIconResId());
            toolbar.setNavigationContentDescription(mode.getContentDescriptionResId());
        } catch (RuntimeException e) {
            Logger.log(e, "An error occurred while setting up a toolbar." +
                    "Check if the toolbar is in the activity layout file and if it has a correct id - \"toolbar\"." );
        }
        // Runs outside the try block, so branding still applies after a logged failure. For UP
        // this passes cobranded colors true and logo false.
        toolbar.applyDalravan(NavigationStyle.usesCobrandedColors(mode), NavigationStyle.shouldAddLogo(mode));
        // MAIN has no direction, so only UP and CLOSE register a back transition.
        if (NavigationStyle.getTransitionDirection(mode) != null) {
            ActivityTransitions.applyBackTransition(this, NavigationStyle.getTransitionDirection(mode));
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // tint menu icons unless the toolbar is in MAIN mode
        if (navigationMode != NavigationStyle.MAIN) {
            for (int i = 0; i < menu.size(); i++) {
                tintNavigationIcon(menu.getItem(i).getIcon());
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart on every start, so the action bar is reconfigured each time
        // the activity becomes visible.
        setupToolbar(getNavigationMode());
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The superclass result is kept, and the hook and exit animation run whatever it returned.
        boolean functionFinished = super.onSupportNavigateUp();
        onBeforeNavigateUp();
        animateExitTransition();
        return functionFinished;
    }

    /**
     * Each constant bundles branding flags, a navigation icon, a back transition and an
     * accessibility label. MAIN uses no cobranded colors, a logo, the menu icon, no transition and
     * the drawer label.
     */
    public enum NavigationStyle {
        MAIN(false, true, CommonDrawableResources.ic_menu_2, null, CommonStringResources.drawer),
        UP(true, false, CommonDrawableResources.ic_navigateup_2, TransitionDirection.LEFT_TO_RIGHT,
                CommonStringResources.navigate_up),
        CLOSE(true, false, CommonDrawableResources.ic_close, TransitionDirection.TOP_TO_BOTTOM,
                CommonStringResources.close);

        private final boolean addLogo;
        private final boolean useCobrandedColors;

        private final int navigationIconResId;
        private final int contentDescriptionResId;

        private final TransitionDirection transitionDirection;

        /**
         * Arguments come as colors, logo, icon, transition, description. For CLOSE that means
         * colors on, no logo, ic_close, TOP_TO_BOTTOM and the close label.
         */
        NavigationStyle(boolean useCobrandedColors, boolean addLogo, int navigationIconResId,
                        TransitionDirection transitionDirection, int contentDescriptionResId) {
            this.useCobrandedColors = useCobrandedColors;
            this.addLogo = addLogo;
            this.navigationIconResId = navigationIconResId;
            this.transitionDirection = transitionDirection;
            this.contentDescriptionResId = contentDescriptionResId;
        }

        /**
         * The static accessors take the style as an argument and are package-private.
         */
        static boolean shouldAddLogo(NavigationStyle style) {
            return style.addLogo;
        }

        static boolean usesCobrandedColors(NavigationStyle style) {
            return style.useCobrandedColors;
        }

        public int getNavigationIconResId() {
            return navigationIconResId;
        }

        public int getContentDescriptionResId() {
            return contentDescriptionResId;
        }

        static TransitionDirection getTransitionDirection(NavigationStyle style) {
            return style.transitionDirection;
        }
    }
}
