/*
 * Contract the menu screen implements to show three profile image sources and the list of menu
 * items.
 */
package com.galnovel.main.menu.presentation;

import java.util.List;

import app.ui2.MenuItem2;

public interface MenuView {

    void showProfileImages(String userImage, String partnerImage, String defaultUserImage);

    void showMenuItems(List<MenuItem2> items);
}
