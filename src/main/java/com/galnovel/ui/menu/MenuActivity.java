/*
 * Abstract side-menu screen whose presenter drives what it shows. onCreate builds the adapter and
 * initializes the presenter, and every onStart asks the presenter to refresh. The presenter pushes
 * menu entries through showItems and logo addresses through showLogos. onPostCreate attaches the
 * adapter and the click listeners to the bound views. A tap on a row turns that row's item into an
 * Intent and launches it, or shows an error when nothing can handle it. The presenter and image
 * loader must be assigned before onCreate and showLogos use them.
 */
package com.galnovel.ui.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;

import app.core.AnimRes;
import app.core.DrawableResources;
import app.core.LayoutIds;
import app.core.R2;
import app.core.StringResources;
import app.core.analytics.AnalyticsLogger;
import app.core.image.ImageLoader;

import com.squareup.picasso.RequestCreator;
import com.galnovel.ui.menu.adapter.MenuItem2;
import com.galnovel.ui.menu.adapter.SideMenuAdapter;
import com.galnovel.view.CobrandedImageButton;

import java.util.List;

public abstract class MenuActivity extends BaseMenuActivity implements MenuView, AdapterView.OnItemClickListener {

    @BindView(R2.id.header_button_close)
    CobrandedImageButton ibCloseSideMenu;

    @BindView(R2.id.lst_side_menu)
    ListView listSideMenu;

    @BindView(R2.id.iv_logo_galnovel)
    ImageView ivLogoGalnovel;

    @BindView(R2.id.iv_logo_primary)
    ImageView ivLogoPrimary;

    @BindView(R2.id.iv_logo_secondary)
    ImageView ivLogoSecondary;

    protected MenuPresenter presenter;
    protected AnalyticsLogger navigator;
    protected ImageLoader imageLoader;

    private SideMenuAdapter adapter;

    public void closeMenu() {
        // Only delegates to the presenter; the close button runs closeScreen instead.
        presenter.closeMenu();
    }

    @Override
    public void showItems(List<MenuItem2> menuItems) {
        adapter.setItems(menuItems);
        // The close button's color is reapplied each time a new set of items is shown.
        ibCloseSideMenu.applyColor();
    }

    @Override
    public void showLogos(String primaryLogo, String secondaryLogo, String galnovelLogo) {
        // This can be null. In that case the galnovel logo request gets no placeholder calls. The
        // primary and secondary logos never get a placeholder.
        Drawable placeholder = AppCompatResources.getDrawable(this, DrawableResources.ic_logo_galnovel);

        imageLoader.load(primaryLogo).into(ivLogoPrimary);

        RequestCreator galnovelRequest = imageLoader.load(galnovelLogo);
        if (placeholder != null) {
            galnovelRequest.d(placeholder);
            galnovelRequest.l(placeholder);
        }
        galnovelRequest.into(ivLogoGalnovel);

        imageLoader.load(secondaryLogo).into(ivLogoSecondary);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SideMenuAdapter(this);
        presenter.initialize();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The position i indexes the adapter's current copy of the items, and the item builds its
        // own Intent with this activity as the context.
        Intent intent = adapter.getItem(i).createIntent(this);
        // Passes a message that names the Intent's data for the failure case, plus a user-facing
        // error string.
        startActivityOrShowError(intent,
                String.format(
                    "No action to handle menu item click for %s",
                    intent.getData()
                ),
                getString(StringResources.error_no_suitable_action)
            );
        // The transition is applied after the launch attempt whether it succeeded or the error was
        // shown.
        overridePendingTransition(AnimRes.in_from_bottom, AnimRes.fade_out);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the adapter it attaches already exists.
        listSideMenu.setAdapter(adapter);
        listSideMenu.setOnItemClickListener(this);

        ibCloseSideMenu.setOnClickListener(view -> closeScreen());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The menu is reloaded each time the screen starts, not only when it is first created.
        presenter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_menu;
    }
}
