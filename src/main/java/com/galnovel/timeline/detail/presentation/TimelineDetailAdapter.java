/*
 * Renders a NotificationDetail as a header row followed by one row per body section. Position 0 is
 * always type 0 and gets a HeaderViewHolder that shows the icon and description. Every later
 * position is type 1 and binds the body section at that position minus one. setDetail swaps the
 * whole model and redraws every row.
 */
package com.galnovel.timeline.detail.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.R;
import core.app.image.ImageLoader;

import com.galnovel.notificationcommons.data.model.BodySection;
import com.galnovel.timeline.screen.presentation.adapter.NotificationDetail;
import com.galnovel.view.CobrandedImageView;
import com.galnovel.view.font.CobrandedFontTextView;

import p.a.a_2;

public class TimelineDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ImageLoader imageLoader;
    private NotificationDetail detail;

    /**
     * The loader is passed to each header holder, which uses it for the icon.
     */
    TimelineDetailAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the current detail and refreshes all rows at once, because the row count depends on
     * the section list.
     */
    public void setDetail(NotificationDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no detail yet the list is empty, not a lone header.
        if (detail == null) {
            return 0;
        }

        // A null section list still yields the header row. For example, three sections give four
        // rows.
        int detailSize = detail.getBodySections() != null ? detail.getBodySections().size() : 0;
        return detailSize + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ((HeaderViewHolder) holder).bind(detail);
                break;

            case 1:
                ((BodyPartsViewHolder) holder).bind(detail.getBodySections().get(position - 1));
                break;

            default:
                a_2.c("Unknown notification detail type %d", type);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(inflater.inflate(R.layout.layout_notification_detail_header, parent, false), imageLoader);

            case 1:
            // Any unexpected view type falls through to a body-section holder, so the method never
            // returns null.
            default:
                return new BodyPartsViewHolder(inflater.inflate(R.layout.layout_notification_detail_bodysection, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    static class BodyPartsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notification_body_part_title)
        CobrandedFontTextView tvTitle;

        @BindView(R.id.tv_notification_body_part_content)
        TextView tvContent;

        BodyPartsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Title and content are copied unchanged from the section.
         */
        void bind(BodySection bodySection) {
            tvTitle.setText(bodySection.getTitle());
            tvContent.setText(bodySection.getContent());
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_notification_header_title)
        CobrandedFontTextView tvTitle;

        @BindView(R.id.iv_notification_header_icon)
        CobrandedImageView ivIcon;

        private final ImageLoader imageLoader;

        HeaderViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            ButterKnife.bind(this, itemView);
        }

        public void bind(NotificationDetail detail) {
            // The icon loads through the shared loader into the image view, and the title view
            // shows the description rather than the detail title.
            imageLoader.load(detail.getIconUrl()).into(ivIcon);
            tvTitle.setText(detail.getDescription());
        }
    }
}
