/*
 * Shows NotificationItem rows in a RecyclerView. There is a single empty-state row when the list
 * is empty and no rows at all until the first setItems call. getItemCount and getItemViewType work
 * only from the loading flag and whether items is empty: view type 0 is a full item row filled by
 * bindItem, and view type 1 is an empty-state row that onBindViewHolder leaves as inflated.
 * addItem, removeItem and setItems change the list and then notify the RecyclerView. bindItem
 * loads the icon through ImageLoader, formats the time against now and makes the text bold for
 * unread notifications.
 */
package com.galnovel.timeline.screen.presentation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.LayoutIds;
import app.core.util.ImageLoader;
import app.core.util.TimeFormatter;
import com.galnovel.view.list.ListSupport;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.DefaultViewHolder> {

  private final LayoutInflater inflater;

  private final List<NotificationItem> items;
  private final Resources resources;
  private final ImageLoader imageLoader;
  /**
   * True until setItems is first called; while it is true getItemCount is 0, so not even the
   * empty-state row shows, and no code here sets it back to true.
   */
  private boolean loading = true;

  public NotificationsAdapter(Context context, ImageLoader imageLoader) {
    this.inflater = LayoutInflater.from(context);
    this.resources = context.getResources();
    this.items = new ArrayList<>();
    this.imageLoader = imageLoader;
  }

  private void bindItem(DefaultViewHolder holder, int position) {
    // The cast holds because onBindViewHolder calls this only for view type 0, and
    // onCreateViewHolder creates every type-0 holder as an ItemViewHolder.
    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
    NotificationItem notification = getItem(position);

    itemViewHolder.tvTitle.setText(notification.getTitle());
    itemViewHolder.tvSubtitle.setText(notification.getDescription());
    final String icon = notification.getIconUrl();
    // The icon is loaded only for a non-empty URL; otherwise a recycled row's icon is cleared.
    if (icon != null && !TextUtils.isEmpty(icon)) {
      imageLoader.load(icon).into(itemViewHolder.ivIcon);
    } else {
      itemViewHolder.ivIcon.setImageDrawable(null);
    }
    final String time = formatTime(notification);
    itemViewHolder.tvTime.setText(time);
    // Unread notifications get bold text and read ones normal text; all three text views are
    // restyled on each bind, so a recycled row does not keep the previous row's style.
    applyTypeface(itemViewHolder, typefaceStyle(notification.isRead()));
  }

  /**
   * The notification is passed in as a NotificationTime, and its time is formatted against the
   * current moment, so the text depends on when the row is bound.
   */
  private String formatTime(NotificationTime time) {
    final DateTime now = DateTime.now();
    final DateTime dateTime = time.getTime();
    return TimeFormatter.format(resources, dateTime, now);
  }

  private void applyTypeface(ItemViewHolder holder, int style) {
    // Typeface.create keeps the view's current family and applies only the given style.
    holder.tvTitle.setTypeface(Typeface.create(holder.tvTitle.getTypeface(), style));
    holder.tvSubtitle.setTypeface(Typeface.create(holder.tvSubtitle.getTypeface(), style));
    holder.tvTime.setTypeface(Typeface.create(holder.tvTime.getTypeface(), style));
  }

  public void addItem(NotificationItem notification, int positionStart) {
    // positionStart must lie between 0 and the current size, or List.add throws
    // IndexOutOfBoundsException.
    items.add(positionStart, notification);
    // Going from empty to one item keeps the row count at 1, because the empty-state row turns
    // into the item row, so this case calls i(0) instead of j(positionStart).
    if (items.size() == 1) i(0);
    else j(positionStart);
  }

  public NotificationItem getItem(int position) {
    // Throws for a position outside items; position 0 of an empty list is the empty-state row,
    // which is never bound, so it never reaches here.
    return items.get(position);
  }

  @Override
  public void onBindViewHolder(DefaultViewHolder holder, int position) {
    int viewType = getItemViewType(position);
    // Only item rows are bound; the empty-state row shows its layout unchanged.
    if (viewType == 0) bindItem(holder, position);
  }

  @Override
  public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View itemView;

    // Any view type other than 0 gets the empty-state layout and a plain DefaultViewHolder.
    switch (viewType) {
      default:
        itemView = inflater.inflate(LayoutIds.layout_notification_list_empty_view, parent, false);
        return new DefaultViewHolder(itemView);

      case 0:
        itemView = inflater.inflate(LayoutIds.layout_notification_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }
  }

  public void removeItem(int position) {
    // position must be a valid index, or List.remove throws.
    items.remove(position);
    // Removing the last item brings the count back to 1: its row becomes the empty-state row.
    if (items.isEmpty()) i(0);
    else n(position);
  }

  public void setItems(List<NotificationItem> items) {
    // Clearing loading here is what first lets getItemCount report rows.
    this.loading = false;
    this.items.clear();
    // A null list leaves items empty, which gives the single empty-state row.
    if (items != null) this.items.addAll(items);
    // The row count may grow or shrink (an empty list gives 1 for the empty-state row), so every
    // row is rebound.
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    if (loading) return 0;
    return items.isEmpty() ? 1 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The type depends only on whether items is empty, never on position: 1 for the lone
    // empty-state row, otherwise 0 for every row.
    if (items.isEmpty()) return 1;
    else return 0;
  }

  /**
   * Holder for the empty-state row and base of ItemViewHolder; it binds only the title view.
   */
  static class DefaultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    DefaultViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Holder for a full notification row, adding subtitle, time and icon views to the inherited
   * title.
   */
  public static class ItemViewHolder extends DefaultViewHolder implements ListSupport.ListItemHolder {

    @BindView(R.id.tv_description)
    TextView tvSubtitle;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * seen false gives Typeface.BOLD and true gives Typeface.NORMAL.
   */
  private int typefaceStyle(boolean seen) {
    return !seen ? Typeface.BOLD : Typeface.NORMAL;
  }
}
