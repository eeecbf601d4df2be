/*
 * Shows a list of timeline rows: headers, notifications, spacers and dividers. getItemViewType
 * maps each kind to a number, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills in headers and notifications only, so spacers and dividers appear as
 * inflated. DiffCallback lets ListAdapter tell moved or changed rows from new ones. Row and
 * remediation-button clicks go to the NotificationListener.
 */
package app.notifications

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import app.databinding.ImageTextBinding
import app.databinding.ImageTextPairBinding
import app.databinding.SimpleTextBinding
import app.logging.Logger
import app.time.RelativeTimeFormatter
import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetailAdapter
import com.galnovel.secure.notifications.repository.SecureNotifications
import image.PicassoLoader
import notificationviews.NotificationItemBinding
import omd.log.LogCategory
import ui.holder.BindingViewHolder

class NotificationsAdapter(
    private val threatEventListener: NotificationListener,
    private val resources: Resources,
    private val imageLoader: PicassoLoader,
) : ListAdapter<TimelineItem, BindingViewHolder<ViewBinding>>(DiffCallback) {
    /**
     * Two items of different kinds never match. Spacers and dividers always match their own kind.
     */
    object DiffCallback : DiffUtil.ItemCallback<TimelineItem>() {
        /**
         * Headers and notifications are compared with data class equality, so any changed field,
         * such as a new time, causes a rebind.
         */
        override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
            return when {
                oldItem is TimelineItem.Spacer && newItem is TimelineItem.Spacer -> true
                oldItem is TimelineItem.Divider && newItem is TimelineItem.Divider -> true
                oldItem is TimelineItem.Header && newItem is TimelineItem.Header ->
                    newItem == oldItem
                oldItem is TimelineItem.Notification && newItem is TimelineItem.Notification ->
                    newItem == oldItem
                else -> false
            }
        }

        /**
         * A header is identified by its title resource and a notification by its id. Two
         * notifications with id "a" but different titles count as the same row with changed
         * contents, so it is rebound in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem): Boolean {
            return when {
                oldItem is TimelineItem.Spacer && newItem is TimelineItem.Spacer -> true
                oldItem is TimelineItem.Divider && newItem is TimelineItem.Divider -> true
                oldItem is TimelineItem.Header && newItem is TimelineItem.Header ->
                    newItem.titleResId == oldItem.titleResId
                oldItem is TimelineItem.Notification && newItem is TimelineItem.Notification ->
                    newItem.id == oldItem.id
                else -> false
            }
        }
    }

    /**
     * Fills every view of a notification row from the item, so a recycled row keeps nothing from
     * the item it showed before.
     */
    private fun bindNotification(
        binding: NotificationItemBinding,
        item: TimelineItem.Notification,
    ) {
        binding.subtitleText.text = item.subtitle
        // The stored time is turned into relative text using the adapter's resources.
        binding.timeText.text =
            RelativeTimeFormatter.format(resources, item.time)
        binding.titleText.text = item.title
        // The same thread color is applied to the title, the icon and the side bar.
        binding.titleText.setColor(item.threadColor)
        binding.iconView.setColor(item.threadColor)
        binding.threadBar.setColor(item.threadColor)

        if (item.iconUrl.isNotEmpty()) {
            imageLoader.load(item.iconUrl).into(binding.iconView)
        } else {
            // Loading no image cancels a recycled row's pending icon and clears the one it shows.
            imageLoader.load(null).into(binding.iconView)
            // A missing icon does not stop the row from binding. It is only logged as a throwable.
            Logger.logThrowable(
                LogCategory.SECURE_NOTIFICATIONS,
                IllegalArgumentException("Notification detail icon is missing"),
            )
        }

        // Both branches set the button's visibility. A recycled row would otherwise keep the
        // previous item's button. When an action is present, a click passes that action and the
        // item's subject id to the listener.
        item.remediationAction
            ?.run {
                binding.remediationButton.apply {
                    visibility = View.VISIBLE
                    setText(buttonLabel)
                    setOnClickListener {
                        threatEventListener.onRemediationClick(this@run, item.secureSubjectId)
                    }
                }
            } ?: binding.remediationButton.run { visibility = View.GONE }

        // A row click hands the listener the underlying notification, not the timeline item.
        binding.root.setOnClickListener { threatEventListener.onNotificationSelected(item.notification) }
    }

    private fun bindHeader(
        binding: SimpleTextBinding,
        item: TimelineItem.Header,
    ) {
        binding.textView.setText(item.titleResId)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val binding = holder.binding
        val item = getItem(position)

        // The binding type and the item type must agree. On a mismatch the row is left unbound
        // without any log.
        when {
            binding is SimpleTextBinding && item is TimelineItem.Header ->
                bindHeader(binding, item)
            binding is NotificationItemBinding && item is TimelineItem.Notification ->
                bindNotification(binding, item)
        }
    }

    /**
     * These numbers must match getItemViewType: 0 notification, 1 header, 2 spacer, 3 divider. An
     * unknown type is logged and falls back to the spacer's layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 ->
                ItemViewHolder(NotificationItemBinding.inflate(inflater, parent, false))
            1 ->
                BindingViewHolder(SimpleTextBinding.inflate(inflater, parent, false))
            2 ->
                BindingViewHolder(ImageTextPairBinding.inflate(inflater, parent, false))
            3 -> BindingViewHolder(ImageTextBinding.inflate(inflater, parent, false))
            else -> {
                Logger.logThrowable(LogCategory.SECURE_NOTIFICATIONS, IllegalArgumentException("Unknown secure notification timeline item"))

                BindingViewHolder(ImageTextPairBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * The when covers every subtype of the sealed interface, so a new TimelineItem kind will not
     * compile until it gets a number here.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is TimelineItem.Divider -> 3
            is TimelineItem.Header -> 1
            is TimelineItem.Notification -> 0
            is TimelineItem.Spacer -> 2
        }

    /**
     * Holder used only for notification rows. It adds nothing to BindingViewHolder.
     */
    class ItemViewHolder(binding: ViewBinding) : BindingViewHolder<ViewBinding>(binding)

    /**
     * Receives row selections and, through the inherited interface, remediation button clicks.
     */
    interface NotificationListener : SecureNotificationDetailAdapter.RemediationClickListener {
        fun onNotificationSelected(notification: SecureNotifications.SecureNotification)
    }
}
