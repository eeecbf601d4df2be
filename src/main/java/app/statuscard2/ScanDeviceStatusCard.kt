/*
 * Defines the dismissible status card for device scanning. On each redraw it fills the bottom line
 * with the last scan time and may replace the button image with one loaded from a URL. redraw
 * first runs StatusCard's view binding, then sets the text synchronously and launches a coroutine
 * on mainDispatcher to fetch the URL. It clears the pending flag without waiting for that
 * coroutine.
 */
package app.statuscard2

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.dalravan.DalravanManager
import dateformat.DateFormatter
import app.device.DeviceValueSource
import app.theme.R as ThemeR
import image.PicassoLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Status card containing information about scanning device for threats
 */
class ScanDeviceStatusCard(
        private val dalravanManager: DalravanManager,
        private val imageLoader: PicassoLoader,
        private val localizedTimeHelper: DateFormatter,
        private val statusUpdateInfoProvider: DeviceValueSource,
        private val mainDispatcher: CoroutineDispatcher
) : StatusCard() {

    override val type: StatusCardType
        get() = StatusCardType.SCAN_DEVICE

    override val priority: Int
        get() = R.layout.status_card

    override val isDismissible: Boolean
        get() = true

    /**
     * A null from the source becomes -1, so redraw takes the no-last-scan branch.
     */
    private val lastScanTime: Long
        get() = statusUpdateInfoProvider.providePackageManagerId() ?: -1

    override val titleResource: Int
        get() = R.string.scan_device_title

    @get:DrawableRes override val buttonResource: Int
        get() = R.drawable.ic_scan_device

    override val backgroundColor: Int
        get() = ThemeR.color.success

    override val severity: DalravanManager.ColorRole
        get() = DalravanManager.ColorRole.SUCCESS

    override fun redraw(rootView: View) {
        super.redraw(rootView)

        val secondaryTextView = rootView.findViewById<TextView>(R.id.bc_bottom_title_text)
        // Only positive times are formatted; 0 and -1 both show the no-last-scan string.
        if (lastScanTime > 0) {
            secondaryTextView.text = localizedTimeHelper.formatRelativeDateTime(lastScanTime)
        } else {
            secondaryTextView.setText(R.string.scan_device_no_last_scan)
        }

        // Each redraw creates a fresh scope and keeps no reference to the launched job.
        CoroutineScope(mainDispatcher).launch {
            dalravanManager.getScanButtonUrl()?.let { scanButtonUrl ->
                if (scanButtonUrl.isNotEmpty()) {
                    val scanButton = rootView.findViewById<ImageButton>(R.id.bc_button)
                    // The local drawable shows until the load finishes; a null or empty URL leaves
                    // the image set by bindViews.
                    imageLoader.loadCentered(scanButtonUrl).placeholder(buttonResource).into(scanButton)
                }
            }
        }

        // Runs right after the launch, before the URL fetch has completed.
        setPending(false)
    }
}
