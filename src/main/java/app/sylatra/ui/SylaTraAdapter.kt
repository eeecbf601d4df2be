/*
 * Shows connection checks in a RecyclerView, with a header row at position 0 and one row per check
 * after it. setChecks replaces the list and redraws every row. A bind with any payload only
 * refreshes a row's state icon, plays its finish animation and rebinds the result texts. Each
 * check row shows its label, a state icon, an optional brief result turned into text by the
 * mapper, and an optional details link. That link hands the check name and details to the click
 * listener.
 */
package app.sylatra.ui

import android.content.res.Resources
import android.graphics.drawable.AnimatedVectorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sylatra.CheckResult
import app.sylatra.SylaTraCheckStateHolder
import app.sylatra.ConnectionCheck
import app.sylatra.ConnectionCheckStatus
import app.logging.Logger
import omd.log.LogCategory
import app.network6.LayoutIds
import app.network6.ViewIds
import com.galnovel.lorrotro.sylatra.SylaTraResultMapper

class SylaTraAdapter(
    private val inflater: LayoutInflater,
    private val resources: Resources,
    private var detailsClickListener: (checkName: String, details: String) -> Unit,
    private val checkerResultMapper: SylaTraResultMapper
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Checks in display order; the row at position p shows checks[p - 1] because of the header.
     */
    private var checks: List<ConnectionCheck> = emptyList()

    fun setChecks(checks: List<ConnectionCheck>) {
        // Copies the list, so later changes to the caller's list only show after the next
        // setChecks.
        this.checks = checks.toMutableList()
        // Redraws every row, header included, without payloads or item animations.
        notifyDataSetChanged()
    }

    fun setDetailsListener(listener: (checkName: String, details: String) -> Unit) {
        // Bound rows read this field at click time, so they use the new listener without a rebind.
        this.detailsClickListener = listener
    }

    // The first row is the header, followed by one row per check
    override fun getItemCount(): Int = checks.size + 1
    /**
     * Position 0 is the header and any other position is a check, e.g. with 3 checks, positions 1
     * to 3 show checks[0] to checks[2].
     */
    override fun getItemViewType(index: Int): Int = if (index == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CHECK

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_CHECK) {
            val checkHolder = holder as SylaTraCheckHolder
            // Subtracts one to skip the header row.
            val connCheck = checks[position - 1]
            val result = connCheck.getResult()
            val state = result.state
            checkHolder.nameView.text = resources.getString(connCheck.labelId)
            checkHolder.itemView.id = connCheck.viewId
            // A full bind shows the static icon, not the finish animation.
            setStateIcon(checkHolder.stateIcon, state, false)
            bindResult(result, checkHolder, connCheck.labelId)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; any payload at all, whatever its content,
        // leads to the partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            partialUpdate(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The view type comes from getItemViewType, so only position 0 gets a header holder.
        return if (type == VIEW_TYPE_HEADER) {
            SylaTraHeaderHolder(inflater.inflate(LayoutIds.headerHolder, parent, false))
        } else {
            SylaTraCheckHolder(inflater.inflate(LayoutIds.checkHolder, parent, false))
        }
    }

    /**
     * Shared by full and partial binds, so both keep the brief result and the details link in step
     * with the check's current result.
     */
    private fun bindResult(result: SylaTraCheckStateHolder, holder: SylaTraCheckHolder, resId: Int) {
        bindAdditionalInfo(result.briefResult, holder.additionalInfoView)

        val details = result.detailedResult
        val detailsText = holder.detailsView
        val checkName = resources.getString(resId)
        bindDetailsClick(details, detailsText, checkName)
    }

    private fun bindDetailsClick(details: String?, detailsView: TextView, checkName: String) {
        // A null detail hides the link. The old click listener stays set, but a hidden view takes
        // no clicks.
        if (details != null) {
            detailsView.visibility = View.VISIBLE
            detailsView.setOnClickListener { detailsClickListener(checkName, details) }
        } else {
            detailsView.visibility = View.GONE
        }
    }

    private fun bindAdditionalInfo(result: CheckResult?, additionalInfoView: TextView) {
        // A null brief result hides the view; otherwise the mapper turns it into the shown text.
        if (result != null) {
            additionalInfoView.visibility = View.VISIBLE
            additionalInfoView.text = checkerResultMapper.describe(result)
        } else {
            additionalInfoView.visibility = View.GONE
        }
    }

    private fun setStateIcon(stateIcon: ImageView, state: ConnectionCheckStatus, animate: Boolean) {
        // animate picks the finish animation resource over the static icon, and the tag records
        // the state now shown.
        stateIcon.setImageResource(if (animate) state.finishAnimIconRes else state.iconRes)
        stateIcon.tag = state
    }

    // Payload updates refresh the state icon with its animation and the result views only
    private fun partialUpdate(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_CHECK) {
            val checkHolder = holder as SylaTraCheckHolder
            val connCheck = checks[position - 1]
            val result = connCheck.getResult()
            val state = result.state

            Logger.verbose(LogCategory.CC, "'${connCheck.checkName}' partially updates its UI state to $state")
            // Only a drawable that is an AnimatedVectorDrawable is started; any other drawable
            // just replaces the image.
            setStateIcon(checkHolder.stateIcon, state, true)
            (checkHolder.stateIcon.drawable as? AnimatedVectorDrawable)?.start()

            bindResult(result, checkHolder, connCheck.labelId)
        }
    }

    class SylaTraHeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looks up the row's views once, when the holder is created, so binds do not search the view
     * tree.
     */
    class SylaTraCheckHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(ViewIds.checkName)
        val stateIcon: ImageView = view.findViewById(ViewIds.checkStateIcon)
        val additionalInfoView: TextView = view.findViewById(ViewIds.additionalInfo)
        val detailsView: TextView = view.findViewById(ViewIds.detailsText)
    }

    companion object {
        /**
         * View types for getItemViewType and onCreateViewHolder.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CHECK = 1
    }
}
