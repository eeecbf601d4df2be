/*
 * Shows network diagnostics as a RecyclerView list with one row for each EvroViaItemType except
 * the last entry, UNKNOWN. Each position is used as its own view type. That lets the enum entry
 * build the binding in onCreateViewHolder and pick the bind method in onBindViewHolder. Every bind
 * method reads the shared data field. setData and clearData replace that field, switch placeholder
 * mode and rebind all rows. While placeholder mode is on, section headers show placeholder text
 * instead of success or danger.
 */
package com.galnovel.lorrotro.evrovia.view

import colors.ResourceColors
import netdiagdata.EvroViaData
import viewholder.BindingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galnovel.uicommons.dalravan.DalravanManager
import com.galnovel.uicommons.dalravan.view.font.CobrandedTextView
import resources.ResourceIds
import resources.ResourceLayouts
import resources.ResourceStrings
import applogging.Logger2
import databinding.LayoutNetdiagConnectivityBinding
import databinding.LayoutNetdiagInterfaceBinding
import databinding.LayoutNetdiagLocalproxyBinding
import databinding.LayoutNetdiagNetworkBinding

/**
 * The context is kept for the inflater, color lookups and the network title text.
 */
internal class EvroViaAdapter(private val context: Context) :
    RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    /**
     * Each entry's ordinal serves as both adapter position and view type, so reordering entries
     * reorders the screen. UNKNOWN must stay last, because getItemCount leaves out the final
     * entry.
     */
    enum class EvroViaItemType {
        CONNECTIVITY {
            override fun createViewBinding(
                inflater: LayoutInflater?,
                parent: ViewGroup
            ): ViewBinding {
                // The adapter always passes its own non-null inflater, so the assertion holds.
                // attachToParent is false because RecyclerView attaches item views itself.
                return LayoutNetdiagConnectivityBinding.inflate(inflater!!, parent, false)
            }
        },
        EXTERNAL {
            override fun createViewBinding(
                inflater: LayoutInflater?,
                parent: ViewGroup
            ): ViewBinding {
                return LayoutNetdiagNetworkBinding.inflate(inflater!!, parent, false)
            }
        },
        INTERFACE {
            override fun createViewBinding(
                inflater: LayoutInflater?,
                parent: ViewGroup
            ): ViewBinding {
                return LayoutNetdiagInterfaceBinding.inflate(inflater!!, parent, false)
            }
        },
        PROXY {
            override fun createViewBinding(
                inflater: LayoutInflater?,
                parent: ViewGroup
            ): ViewBinding {
                return LayoutNetdiagLocalproxyBinding.inflate(inflater!!, parent, false)
            }
        },
        UNKNOWN {
            override fun createViewBinding(
                inflater: LayoutInflater?,
                parent: ViewGroup
            ): ViewBinding {
                // Gives an out-of-range view type a bare empty View, so creating the holder does
                // not throw.
                return object : ViewBinding {
                    override fun getRoot() = View(parent.context)
                }
            }
        };

        abstract fun createViewBinding(inflater: LayoutInflater?, parent: ViewGroup): ViewBinding

        companion object {
            /**
             * Maps an index to its entry. For example, 2 gives INTERFACE, and 7 logs a warning and
             * gives UNKNOWN.
             */
            fun fromPosition(position: Int): EvroViaItemType {
                return entries.getOrNull(position)
                    ?: UNKNOWN.also {
                        Logger2.warning("Unknown EvroViaItemType requested. Net diag screen might be broken.")
                    }
            }
        }
    }

    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the latest results. setData and clearData replace it as a whole, and the bind methods
     * read it on the next bind pass.
     */
    private var data = EvroViaData()

    // Number of rows the interface table has before any data rows are added
    private val fixedChildCount =
        inflater.inflate(ResourceLayouts.evroviaInterface, null, false).findViewById<ViewGroup>(ResourceIds.diagInterfaceTable).childCount

    /**
     * Starts true, is cleared by setData and set again by clearData. bindHeader checks it before
     * the success flag.
     */
    private var placeholder = true

    /**
     * Trims the table back to its fixed rows, then appends one inflated row per entry in
     * data.rows, so rebinding a recycled view never duplicates rows. Removal runs from the end so
     * the remaining indexes don't shift. For example, with 2 fixed rows and 5 children, indexes 4,
     * 3 and 2 are removed.
     */
    private fun populateRows(linearLayout: ViewGroup) {
        for (i in linearLayout.childCount - 1 downTo fixedChildCount) {
            linearLayout.removeViewAt(i)
        }

        for (row in data.rows) {
            // With attachToRoot true, inflate returns the parent rather than the new row, so the
            // row is looked up below as the last child.
            inflater.inflate(ResourceLayouts.evroviaInterfaceRow, linearLayout, true)
            linearLayout.getChildAt(linearLayout.childCount - 1)
                .findViewById<TextView>(ResourceIds.rowName).setText(row.first)
            linearLayout.getChildAt(linearLayout.childCount - 1)
                .findViewById<TextView>(ResourceIds.rowValue).setText(row.second)
        }
    }

    private fun bindConnectivity(binding: LayoutNetdiagConnectivityBinding) {
        binding.tvConnectivity.text = data.connectivityText
        bindHeader(binding.headerText, data.connectivitySuccess)
        bindStatus(binding.tvStatus, data.connectivityStatus)
    }

    private fun bindInterface(binding: LayoutNetdiagInterfaceBinding) {
        bindHeader(binding.interfaceSuccessText, data.interfaceSuccess)
        populateRows(binding.tlDiagInterface)
    }

    private fun bindNetwork(binding: LayoutNetdiagNetworkBinding) {
        binding.tvNetworkTitle.text = data.networkTitle(context)
        binding.tvNetworkAddress.text = data.networkAddress
        binding.tvNetworkProvider.text = data.networkProvider
        binding.tvNetworkType.text = data.networkType
        bindHeader(binding.headerText, data.networkSuccess)
    }

    private fun bindLocalProxy(binding: LayoutNetdiagLocalproxyBinding) {
        binding.tvLocalproxyHost.text = data.localProxyHost
        binding.tvLocalproxyPort.text = data.localProxyPort
        binding.tvLocalproxyProtocol.text = data.localProxyProtocol
        binding.tvLocalproxyAuth.text = data.localProxyAuth
        binding.tvLocalproxyAddress.text = data.localProxyAddress
        binding.tvLocalproxyStatus.text = data.localProxyStatus
        binding.tvLocalproxyLabel.text = data.localProxyLabel
        bindHeader(binding.localproxySuccessText, data.localProxySuccess)
    }

    /**
     * Placeholder mode wins over success, so headers read as placeholders until setData runs,
     * whatever success values the empty data holds. Only the placeholder branch sets a plain text
     * color; the other two use the cobranded color.
     */
    private fun bindHeader(view: CobrandedTextView, success: Boolean) {
        when {
            placeholder -> {
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ResourceColors.placeholderText
                    )
                )
                view.setText(ResourceStrings.headerPlaceholder)
            }

            success -> {
                view.setText(ResourceStrings.headerSuccess)
                view.setColor(DalravanManager.CobrandedColor.SUCCESS)
            }

            else -> {
                view.setText(ResourceStrings.headerDanger)
                view.setColor(DalravanManager.CobrandedColor.DANGER)
            }
        }
    }

    /**
     * Codes 1, 2 and 3 all show the active text and 0 shows idle. Any other value, negatives
     * included, shows the other text.
     */
    private fun bindStatus(view: TextView, status: Int) {
        when (status) {
            1, 2, 3 -> {
                view.setText(ResourceStrings.statusActive)
            }

            0 -> {
                view.setText(ResourceStrings.statusIdle)
            }

            else -> {
                view.setText(ResourceStrings.statusOther)
            }
        }
    }

    /**
     * The view type equals the position, so this picks the entry at that index. The casts rely on
     * onCreateViewHolder having built the binding from that same entry.
     */
    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val binding = holder.binding
        when (EvroViaItemType.fromPosition(getItemViewType(position))) {
            EvroViaItemType.CONNECTIVITY -> bindConnectivity(binding as LayoutNetdiagConnectivityBinding)
            EvroViaItemType.EXTERNAL -> bindNetwork(binding as LayoutNetdiagNetworkBinding)
            EvroViaItemType.INTERFACE -> bindInterface(binding as LayoutNetdiagInterfaceBinding)
            EvroViaItemType.PROXY -> bindLocalProxy(binding as LayoutNetdiagLocalproxyBinding)
            else -> {}
        }
    }

    /**
     * Builds the binding for the entry whose ordinal matches viewType.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewBinding> =
        BindingViewHolder(EvroViaItemType.fromPosition(viewType).createViewBinding(inflater, parent))

    /**
     * Counts every entry except the last. With five entries this gives four rows at positions 0 to
     * 3.
     */
    override fun getItemCount(): Int {
        return EvroViaItemType.entries.size - 1
    }

    /**
     * A distinct type for each position keeps holders from being reused across different layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Rebinds the whole list, since every row reads from the shared data.
     */
    fun setData(data: EvroViaData) {
        this.data = data
        placeholder = false
        notifyDataSetChanged()
    }

    /**
     * Goes back to a fresh EvroViaData and placeholder headers, for example before a new run.
     */
    fun clearData() {
        data = EvroViaData()
        placeholder = true
        notifyDataSetChanged()
    }

}
