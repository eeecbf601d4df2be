/*
 * Hosts a sliding side menu around a subclass's content: whenever content is set, the menu is
 * built with RTL-dependent shadows and side, attached, and given the inflated menu layout. The
 * presenter is notified in onCreate and onStart, and the MenuView methods receive avatars and menu
 * items to display. Item taps launch the item's intent with a top-to-bottom animation. A back
 * callback, enabled only while the menu is open, closes it.
 */
package com.galnovel.main.menu.presentation;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.OnBackPressedCallback;

import app.analytics2.AnalyticsLogger;
import app.ui2.ItemAdapter;
import app.ui2.MenuItem2;
import appresources.MenuDimens;
import appresources.MenuShadows;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.RequestCreator;
import common.CommonStringResources;
import uiresources.DrawableRes;
import androidx.core.content.ContextCompat;
import image.PicassoLoader;
import locale.LayoutDirectionHelper;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import viewbinding2.ImageListBinding;

import java.util.List;

public abstract class MenuActivity extends BaseMenuActivity implements MenuView, AdapterView.OnItemClickListener {

    private ImageListBinding binding;
    private SlidingMenu slidingMenu;
    private ItemAdapter menuAdapter;

    protected AnalyticsLogger navigator;
    protected PicassoLoader analyticsTracker;
    protected MenuPresenter presenter;

    /**
     * Starts disabled so that back presses go to other handlers until the menu opens; the open and
     * close listeners toggle it.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            closeMenu();
        }
    };

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The menu is rebuilt on each content change and needs binding already inflated, so
        // content must be set after this class's onCreate has run.
        setupSlidingMenu();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupSlidingMenu();
    }

    private SlidingMenu createSlidingMenu(boolean isRtl) {
        int primaryShadow;
        int secondaryShadow;
        // Right-to-left layouts swap which shadow is primary and which is secondary.
        if (!isRtl) {
            primaryShadow = MenuShadows.SHADOW_PRIMARY;
            secondaryShadow = MenuShadows.SHADOW_SECONDARY;
        } else {
            primaryShadow = MenuShadows.SHADOW_SECONDARY;
            secondaryShadow = MenuShadows.SHADOW_PRIMARY;
        }

        SlidingMenu menu = new SlidingMenu(this);
        menu.setShadowDrawable(primaryShadow);
        menu.setSecondaryShadowDrawable(secondaryShadow);

        menu.setShadowWidthRes(MenuDimens.SHADOW_WIDTH);
        menu.setBehindOffsetRes(MenuDimens.BEHIND_OFFSET);
        menu.setBehindScrollScale(0.0f);
        menu.setFadeEnabled(false);

        return menu;
    }

    private void setupSlidingMenu() {
        boolean isRtl = LayoutDirectionHelper.INSTANCE.isRtl();
        slidingMenu = createSlidingMenu(isRtl);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

        Resources res = getResources();
        // Converted to whole pixels from the dimension resource for the margin touch-mode
        // threshold.
        int touchMargin = res.getDimensionPixelOffset(MenuDimens.TOUCH_MARGIN);
        slidingMenu.setTouchmodeMarginThreshold(touchMargin);

        slidingMenu.setMenu(binding.getRoot());
        // Passing (!isRtl, isRtl) selects the LEFT menu for left-to-right layouts and the RIGHT
        // menu for right-to-left, both with margin touch.
        updateTouchMode(!isRtl, isRtl);

        slidingMenu.setOnOpenedListener(this::enableBackCallback);
        slidingMenu.setOnClosedListener(this::disableBackCallback);
    }

    private void enableBackCallback() {
        backPressedCallback.setEnabled(true);
    }

    private void disableBackCallback() {
        backPressedCallback.setEnabled(false);
    }

    /**
     * Maps two flags to a mode: both true gives LEFT_RIGHT, only posRight gives RIGHT and only
     * posTop gives LEFT, each with margin touch. Both false turns touch off and leaves the current
     * mode unchanged.
     */
    protected void updateTouchMode(boolean posTop, boolean posRight) {
        if (posTop && posRight) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        } else if (!posTop && !posRight) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        } else if (posRight) {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setMode(SlidingMenu.RIGHT);
        } else {
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setMode(SlidingMenu.LEFT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageListBinding.inflate(getLayoutInflater());
        menuAdapter = new ItemAdapter(this);
        // The presenter is already injected here because the context listener runs inside
        // super.onCreate.
        presenter.onAppStart();
        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        binding.listView.setAdapter(menuAdapter);
        binding.listView.setOnItemClickListener(this);
        binding.button.setOnClickListener(this::onBottomButtonClick);
    }

    private void onBottomButtonClick(View view) {
        closeMenu();
    }

    protected void closeMenu() {
        // Passing true animates the slide back to the content; openMenu does the same toward the
        // menu.
        slidingMenu.showContent(true);
    }

    protected void openMenu() {
        slidingMenu.showMenu(true);
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    protected SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onBegin();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The tapped position indexes the adapter, which holds the items last passed to
        // showMenuItems.
        MenuItem2 menuItem = menuAdapter.getItem(pos);
        Intent intent = menuItem.createIntent();
        // The two strings describe the case where no activity handles the intent: one includes the
        // intent data and the other is a localized error.
        ActivityTransitions.startActivitySafely(this, intent, String.format("No action to handle menu item click for %s", intent.getData()), getString(CommonStringResources.noActionError));
        TransitionDirection transitionDirection = TransitionDirection.TOP_TO_BOTTOM;
        // Replaces the default animation with the top-to-bottom enter and exit pair.
        overridePendingTransition(transitionDirection.getEnterAnim(), transitionDirection.getExitAnim());
    }

    @Override
    public void showProfileImages(String userImage, String partnerImage, String defaultUserImage) {
        Drawable defaultAvatar = ContextCompat.getDrawable(this, DrawableRes.defaultAvatar);
        // Only the default image gets the bundled avatar as its placeholder and error image, and
        // only when that drawable resolves; the user and partner images load without either.
        RequestCreator requestBuilder = analyticsTracker.load(defaultUserImage);
        if (defaultAvatar != null) {
            requestBuilder.placeholder(defaultAvatar).error(defaultAvatar);
        }
        requestBuilder.into(binding.icon1);
        analyticsTracker.load(userImage).into(binding.icon2);
        analyticsTracker.load(partnerImage).into(binding.icon3);
    }

    @Override
    public void showMenuItems(List<MenuItem2> items) {
        menuAdapter.setItems(items);
        // Branding is applied again to the bottom button each time items arrive.
        binding.button.applyBranding();
    }

}
