/*
 * A card that cannot expand and shows only a privacy item's title and icon.
 */
package app.privacy

import android.content.Context
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import setup.IdPair
import viewbinding2.ViewSimplePrivacyItemBinding

@SuppressWarnings("ViewConstructor")
class SimplePrivacyItemView(context: Context) : CardView(context) {

    private val binding = ViewSimplePrivacyItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * first is read as a string resource id for the title, and second as a drawable resource id
     * for the icon.
     */
    fun set(privacyItem: IdPair) {
        binding.tvPrivacyItemTitle.text = context.getString(privacyItem.first)
        binding.ivPrivacyIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, privacyItem.second, null))
    }
}
