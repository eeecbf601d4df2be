/*
 * Backs the side-menu ListView with its own list of menu items. setItems replaces the whole list
 * and tells the ListView to redraw. getView inflates a row only when no recycled view is given,
 * and it keeps each row's holder in the view tag for reuse. It fills the icon and title, and
 * recolors the title, on every call.
 */
package com.galnovel.ui.menu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.LayoutIds;
import app.core.R2;

import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends BaseAdapter {

    /**
     * Binds the icon and title views once, when the holder is built; getView stores the holder as
     * the row view's tag.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_icon)
        public CobrandedImageView ivIcon;
        @BindView(R2.id.tv_title)
        public CobrandedFontTextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    private LayoutInflater inflater;

    private List<MenuItem2> items;

    public SideMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public MenuItem2 getItem(int i) {
        return items.get(i);
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter until
     * setItems is called again.
     */
    public void setItems(List<MenuItem2> menuItems) {
        items.clear();
        items.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and binding happen
        // only for new rows.
        if(view == null) {
            view = inflater.inflate(LayoutIds.layout_side_menu_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }
        MenuItem2 item = getItem(i);
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvTitle.setText(item.getTitle());
        holder.tvTitle.applyColor();
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list changes.
        return i;
    }

}
