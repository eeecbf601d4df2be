/*
 * Lists network diagnostics as title and value rows: addResult turns a report into rows and
 * appends them after those already shown, and clear empties the list. Titles are looked up in
 * string resources when the report is added, so binding just copies two strings.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnovel.android.R
import evrovia.EvroViaWrapper

/** The network diagnostics list: each report's values, one row each, in the order the reports arrive. */
class NetworkDiagnosticsAdapter(private val context: Context) : RecyclerView.Adapter<NetworkDiagnosticsAdapter.RowHolder>() {

    private val rows = mutableListOf<Pair<String, String>>()

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.titleText)
        val value: TextView = view.findViewById(R.id.valueText)
    }

    fun clear() {
        rows.clear()
        notifyDataSetChanged()
    }

    fun addResult(report: EvroViaWrapper) {
        // The old size is where this report's rows begin, so only the appended range is announced
        // to the RecyclerView.
        val start = rows.size
        // The report's status codes: 1 Wi-Fi, 2 offline, 3 cellular are an active proxy, 0 an idle one.
        val status = when (report.proxyStatus) {
            1, 2, 3 -> R.string.statusActive
            0 -> R.string.statusIdle
            else -> R.string.statusOther
        }
        // Trimming drops the joining space when one part is empty, so a model name with an empty
        // status shows just the name, and two empty parts show nothing.
        rows += listOf(
            R.string.diagActiveInterface to report.activeInterface.orEmpty(),
            R.string.diagProxyStatus to context.getString(status),
            R.string.diagPublicIp to report.getIpDisplayName(context),
            R.string.diagApp to "${report.externalModelName} ${report.externalModelStatus}".trim(),
        ).map { (title, value) -> context.getString(title) to value }
        // Each network interface of the report supplies its own title and value pair, one row per
        // index from 0 up to the count minus one; a count of 0 adds none.
        rows += (0 until report.networkInterfaceCount).map { report.getNetworkInterface(it) }
        rows += listOf(
            R.string.diagApnProxy to hostAndPort(report.externalHost, report.externalPort),
            R.string.diagWifiProxy to hostAndPort(report.wifiHost, report.wifiPort),
            R.string.diagLocalProxy to hostAndPort(report.localHost, report.localPort),
            R.string.diagPacFile to report.proxyHost.orEmpty(),
        ).map { (title, value) -> context.getString(title) to value }
        notifyItemRangeInserted(start, rows.size - start)
    }

    private fun hostAndPort(host: String, port: String) = if (host.isEmpty()) "" else "$host:$port"

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.diagnostics_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.title.text = rows[position].first
        holder.value.text = rows[position].second
    }
}
