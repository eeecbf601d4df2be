/*
 * Assigns the close button, the menu list and the three logo views from the inflated view after
 * the superclass has bound its own views. unbind throws if it is called twice, clears these five
 * fields, and then lets the superclass clear the views it owns.
 */
package com.galnovel.ui.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.internal.Utils;

import app.core.IdRes;

import com.galnovel.ui.baseloading.LoadingActivity_ViewBinding;
import com.galnovel.view.CobrandedImageButton;

public class MenuActivity_ViewBinding extends LoadingActivity_ViewBinding {
  private MenuActivity target;

  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    // The superclass binds its views first, and its unbind runs last, after this class has cleared
    // its own fields.
    super(target, source);
    this.target = target;

    target.ibCloseSideMenu = Utils.findRequiredViewAsType(source, IdRes.header_button_close, "field 'ibCloseSideMenu'", CobrandedImageButton.class);
    target.listSideMenu = Utils.findRequiredViewAsType(source, IdRes.lst_side_menu, "field 'listSideMenu'", ListView.class);
    target.ivLogoGalnovel = Utils.findRequiredViewAsType(source, IdRes.iv_logo_galnovel, "field 'ivLogoGalnovel'", ImageView.class);
    target.ivLogoPrimary = Utils.findRequiredViewAsType(source, IdRes.iv_logo_primary, "field 'ivLogoPrimary'", ImageView.class);
    target.ivLogoSecondary = Utils.findRequiredViewAsType(source, IdRes.iv_logo_secondary, "field 'ivLogoSecondary'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // The target is cleared before the fields, so any later call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibCloseSideMenu = null;
    target.listSideMenu = null;
    target.ivLogoGalnovel = null;
    target.ivLogoPrimary = null;
    target.ivLogoSecondary = null;

    super.unbind();
  }
}
