/*
 * List adapter that shows MenuItem2 entries as rows built from FooterBinding. getView inflates a
 * binding for each new row and stores it in a BindingViewHolder tag, so recycled rows reuse it,
 * then binds the icon, its description and the text.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ui.holder.BindingViewHolder;
import viewbinding2.FooterBinding;

public class ItemAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<MenuItem2> items;

    public ItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
    }

    @Override
    public MenuItem2 getItem(int i) {
        return this.items.get(i);
    }

    public void setItems(List<MenuItem2> list) {
        // Contents are copied into the adapter's own list, so later changes to the caller's list
        // stay hidden until the next setItems.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so an id names a position, not an item.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FooterBinding footerBinding;
        MenuItem2 item = getItem(i);
        if (view == null) {
            footerBinding = FooterBinding.inflate(this.inflater, viewGroup, false);
            footerBinding.getRoot().setTag(new BindingViewHolder(footerBinding));
        } else {
            // Reuse the binding stored on the recycled view.
            footerBinding = (FooterBinding) ((BindingViewHolder) view.getTag()).getBinding();
        }
        // The item's getItemId value is used as the drawable resource for the icon.
        footerBinding.icon.setImageResource(item.getItemId());
        footerBinding.icon.setContentDescription(item.getContentDescription());
        footerBinding.text.setText(item.getText());
        footerBinding.text.updateTextColor();
        return footerBinding.getRoot();
    }
}
