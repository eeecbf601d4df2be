/*
 * Looks up the title view in the source view and assigns it to the target's field, failing if it
 * is missing or of another type; unbind clears the field once and throws on any later call.
 */
package com.galnovel.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import core.common.IdRes;

public class CategoryItemList_ViewBinding implements Unbinder {
    private CategoryItemList target;

    public CategoryItemList_ViewBinding(CategoryItemList target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tv_category_items_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryItemList target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
        }
    }
}
