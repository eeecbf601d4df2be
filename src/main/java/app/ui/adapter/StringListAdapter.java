/*
 * Shows a list of strings in an expandable list, inflating a title binding per row and setting its
 * text from the held items.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.bindings.TitleBinding;
import ui.holder.BindingViewHolder;

public class StringListAdapter extends ExpandableAdapter<BindingViewHolder<TitleBinding>> {

    private final LayoutInflater inflater;
    private final List<String> items;

    public StringListAdapter(LayoutInflater inflater) {
        this.items = new ArrayList<>();
        this.inflater = inflater;
    }

    @Override
    public int getCollapsedItemCount() {
        // This count is fixed at 3, independent of how many items are held.
        return 3;
    }

    @Override
    public int getExpandedItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<TitleBinding> holder, int position) {
        holder.getBinding().titleText.setText(items.get(position));
    }

    @Override
    public BindingViewHolder<TitleBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        TitleBinding binding = TitleBinding.inflate(inflater, parent, false);
        return new BindingViewHolder<>(binding);
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until setItems runs again.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
