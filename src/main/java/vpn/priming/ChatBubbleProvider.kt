/*
 * Builds the ordered list of chat bubbles for the VPN priming conversation from string resources,
 * choosing which segments to include from the service capabilities. Each private builder returns
 * one fixed segment of left and right bubbles. buildChatBubbles reads the capabilities once and
 * joins the segments in a fixed order: start, then access, secure, data-management and mandatory
 * when their flags are set, then end.
 */
package vpn.priming

import android.content.Context
import app.chat.ChatBubble
import app.chat.LeftChatBubble
import app.chat.RightChatBubble
import capabilities.CapabilitiesRepository
import resources.Strings

class ChatBubbleProvider(
    private val context: Context,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
) {
    /**
     * Start segment: two left bubbles followed by one right bubble.
     */
    private fun buildStartChatBubble(): List<ChatBubble> =
        listOf(
            LeftChatBubble(
                context.getString(Strings.vpn_priming_start_chat_bubble1),
            ),
            LeftChatBubble(
                context.getString(Strings.vpn_priming_start_chat_bubble2),
            ),
            RightChatBubble(
                context.getString(Strings.vpn_priming_start_chat_bubble3),
            ),
        )

    private fun buildAccessChatBubble(): List<ChatBubble> =
        listOf(
            LeftChatBubble(context.getString(Strings.vpn_priming_access_chat_bubble1)),
            LeftChatBubble(context.getString(Strings.vpn_priming_access_chat_bubble2)),
        )

    private fun buildSecureChatBubble(): List<ChatBubble> =
        listOf(
            LeftChatBubble(context.getString(Strings.vpn_priming_secure_chat_bubble1)),
            LeftChatBubble(context.getString(Strings.vpn_priming_secure_chat_bubble2)),
            LeftChatBubble(context.getString(Strings.vpn_priming_secure_chat_bubble3)),
        )

    private fun buildDcmChatBubble(): List<ChatBubble> =
        listOf(
            LeftChatBubble(context.getString(Strings.vpn_priming_dcm_chat_bubble1)),
            LeftChatBubble(context.getString(Strings.vpn_priming_dcm_chat_bubble2)),
        )

    private fun buildEndChatBubble(): List<ChatBubble> =
        listOf(
            LeftChatBubble(
                context.getString(Strings.vpn_priming_end_chat_bubble1),
            ),
            LeftChatBubble(
                context.getString(Strings.vpn_priming_end_chat_bubble2),
            ),
            RightChatBubble(
                context.getString(Strings.vpn_priming_end_chat_bubble3),
            ),
            LeftChatBubble(
                context.getString(Strings.vpn_priming_end_chat_bubble4),
            ),
        )

    /**
     * Unlike the other segments, the mandatory segment opens with a right bubble before its two
     * left ones.
     */
    private fun buildMandatoryChatBubble(): List<ChatBubble> =
        listOf(
            RightChatBubble(context.getString(Strings.vpn_priming_mandatory_chat_bubble1)),
            LeftChatBubble(context.getString(Strings.vpn_priming_mandatory_chat_bubble2)),
            LeftChatBubble(context.getString(Strings.vpn_priming_mandatory_chat_bubble3)),
        )

    // Start and end bubbles are always shown; the rest depend on the enabled capabilities.
    fun buildChatBubbles(): List<ChatBubble> {
        // Read once, so every flag checked below comes from the same capabilities object.
        val capabilities = serviceCapabilitiesRepository.getCapabilities()
        // Worked example: with only secure enabled and vpn not mandatory, the list is 3 start + 3
        // secure + 4 end = 10 bubbles; with all four conditions true it is 3+2+3+2+3+4 = 17.
        return mutableListOf<ChatBubble>().apply {
            addAll(buildStartChatBubble())
            if (capabilities.access.isEnabled) {
                addAll(buildAccessChatBubble())
            }
            if (capabilities.secure.isEnabled) {
                addAll(buildSecureChatBubble())
            }
            if (capabilities.dataManagement.isEnabled) {
                addAll(buildDcmChatBubble())
            }
            // This condition reads the mandatory value on lorrotro.vpn rather than an isEnabled
            // flag. Its bubbles go after data management and just before the end segment.
            if (capabilities.lorrotro.vpn.mandatory) {
                addAll(buildMandatoryChatBubble())
            }
            addAll(buildEndChatBubble())
        }
    }
}
