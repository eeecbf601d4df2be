/*
 * Holds a typed view binding; its root becomes the item view.
 */
package ui.holder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingViewHolder<BindingType : ViewBinding>(
    val binding: BindingType
) : RecyclerView.ViewHolder(binding.root)
