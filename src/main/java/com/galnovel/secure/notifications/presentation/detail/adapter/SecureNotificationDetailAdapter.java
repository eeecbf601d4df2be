/*
 * Lays out one SecureNotificationDetail as a RecyclerView list. The list has a header row, one row
 * per body section and, when the detail has a remediation action, a final action row. setDetail
 * swaps the data and rebinds everything. getItemViewType maps positions to view types, and both
 * onCreateViewHolder and onBindViewHolder switch on those types. The threat event type's color
 * role tints the header and every section title, and the action button reports clicks to the
 * RemediationClickListener.
 */
package com.galnovel.secure.notifications.presentation.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dalravan.DalravanManager;
import com.galnovel.android.R;
import com.galnovel.secure.notifications.remediation.data.RemediationItem;
import com.galnovel.uicommons.dalravan.view.CobrandedImageView;
import com.galnovel.uicommons.dalravan.view.font.CobrandedButton;
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView;
import image.PicassoLoader;
import app.logging.Logger;

public class SecureNotificationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type codes only need to be distinct, since they pass from getItemViewType to
     * onCreateViewHolder.
     */
    private static final int HEADER = 0;
    private static final int BODY_SECTION = 1;
    private static final int ACTION = 2;

    private final SecureNotificationDetailAdapter.RemediationClickListener remediationListener;
    private final PicassoLoader imageLoader;
    /**
     * Null until setDetail is called; getItemCount then returns 0, so no row is ever bound without
     * a detail.
     */
    private SecureNotificationDetail detail;

    public SecureNotificationDetailAdapter(RemediationClickListener remediationListener, PicassoLoader imageLoader) {
        this.remediationListener = remediationListener;
        this.imageLoader = imageLoader;
    }

    public void setDetail(SecureNotificationDetail detail) {
        this.detail = detail;
        // A full refresh is needed because a new detail can change both the row count and every
        // row's content; without it the old rows stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (detail == null) return 0;
        // Example: 3 body sections plus a remediation action give 1 + 3 + 1 = 5 rows; without the
        // action they give 4.
        return 1 + detail.getBodySections().size() + (detail.getRemediationAction() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 sections, position 0 is the header, 1 to 3 are sections and 4 is the action.
        // Position 4 exists only when an action exists, because otherwise the count stops at 4
        // rows.
        if (position == 0) {
            return HEADER;
        } else if (position <= detail.getBodySections().size()) {
            return BODY_SECTION;
        } else {
            return ACTION;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case HEADER:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.bind(detail);
                break;
            case BODY_SECTION:
                BodySectionViewHolder sectionHolder = (BodySectionViewHolder) holder;
                // The same color role as the header, so section titles match it.
                DalravanManager.ColorRole role = detail.getThreatEventType().getThreatEventColor();
                // Subtracts 1 for the header row, so position 1 binds section 0.
                sectionHolder.bind(role, detail.getBodySections().get(position - 1));
                break;
            case ACTION:
                ActionViewHolder actionHolder = (ActionViewHolder) holder;
                actionHolder.bind(detail, remediationListener);
                break;
            default:
                // getItemViewType returns only the three codes above, so this branch is reached
                // only if that mapping changes.
                Logger.w("Unknown notification detail type %d", type);
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.secure_detail_header, parent, false), imageLoader);
            case BODY_SECTION:
                return new BodySectionViewHolder(inflater.inflate(R.layout.secure_detail_section, parent, false));
            case ACTION:
                return new ActionViewHolder(inflater.inflate(R.layout.secure_detail_action, parent, false));
            default:
                Logger.w("Unknown notification detail type %d", type);
                return null;
        }
    }

    /**
     * Finds the title and icon views once at creation and reuses them on every bind.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final CobrandedTextView titleView;
        private final CobrandedImageView iconView;
        private final PicassoLoader imageLoader;

        HeaderViewHolder(View itemView, PicassoLoader imageLoader) {
            super(itemView);
            this.imageLoader = imageLoader;
            this.titleView = itemView.findViewById(R.id.headerTitle);
            this.iconView = itemView.findViewById(R.id.headerIcon);
        }

        public void bind(SecureNotificationDetail detail) {
            // One color role from the threat event type tints both the icon and the title.
            var colorRole = detail.getThreatEventType().getThreatEventColor();

            iconView.setColor(colorRole);
            // Loads the icon image by path through the injected PicassoLoader into the same tinted
            // view.
            imageLoader.load(detail.getIconPath())
                    .into(iconView);

            titleView.setText(detail.getHeadline());
            titleView.setColor(colorRole);
        }
    }

    static class BodySectionViewHolder extends RecyclerView.ViewHolder {

        private final CobrandedTextView titleView;
        private final TextView descriptionView;

        BodySectionViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.sectionTitle);
            this.descriptionView = itemView.findViewById(R.id.sectionDescription);
        }

        void bind(DalravanManager.ColorRole role, SecureNotificationDetail.BodySection section) {
            titleView.setText(section.getTitle());
            titleView.setColor(role);
            descriptionView.setText(section.getContent());
        }
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {

        private final CobrandedButton actionButton;

        ActionViewHolder(View itemView) {
            super(itemView);
            this.actionButton = itemView.findViewById(R.id.actionButton);
        }

        /**
         * Passes the captured item and the detail's secure subject id; a null listener makes the
         * click do nothing.
         */
        private static void onActionClicked(
                SecureNotificationDetailAdapter.RemediationClickListener listener,
                RemediationItem remediationItem,
                SecureNotificationDetail detail,
                View view) {
            if (listener != null) {
                listener.onRemediationClick(remediationItem, detail.getSecureSubjectId());
            }
        }

        public void bind(SecureNotificationDetail detail, SecureNotificationDetailAdapter.RemediationClickListener listener) {
            final RemediationItem remediationItem = detail.getRemediationAction();

            // The text and listener are set only when an action exists, which is also the only
            // case in which getItemCount adds this row.
            if (remediationItem != null) {
                actionButton.setText(remediationItem.getButtonLabel());
                // The lambda captures this bind's item and detail, so rebinding a recycled holder
                // replaces the listener with one for the new data.
                actionButton.setOnClickListener(
                        (view) -> onActionClicked(listener, remediationItem, detail, view)
                );
            }
        }
    }

    /**
     * Receives the remediation item and the detail's secure subject id when the action button is
     * clicked.
     */
    public interface RemediationClickListener {

        void onRemediationClick(RemediationItem item, String subjectId);
    }
}
