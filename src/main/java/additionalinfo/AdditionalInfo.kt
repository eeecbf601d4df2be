package additionalinfo

import android.net.Uri
import com.google.gson.annotations.SerializedName

/**
 * The customer's extra links for the side menu.
 */
data class AdditionalInfo(
    @SerializedName("faqLabel") val faqLabel: String?,
    @SerializedName("faqUrl") val faqUrl: String?
) {
    val faqUri: Uri?
        get() = faqUrl?.let(Uri::parse)
}
