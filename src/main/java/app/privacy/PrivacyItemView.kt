/*
 * Shows one collected-information category as a card with a title, an icon and an expandable list
 * of details. The list starts collapsed. A click anywhere on the card flips the chevron and
 * animates the list open or shut. set fills the adapter and the header from resource ids.
 */
package app.privacy

import android.content.Context
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import policydetail.DetailAdapter
import setup.CollectedInfoItem
import ui.util.ViewHeightAnimator
import viewbinding2.ViewPrivacyItemBinding

@SuppressWarnings("ViewConstructor")
class PrivacyItemView(context: Context) : CardView(context) {

    /**
     * Declared before the adapter and the init block because Kotlin runs initializers in order and
     * init reads binding. attachToRoot true makes the inflated layout a child of this card.
     */
    private val binding = ViewPrivacyItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DetailAdapter(LayoutInflater.from(context))
    private var expanded = false
    private val animationDuration = 200L

    init {
        binding.rvPrivacyItemDetails.adapter = adapter
        collapseDetails()
        setOnClickListener { toggleDetails() }
    }

    private fun collapseDetails() =
            ViewHeightAnimator.collapse(binding.rvPrivacyItemDetails, animationDuration)

    private fun toggleDetails() {
        if (expanded) {
            ViewHeightAnimator.flipBack(binding.ivExpandChevron, animationDuration)
            ViewHeightAnimator.collapse(binding.rvPrivacyItemDetails, animationDuration)
        } else {
            ViewHeightAnimator.flipForward(binding.ivExpandChevron, animationDuration)
            ViewHeightAnimator.expandToContent(binding.rvPrivacyItemDetails, animationDuration, true)
        }

        // The flag is toggled only after the animations start, so the next click reverses the one
        // just begun.
        expanded = !expanded
    }

    fun set(privacyItem: CollectedInfoItem) {
        adapter.setDetails(
            context.getString(privacyItem.description),
            privacyItem.collectedInformation.map {
                context.getString(it)
            })

        binding.tvPrivacyItemTitle.text = context.getString(privacyItem.title)
        binding.ivPrivacyIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, privacyItem.icon, null))
    }
}
