/*
 * Builds fixed channel specs for five notification categories and hands them to a
 * NotificationChannelManager so those channels get registered. Each public getter first registers
 * its channel through ensureChannel and then returns a spec of the same kind, so the manager has
 * always been asked to create a channel before its spec reaches the caller. initChannels registers
 * all five in one pass. Specs are rebuilt on every call, and the class keeps no state beyond the
 * manager reference.
 */
package app.notification3

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import resources.NotificationStrings

/**
 * Holds no cache of its own, so every getter call registers its channel with the manager again.
 */
class NotificationChannelController(
    private val notificationChannelManager: NotificationChannelManager
) {
    /**
     * Represents different types of notification channels available in the application
     */
    private enum class NotificationChannel {
        THREAT_NOTIFICATIONS,
        DATA_POLICY_NOTIFICATIONS,
        ERRORS_AND_PROBLEMS,
        FOREGROUND,
        VPN_NOTIFICATION
    }

    /**
     * Ensures the specified notification channel exists in the system
     */
    private fun ensureChannel(channel: NotificationChannel) {
        // Builds a new spec on each call and passes it straight to the manager without comparing
        // it to an earlier one.
        val spec = createChannel(channel)
        notificationChannelManager.createChannel(spec)
    }

    /**
     * Builds the ChannelSpec for the specified channel type
     */
    private fun createChannel(channel: NotificationChannel): ChannelSpec = when (channel) {
        // The when is exhaustive over the private enum, so adding an enum constant fails to
        // compile until a branch is added here. The threat, data policy and errors branches pass
        // identical settings apart from their strings: high importance, public visibility, true
        // and 1.
        NotificationChannel.THREAT_NOTIFICATIONS -> {
            ChannelSpec(
                0,
                NotificationStrings.threats_channel_id,
                NotificationStrings.notification_channel_name_threats,
                NotificationStrings.notification_channel_description_threats,
                NotificationManager.IMPORTANCE_HIGH,
                NotificationCompat.VISIBILITY_PUBLIC,
                true,
                1
            )
        }

        NotificationChannel.DATA_POLICY_NOTIFICATIONS -> {
            ChannelSpec(
                0,
                NotificationStrings.data_policy_channel_id,
                NotificationStrings.notification_channel_name_data_policies,
                NotificationStrings.notification_channel_description_data_policies,
                NotificationManager.IMPORTANCE_HIGH,
                NotificationCompat.VISIBILITY_PUBLIC,
                true,
                1
            )
        }

        NotificationChannel.ERRORS_AND_PROBLEMS -> {
            ChannelSpec(
                0,
                NotificationStrings.error_channel_id,
                NotificationStrings.notification_channel_name_errors,
                NotificationStrings.notification_channel_description_errors,
                NotificationManager.IMPORTANCE_HIGH,
                NotificationCompat.VISIBILITY_PUBLIC,
                true,
                1
            )
        }

        // Differs from the alert channels in every non-string argument: 1 first, low importance,
        // secret visibility, false and -1.
        NotificationChannel.FOREGROUND -> {
            ChannelSpec(
                1,
                NotificationStrings.foreground_channel_id,
                NotificationStrings.notification_channel_name_foreground,
                NotificationStrings.notification_channel_description_foreground,
                NotificationManager.IMPORTANCE_LOW,
                NotificationCompat.VISIBILITY_SECRET,
                false,
                -1
            )
        }

        // Shares high importance and public visibility with the alert channels, but passes false
        // and -1 like the foreground channel.
        NotificationChannel.VPN_NOTIFICATION -> {
            ChannelSpec(
                0,
                NotificationStrings.vpn_channel_id,
                NotificationStrings.notification_channel_name_vpn,
                NotificationStrings.notification_channel_description_vpn,
                NotificationManager.IMPORTANCE_HIGH,
                NotificationCompat.VISIBILITY_PUBLIC,
                false,
                -1
            )
        }
    }

    /**
     * Retrieves or creates a notification channel spec for the given channel type
     */
    private fun getOrCreateChannel(channel: NotificationChannel): ChannelSpec {
        // Registration happens first, so the returned spec always describes a channel the manager
        // was already asked to create. The spec is then built a second time from the same
        // arguments, because ensureChannel does not return the one it registered.
        ensureChannel(channel)
        return createChannel(channel)
    }

    /**
     * Creates all notification channels
     */
    private fun createAllChannels() {
        // Registers channels in a different order from the enum declaration; the errors channel
        // goes first.
        ensureChannel(NotificationChannel.ERRORS_AND_PROBLEMS)
        ensureChannel(NotificationChannel.THREAT_NOTIFICATIONS)
        ensureChannel(NotificationChannel.DATA_POLICY_NOTIFICATIONS)
        ensureChannel(NotificationChannel.FOREGROUND)
        ensureChannel(NotificationChannel.VPN_NOTIFICATION)
    }

    /**
     * Retrieves the data policy channel spec, creating it if necessary
     */
    fun getDataPolicyChannel(): ChannelSpec {
        // Like the other four getters, this registers the channel again on every call rather than
        // only the first time.
        return getOrCreateChannel(NotificationChannel.DATA_POLICY_NOTIFICATIONS)
    }

    /**
     * Retrieves the errors channel spec, creating it if necessary
     */
    fun getErrorsChannel(): ChannelSpec {
        return getOrCreateChannel(NotificationChannel.ERRORS_AND_PROBLEMS)
    }

    /**
     * Retrieves the foreground channel spec, creating it if necessary
     */
    fun getForegroundChannel(): ChannelSpec {
        return getOrCreateChannel(NotificationChannel.FOREGROUND)
    }

    /**
     * Retrieves the threat channel spec, creating it if necessary
     */
    fun getThreatChannel(): ChannelSpec {
        return getOrCreateChannel(NotificationChannel.THREAT_NOTIFICATIONS)
    }

    /**
     * Retrieves the vpn channel spec, creating it if necessary
     */
    fun getVpnChannel(): ChannelSpec {
        return getOrCreateChannel(NotificationChannel.VPN_NOTIFICATION)
    }

    /**
     * Initializes all notification channels
     */
    fun initChannels() {
        // Public entry point that registers every channel up front, so later getter calls only
        // repeat the registration.
        createAllChannels()
    }
}
