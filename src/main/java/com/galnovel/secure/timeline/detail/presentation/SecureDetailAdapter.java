/*
 * Shows one SecureEventDetail as a RecyclerView list: a header row, one row per body section, then
 * an optional remediation button row. setEvent replaces the event and refreshes the list.
 * getItemCount, getItemViewType and onBindViewHolder all derive rows from the same positional
 * layout, so they must change together. View types 0, 1 and 2 choose the header, body-section and
 * button layouts in onCreateViewHolder. A button click is reported to ActionListener together with
 * the event id.
 */
package com.galnovel.secure.timeline.detail.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.LayoutIds;
import app.core.theme.CobrandPalette;
import app.core.image.ImageLoader;
import app.core.secure.remediation.model.action.RemediationAction;

import com.galnovel.notificationcommons.data.model.BodySection;
import com.galnovel.secure.timeline.detail.data.SecureEventDetail;
import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontButton;
import com.galnovel.view.font.CobrandedFontTextView;

import logging.util.Logger;

public class SecureDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setEvent is called. While it is null, getItemCount returns 0, so the other
     * methods that read it are never reached.
     */
    private SecureEventDetail event;
    private ImageLoader imageLoader;
    private ActionListener actionListener;

    public SecureDetailAdapter(ActionListener actionListener, ImageLoader imageLoader) {
        this.actionListener = actionListener;
        this.imageLoader = imageLoader;
    }

    public void setEvent(SecureEventDetail event) {
        this.event = event;
        // Refreshes every row, because both the row count and the row types can change with a new
        // event.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (event == null) {
            return 0;
        }
        // header, body sections and an optional remediation button
        int itemCount = 1;
        // Null body sections count as zero. For example, 3 sections plus a remediation action give
        // 1 + 3 + 1 = 5 rows.
        itemCount += event.getBodySections() != null ? event.getBodySections().size() : 0;

        itemCount += event.getRemediationAction() != null ? 1 : 0;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, positions 1 to size are body sections, and the next position
        // is the button. With 3 sections, position 3 is type 1 and position 4 is type 2. If the
        // sections are null, every position after 0 is type 2.
        if (position == 0) {
            return 0;
        } else if (event.getBodySections() != null && position <= event.getBodySections().size()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position, so each cast below matches the holder
        // onCreateViewHolder built for that type.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ((HeaderViewHolder) holder).bind(event);
                break;
            case 1:
                ((BodyPartsViewHolder) holder).bind(event.getStyle().getColorTone(), event.getBodySections().get(position - 1));
                break;
            case 2:
                ((RemediationActionViewHolder) holder).bind(event, actionListener);
                break;
            default:
                Logger.error("Unknown notification detail type %d", type);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View payload;
        switch (viewType) {
            case 0:
                payload = inflater.inflate(LayoutIds.layout_notification_detail_header, parent, false);
                return new HeaderViewHolder(payload, imageLoader);
            case 1:
                payload = inflater.inflate(LayoutIds.layout_notification_detail_bodysection, parent, false);
                return new BodyPartsViewHolder(payload);
            case 2:
                payload = inflater.inflate(LayoutIds.layout_notification_detail_remediate_button, parent, false);
                return new RemediationActionViewHolder(payload);
            default:
                Logger.error("Unknown notification detail type %d", viewType);
                // Unreachable through getItemViewType, which only returns 0, 1 or 2.
                return null;
        }
    }

    /**
     * Header row: tints the icon and title with the event style's colour tone and loads the event
     * icon through ImageLoader.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(2464)
        CobrandedFontTextView tvTitle;

        @BindView(2164)
        CobrandedImageView ivIcon;

        private ImageLoader imageLoader;

        HeaderViewHolder(View payload, ImageLoader imageLoader) {
            super(payload);
            this.imageLoader = imageLoader;
            // Fills the @BindView fields, which bind() needs before it is first called.
            ButterKnife.bind(this, payload);
        }

        public void bind(SecureEventDetail event) {
            CobrandPalette.ColorTone tone = event.getStyle().getColorTone();
            // The tint is applied before the image request is started.
            ivIcon.setColor(tone);
            imageLoader
                    .load(event.getIcon())
                    .into(ivIcon);

            tvTitle.setText(event.getTitle());
            tvTitle.setColor(tone);
        }
    }

    static class BodyPartsViewHolder extends RecyclerView.ViewHolder {
        @BindView(2463)
        CobrandedFontTextView tvTitle;

        @BindView(2462)
        TextView tvContent;

        BodyPartsViewHolder(View payload) {
            super(payload);
            ButterKnife.bind(this, payload);
        }

        /**
         * Receives only the colour tone and one section, not the whole event.
         */
        void bind(CobrandPalette.ColorTone colorTone, BodySection section) {
            tvTitle.setText(section.getTitle());
            tvTitle.setColor(colorTone);
            tvContent.setText(section.getContent());
        }
    }


    static class RemediationActionViewHolder extends RecyclerView.ViewHolder {
        @BindView(2021)
        CobrandedFontButton cobrandedFontButton;

        RemediationActionViewHolder(View payload) {
            super(payload);
            ButterKnife.bind(this, payload);
        }


        /**
         * When there is no action the button is left as it is. The adapter creates this row only
         * when an action exists.
         */
        public void bind(SecureEventDetail event, ActionListener actionListener) {
            final RemediationAction action = event.getRemediationAction();
            if (action != null) {
                cobrandedFontButton.setText(action.getLabel());
                // The lambda keeps this action and event, and it checks the listener only at click
                // time.
                cobrandedFontButton.setOnClickListener(view -> {
                    if (actionListener != null) {
                        actionListener.onActionClick(action, event.getEventId());
                    }
                });
            }
        }
    }

    /**
     * Implemented by the hosting screen to handle remediation button clicks.
     */
    public interface ActionListener {
        void onActionClick(RemediationAction action, String eventId);
    }
}
