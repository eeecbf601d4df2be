/*
 * Callbacks AboutPresenter uses to update the screen, implemented by AboutActivity.
 */
package com.galnovel.main.about.presentation;

import android.util.Pair;

import java.util.List;

public interface AboutView2 {
    void hideMessage();

    void hideRefreshing();

    void showItems(List<Pair<Integer, String>> items);

    void showMessage(String message);
}
