/*
 * Shows chat messages in a RecyclerView, placing each on a left or right bubble layout according
 * to the message's subclass. Callers append messages through addBubble, which notifies the list of
 * only the new last row. The view type is the ChatSide ordinal. onCreateViewHolder indexes the
 * enum with it to pick the layout to inflate. onBindViewHolder casts the binding back to the
 * matching class and passes the message text to setHtmlText.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.extensions.setHtmlText
import com.galnovel.onboarding.databinding.ChatBubbleLeftBinding
import com.galnovel.onboarding.databinding.ChatBubbleRightBinding
import ui.holder.BindingViewHolder

class ChatAdapter : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    enum class ChatSide {
        LEFT,
        RIGHT
    }

    private val bubbles = ArrayList<ChatBubble>()

    fun addBubble(bubble: ChatBubble) {
        bubbles.add(bubble)
        // This runs after the add, so itemCount - 1 is the new bubble's index; with one bubble it
        // is 0.
        notifyItemInserted(itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding: ViewBinding
        when (ChatSide.values()[viewType]) {
            ChatSide.LEFT -> viewBinding = ChatBubbleLeftBinding.inflate(inflater, parent, false)
            ChatSide.RIGHT -> viewBinding = ChatBubbleRightBinding.inflate(inflater, parent, false)
        }
        return BindingViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val viewType = getItemViewType(position)
        val binding = holder.binding
        when (viewType) {
            ChatSide.LEFT.ordinal -> (binding as ChatBubbleLeftBinding).tvMessage.setHtmlText(bubbles[position].text)
            ChatSide.RIGHT.ordinal -> (binding as ChatBubbleRightBinding).tvMessage.setHtmlText(bubbles[position].text)
        }
    }

    override fun getItemCount(): Int {
        return bubbles.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (bubbles[position]) {
            is LeftChatBubble -> ChatSide.LEFT.ordinal
            is RightChatBubble -> ChatSide.RIGHT.ordinal
        }
    }

}
