/*
 * Shows the notification timeline in a RecyclerView, diffing each new list so only changed rows
 * are rebound. Each item maps to one of two view types: a notification gets a
 * notification_timeline_item row in a NotificationViewHolder, and any other item gets the
 * notification_timeline_empty layout in a NotificationHeader. Only notification rows are filled in
 * when bound; the empty row has nothing to bind.
 */
package adapter

import android.content.res.Resources
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.time.RelativeTimeFormatter
import com.galnovel.android.R
import image.PicassoLoader

/**
 * The app notifications timeline: each notification with its icon, headline, text and age (unread
 * ones in bold), or the empty state.
 */
class NotificationAdapter(
    private val resources: Resources,
    private val imageLoader: PicassoLoader,
) : ListAdapter<TimelineItem, RecyclerView.ViewHolder>(DiffCallback) {

    private object DiffCallback : DiffUtil.ItemCallback<TimelineItem>() {
        /**
         * Two notifications count as the same row when their ids match, even if their text or read
         * state changed, so DiffUtil updates that row in place instead of removing and inserting
         * it; the Placeholder object matches only itself.
         */
        override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem) =
            oldItem == newItem || (oldItem is TimelineItem.Notification && newItem is TimelineItem.Notification &&
                oldItem.notificationId == newItem.notificationId)

        /**
         * Data class equality compares every field, so a notification that only turned read counts
         * as changed and is rebound.
         */
        override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem) = oldItem == newItem
    }

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iconView)
        val headline: TextView = view.findViewById(R.id.titleText)
        val text: TextView = view.findViewById(R.id.subtitleText)
        val time: TextView = view.findViewById(R.id.timeText)
    }

    override fun getItemViewType(position: Int) = if (getItem(position) is TimelineItem.Notification) NOTIFICATION else EMPTY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == NOTIFICATION) {
            NotificationViewHolder(inflater.inflate(R.layout.notification_timeline_item, parent, false))
        } else {
            NotificationHeader(inflater.inflate(R.layout.notification_timeline_empty, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows other than notifications return here; the cast of holder below holds only because
        // getItemViewType and onCreateViewHolder give every Notification a NotificationViewHolder.
        val item = getItem(position) as? TimelineItem.Notification ?: return
        holder as NotificationViewHolder
        imageLoader.load(item.icon).into(holder.icon)
        holder.headline.text = item.headline
        // Set on every bind so that a recycled row which showed an unread notification does not
        // stay bold.
        holder.headline.setTypeface(null, if (item.isRead) Typeface.NORMAL else Typeface.BOLD)
        holder.text.text = item.text
        holder.time.text = RelativeTimeFormatter.format(resources, item.timeMs)
    }

    companion object {
        private const val NOTIFICATION = 0
        private const val EMPTY = 1
    }
}

/** The timeline's empty state row; the item decoration draws no divider under it. */
class NotificationHeader(view: View) : RecyclerView.ViewHolder(view)
