/*
 * Wraps Compose content in a Material 3 light colour scheme whose primary colour is read from the
 * brand colour resource.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.galnovel.android.R

/**
 * The app's colours for its Compose screens.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = colorResource(R.color.brand)),
        content = content,
    )
}
