/*
 * Shows About key/value pairs in a RecyclerView, one list_item_about row per pair, with a single
 * view type. setItems replaces the contents and rebinds every row, and onBindViewHolder reads the
 * pair at the row's position.
 */
package com.galnovel.ui.about;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.AboutHolder> {

  private final LayoutInflater inflater;

  /**
   * Assigned only in the constructor; setItems clears and refills this same list.
   */
  private List<Pair<Integer, String>> items;

  AboutAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    items = new ArrayList<>();
  }

  public Pair<Integer, String> getItem(int position) {
    return items.get(position);
  }

  @Override
  public void onBindViewHolder(AboutHolder holder, int position) {
    Pair<Integer, String> item = getItem(position);
    // item.first unboxes to int, so TextView.setText(int) treats it as a string resource id; a
    // null first throws on unboxing.
    holder.tvKey.setText(item.first);
    holder.tvValue.setText(item.second);
  }

  @Override
  public AboutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(LayoutIds.list_item_about, parent, false);
    return new AboutHolder(view);
  }

  public void setItems(List<Pair<Integer, String>> items) {
    this.items.clear();
    // The rows are copied in, so later changes to the caller's list are not seen here; a null list
    // throws.
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class AboutHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.tv_key)
    TextView tvKey;
    @BindView(R2.id.tv_value)
    TextView tvValue;

    AboutHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
