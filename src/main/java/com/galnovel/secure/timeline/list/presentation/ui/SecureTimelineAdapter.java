/*
 * Shows a timeline of SecureEventDetail rows that mixes section titles and threat events in one
 * RecyclerView. updateItems replaces the backing list. getItemCount and getItemViewType then map
 * each position to one of five view types: 0 threat, 1 title, 2 trailing blank, 3 no items and 4
 * error. onCreateViewHolder inflates a layout for each type, and onBindViewHolder fills types 0 to
 * 2. Row and remediation clicks go to the ThreatItemListener given at construction. Until the
 * first update the list shows no rows at all.
 */
package com.galnovel.secure.timeline.list.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.IdRes;
import app.base.LayoutIds;
import app.base.feature.secure.timeline.list.state.ListState;
import app.base.feature.secure.timeline.list.state.item.Severity;
import app.base.feature.secure.timeline.list.state.item.ThreatItem;
import app.base.feature.secure.timeline.list.state.item.TitleItem;
import app.base.theme.CobrandPalette.ColorTone;
import app.base.ui.ImageLoader;
import app.base.ui.TimeFormatter;

import com.galnovel.secure.timeline.detail.data.SecureEventDetail;
import com.galnovel.secure.timeline.detail.presentation.SecureDetailAdapter;
import com.galnovel.secure.timeline.list.data.model.ThreatStatus;
import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SecureTimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds TitleItem and ThreatItem entries; the casts in bindThreat and bindTitle rely on
   * getItemViewType having already told them apart.
   */
  private final List<SecureEventDetail> items = new ArrayList<>();
  private final LayoutInflater inflater;
  private final Resources resources;
  private ThreatItemListener listener;
  private final ImageLoader imageLoader;
  /**
   * Stays false until the first updateItems, which keeps getItemCount at zero before any data
   * arrives.
   */
  private boolean hasLoaded;
  private boolean showEmpty;

  public SecureTimelineAdapter(Context context, ThreatItemListener listener, ImageLoader imageLoader) {
    inflater = LayoutInflater.from(context);
    resources = context.getResources();
    this.listener = listener;
    this.imageLoader = imageLoader;
  }

  /**
   * Fills the trailing blank row: the full threat layout keeps its height, but its content is made
   * INVISIBLE rather than GONE. The cast holds because type 2 always creates a
   * ClickDisabledThreatHolder.
   */
  private static void hideContent(RecyclerView.ViewHolder holder) {
    ClickDisabledThreatHolder h = (ClickDisabledThreatHolder)holder;
    h.tvTitle.setVisibility(View.INVISIBLE);
    h.tvSubtitle.setVisibility(View.INVISIBLE);
    h.tvTime.setVisibility(View.INVISIBLE);
    h.ivIcon.setVisibility(View.INVISIBLE);
    h.ivArrow.setVisibility(View.INVISIBLE);
  }

  /**
   * Only the views set here are refreshed when a holder is reused; without an icon URL the icon is
   * cleared.
   */
  private void bindThreat(RecyclerView.ViewHolder baseHolder, int position) {
    ThreatItem item = (ThreatItem) getItem(position);
    ThreatHolder holder = (ThreatHolder) baseHolder;
    if (item != null) {
      holder.tvTitle.setText(item.getTitle());
      holder.tvSubtitle.setText(item.getDescription());
      // The relative time is worked out against the clock when the row is bound, so it only moves
      // on when the row is rebound.
      String dateText = TimeFormatter.formatRelative(resources,item.getDate(), DateTime.now());
      holder.tvTime.setText(dateText);
      String iconUrl = item.getIconUrl();
      ColorTone color = resolveSeverityColor(item.getStatus(), item.getSeverity());
      if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
        imageLoader.load(iconUrl)
            .into(holder.ivIcon);
      } else {
        holder.ivIcon.setImageDrawable(null);
      }
      // Title, icon and arrow all take one tone, so a secured threat reads as a success
      // throughout.
      holder.tvTitle.setColor(color);
      holder.ivIcon.setColor(color);
      holder.ivArrow.setColor(color);

      // Both branches set the visibility, so a reused holder never keeps the button from an
      // earlier item.
      if (item.getRemediation() != null) {
        holder.btnRemediation.setVisibility(View.VISIBLE);
        holder.btnRemediation.setText(item.getRemediation().getLabel());
        holder.btnRemediation.setOnClickListener(view -> listener.onRemediationClicked(item.getRemediation(), item.getRemediationTarget()));
      } else {
        holder.btnRemediation.setVisibility(View.GONE);
      }

      // The item is looked up again by its position when the click happens, not when the row was
      // bound.
      baseHolder.itemView.setOnClickListener(view -> listener.onItemClicked(getItem(position)));
    }
  }

  private void bindTitle(RecyclerView.ViewHolder baseHolder, int position) {
    TitleItem item = (TitleItem) getItem(position);
    TitleHolder holder = (TitleHolder) baseHolder;
    if (item != null) {
      holder.tvTitle.setText(item.getText());
    }
  }

  /**
   * A SECURED status always maps to SUCCESS, whatever the severity; any other status takes the
   * severity's own colour.
   */
  private static ColorTone resolveSeverityColor(ThreatStatus status, Severity severity) {
    if (status == ThreatStatus.SECURED)
      return ColorTone.SUCCESS;
    else
      return severity.getColor();

  }

  private SecureEventDetail getItem(int position) {
    // Positions at or past the list end, such as the trailing blank row, give null instead of
    // throwing.
    return position < items.size() ? items.get(position) : null;
  }

  /**
   * Replaces the whole list and rebinds every row, as the row count may grow or shrink. The error
   * flag only matters when the new list is empty (see getItemViewType).
   */
  public void updateItems(ListState data) {
    // This flag is never reset, so once any data has arrived, an empty list shows its one
    // placeholder row.
    hasLoaded = true;
    items.clear();
    items.addAll(data.getItems());
    showEmpty = data.hasError();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    if (hasLoaded) {
      int itemsCount = 0;
      if (!items.isEmpty()) {
        // For example, 5 items give 6 rows (the five plus the blank row), while an empty list
        // gives 1.
        itemsCount += items.size();
        //blank item after the last one
        itemsCount += 1;
      } else {
        //this shows the empty or error item on list
        itemsCount += 1;
      }
      return itemsCount;
    } else {
      //nothing is shown until the data is loaded
      return 0;
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The empty checks come before any position lookup; when the list is empty, the error flag
    // picks type 4 over type 3.
    if (items.isEmpty() && showEmpty) {
      //error item
      return 4;
    } else if (items.isEmpty()) {
      //no items
      return 3;
    } else {
      // With 3 items, positions 0 to 2 are typed by their content and position 3 is the blank row.
      if (position == items.size()) {
        //blank item after the last one
        return 2;
      }
      if (items.get(position) instanceof TitleItem) {
        //section title
        return 1;
      } else {
        //threat event
        return 0;
      }
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Types 3 and 4 are static layouts, so no case binds them.
    switch (getItemViewType(position)) {
      case 0:
        bindThreat(holder, position);
        break;
      case 1:
        bindTitle(holder, position);
        break;
      case 2:
        hideContent(holder);
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types 0 and 2 inflate the same row layout; type 3 falls to the default branch.
    switch (viewType) {
      case 0: {
        View view = inflater.inflate(LayoutIds.layout_notification_list_item, parent, false);
        return new ThreatHolder(view);
      }
      case 1: {
        View view = inflater.inflate(LayoutIds.layout_main_list_header, parent, false);
        return new TitleHolder(view);
      }
      case 2: {
        View view = inflater.inflate(LayoutIds.layout_notification_list_item, parent, false);
        return new ClickDisabledThreatHolder(view);
      }
      case 4: {
        View view = inflater.inflate(LayoutIds.layout_threatevent_list_error, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the static layout.
        return new RecyclerView.ViewHolder(view) {
        };
      }
      default: {
        View view = inflater.inflate(LayoutIds.layout_threatevent_list_no_items, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
      }
    }

  }

  public static class ThreatHolder extends RecyclerView.ViewHolder {

    @BindView(IdRes.tv_title)
    public CobrandedFontTextView tvTitle;
    @BindView(IdRes.tv_description)
    TextView tvSubtitle;
    @BindView(IdRes.tv_time)
    TextView tvTime;
    @BindView(IdRes.iv_icon)
    public CobrandedImageView ivIcon;
    @BindView(IdRes.iv_arrow)
    public CobrandedImageView ivArrow;
    @BindView(IdRes.btn_remediation)
    Button btnRemediation;

    ThreatHolder(View itemView) {
      super(itemView);
      // ButterKnife fills the annotated fields through the generated ThreatHolder_ViewBinding, so
      // each annotated id must exist in the row layout.
      ButterKnife.bind(this, itemView);
    }

  }

  public static class ClickDisabledThreatHolder extends ThreatHolder {
    ClickDisabledThreatHolder(View itemView) {
      super(itemView);
      // The blank row also never gets a click listener, because onBindViewHolder only calls
      // hideContent for it.
      itemView.setClickable(false);
      itemView.setFocusable(false);
    }
  }

  static class TitleHolder extends RecyclerView.ViewHolder {

    @BindView(IdRes.tv_title)
    TextView tvTitle;

    TitleHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Adds whole-row clicks to the remediation callbacks inherited from the detail screen's
   * listener.
   */
  public interface ThreatItemListener extends SecureDetailAdapter.RemediationListener {
    void onItemClicked(SecureEventDetail secureEventDetail);
  }
}
