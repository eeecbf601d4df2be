/*
 * RecyclerView adapter that keeps its own copy of label/value pairs and binds each pair to a
 * RecyclerRowBinding row, with the Integer first value going to titleText and the String second
 * value to valueText. setItems replaces the whole list and redraws every row.
 */
package com.galnovel.main.about.presentation;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.holder.BindingViewHolder;
import viewbinding2.RecyclerRowBinding;

public class AboutAdapter extends RecyclerView.Adapter<BindingViewHolder<RecyclerRowBinding>> {

    private final List<Pair<Integer, String>> items = new ArrayList<>();

    AboutAdapter() {}

    public Pair<Integer, String> getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RecyclerRowBinding> holder, int position) {
        Pair<Integer, String> item = getItem(position);
        RecyclerRowBinding binding = holder.getBinding();
        binding.titleText.setText(item.first);
        binding.valueText.setText(item.second);
    }

    @Override
    public BindingViewHolder<RecyclerRowBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        return new BindingViewHolder<>(RecyclerRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false));
    }

    public void setItems(List<Pair<Integer, String>> data) {
        // Copying into the adapter's own list keeps later changes to the caller's list from
        // affecting it. Null data throws NullPointerException from addAll after the list has
        // already been cleared.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
