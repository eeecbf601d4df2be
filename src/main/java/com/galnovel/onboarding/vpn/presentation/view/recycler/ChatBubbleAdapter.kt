/*
 * Shows a growing list of chat bubbles in a RecyclerView, with different layouts for left and
 * right bubbles. New bubbles are only appended through addBubble, which tells the adapter about
 * the one new row. getItemViewType maps each bubble's subtype to a ChatBubbleType ordinal.
 * onCreateViewHolder turns that ordinal back into the matching binding. onBindViewHolder casts the
 * holder's binding by the same ordinal before setting the message text.
 */
package com.galnovel.onboarding.vpn.presentation.view.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bubble.ChatBubble
import bubble.LeftBubble
import bubble.RightBubble
import databinding.ChatBubbleLeftBinding
import databinding.ChatBubbleRightBinding
import textview.bind
import viewholder.BindingViewHolder

class ChatBubbleAdapter : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    enum class ChatBubbleType {
        LEFT, RIGHT
    }

    private val bubbles: MutableList<ChatBubble> = mutableListOf()


    fun addBubble(bubble: ChatBubble) {
        bubbles += bubble
        // After the append, itemCount - 1 is the new bubble's index; for example, adding a third
        // bubble inserts at position 2.
        notifyItemInserted(itemCount - 1)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val viewType = getItemViewType(position)
        with(holder.binding) {
            when {
                viewType == ChatBubbleType.LEFT.ordinal -> {
                    (this as ChatBubbleLeftBinding).tvMessage.bind(bubbles[position].text)
                }
                viewType == ChatBubbleType.RIGHT.ordinal -> {
                    (this as ChatBubbleRightBinding).tvMessage.bind(bubbles[position].text)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)

        // The view type is an ordinal, so values()[viewType] recovers the enum: 0 gives LEFT and 1
        // gives RIGHT.
        val binding = when (ChatBubbleType.values()[viewType]) {
            ChatBubbleType.LEFT -> ChatBubbleLeftBinding.inflate(inflater, parent, false)
            ChatBubbleType.RIGHT -> ChatBubbleRightBinding.inflate(inflater, parent, false)
        }

        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bubbles.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (bubbles[position]) {
            is LeftBubble -> ChatBubbleType.LEFT.ordinal
            is RightBubble -> ChatBubbleType.RIGHT.ordinal
        }
    }
}
