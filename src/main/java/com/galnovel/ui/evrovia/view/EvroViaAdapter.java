/*
 * Feeds a RecyclerView with a fixed four-row network diagnostics screen built from one
 * NetDiagReport. Each position is its own view type: onCreateViewHolder and onBindViewHolder both
 * map that int to an ItemType. That constant inflates its layout and builds the matching holder,
 * and the switch picks the bind method that copies report values into it. setData and showLoading
 * swap the report and the loading flag, then refresh every row; while loading is set, each status
 * label shows the loading text whatever the report's success flags say. Until one of them is
 * called the report is null and the list is empty.
 */
package com.galnovel.ui.evrovia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.ColorIds;
import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.core.theme.CobrandPalette;
import app.core.ui.support.netdiag.data.model.NetDiagReport;

import com.galnovel.view.FadeTextView;
import com.galnovel.view.font.CobrandedFontTextView;
import com.galnovel.view.font.FontTextView;

import util.log.Logger;

public class EvroViaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Report currently shown; the bind methods read it without a null check, which holds because
     * getItemCount reports no rows while it is null.
     */
    private NetDiagReport diagnostics;
    private final int headerChildCount;
    private final LayoutInflater inflater;
    /**
     * Overrides the success flags in setStatus; only setData clears it.
     */
    private boolean loading = true;
    private Context context;

    /**
     * Constant order is the row order: ordinals 0 to 3 are positions 0 to 3. UNKNOWN must stay
     * last, because getItemCount drops the final constant.
     */
    public enum ItemType {
        CONNECTIVITY(LayoutIds.layout_evrovia_connectivity) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new ConnectivityViewHolder(inflateItem(inflater, parent));
            }
        },
        EXTERNAL(LayoutIds.layout_evrovia_network) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new ExternalViewHolder(inflateItem(inflater, parent));
            }
        },
        INTERFACE(LayoutIds.layout_evrovia_interface) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new HeaderSectionViewHolder(inflateItem(inflater, parent));
            }
        },
        PROXY(LayoutIds.layout_evrovia_localproxy) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new LocalProxyViewHolder(inflateItem(inflater, parent));
            }
        },
        /**
         * Fallback for out-of-range types: an empty plain View in a holder that binds nothing, so
         * a bad index yields a blank row rather than a crash. Its -1 layout id is never inflated,
         * since this override does not call inflateItem.
         */
        UNKNOWN(-1) {
            @Override
            public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
        };
        
        public final int layoutId;

        public abstract RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup);

        /**
         * attachToRoot is false, so the parent supplies layout params but RecyclerView attaches
         * the item itself later.
         */
        public View inflateItem(LayoutInflater inflater, ViewGroup parent) {
            return inflater.inflate(this.layoutId, parent, false);
        }

        /**
         * Maps an index straight into values(); for example 2 gives INTERFACE, while 7 or -1 lands
         * in the catch, is logged and returns UNKNOWN.
         */
        public static ItemType forPosition(int position) {
            try {
                return values()[position];
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.e(e, "Unknown EvroViaItemType requested. Net diag screen might be broken.");
                return UNKNOWN;
            }
        }

        private ItemType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    /**
     * Holder for the PROXY row; ButterKnife.bind in the constructor fills the annotated fields, so
     * they are ready before any bind call.
     */
    static class LocalProxyViewHolder extends RecyclerView.ViewHolder {
        @BindView(2280)
        TextView apnHostTv;
        @BindView(2281)
        TextView apnPortTv;
        @BindView(2283)
        TextView ghpHostTv;
        @BindView(2285)
        TextView ghpPacTv;
        @BindView(2287)
        TextView ghpPortTv;
        @BindView(2183)
        CobrandedFontTextView successTv;
        @BindView(2294)
        TextView wifiHostTv;
        @BindView(2296)
        TextView wifiPortTv;

        LocalProxyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ExternalViewHolder extends RecyclerView.ViewHolder {
        @BindView(2134)
        TextView hostnameTv;
        @BindView(2234)
        TextView origIpTv;
        @BindView(2255)
        TextView portTv;
        @BindView(2256)
        TextView proxyIpTv;
        @BindView(2127)
        CobrandedFontTextView successTv;

        ExternalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderSectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(2396)
        TableLayout tableLayout;
        @BindView(2147)
        CobrandedFontTextView successTv;

        HeaderSectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ConnectivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(2127)
        public CobrandedFontTextView successTv;
        @BindView(2289)
        TextView interfaceTv;
        @BindView(2485)
        FadeTextView tvStatus;

        ConnectivityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public EvroViaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Number of static header rows in the interface table; dynamic rows are appended after them.
        this.headerChildCount = ((ViewGroup) this.inflater.inflate(LayoutIds.layout_evrovia_interface, null, false).findViewById(ViewIds.tl_diag_interface)).getChildCount();
    }

    /**
     * Rebuilds the dynamic part of the interface table. It first drops every child past the static
     * header, then appends one inflated row per report entry. The removal loop never advances i,
     * because each removeViewAt shifts the next child down: with 2 header rows and 5 children it
     * removes index 2 three times. Without this trim, a recycled holder would keep the previous
     * report's rows and grow on every bind.
     */
    private void bindInterfaceRows(ViewGroup tableLayout) {
        int i = this.headerChildCount;
        while (i < tableLayout.getChildCount()) {
            tableLayout.removeViewAt(i);
        }
        for (int row = 0; row < this.diagnostics.getInterfaceRowCount(); row++) {
            // With attachToRoot true, inflate returns the table itself, so the new row is fetched
            // below as the table's last child.
            this.inflater.inflate(LayoutIds.layout_evrovia_interface_row, tableLayout, true);
            FontTextView titleView = (FontTextView) tableLayout.getChildAt(tableLayout.getChildCount() - 1).findViewById(ViewIds.row_text_title);
            FontTextView valueView = (FontTextView) tableLayout.getChildAt(tableLayout.getChildCount() - 1).findViewById(ViewIds.row_text_value);
            titleView.setText(this.diagnostics.getInterfaceRow(row).getTitle());
            valueView.setText(this.diagnostics.getInterfaceRow(row).getValue());
        }
    }

    private void bindConnectivity(RecyclerView.ViewHolder viewHolder) {
        ConnectivityViewHolder holder = (ConnectivityViewHolder) viewHolder;
        holder.interfaceTv.setText(this.diagnostics.getInterfaceName());
        setStatus(holder.successTv, this.diagnostics.isConnectivitySuccess());
        setActiveStatus(holder.tvStatus, this.diagnostics.getConnectionState());
    }

    private void bindExternal(RecyclerView.ViewHolder viewHolder) {
        ExternalViewHolder holder = (ExternalViewHolder) viewHolder;
        holder.proxyIpTv.setText(this.diagnostics.getProxyIp(this.context));
        holder.hostnameTv.setText(this.diagnostics.getHostname());
        holder.portTv.setText(this.diagnostics.getPort());
        holder.origIpTv.setText(this.diagnostics.getOriginalIp());
        setStatus(holder.successTv, this.diagnostics.isExternalSuccess());
    }

    private void bindHeaderSection(RecyclerView.ViewHolder viewHolder) {
        HeaderSectionViewHolder holder = (HeaderSectionViewHolder) viewHolder;
        setStatus(holder.successTv, this.diagnostics.isInterfaceSuccess());
        bindInterfaceRows(holder.tableLayout);
    }

    private void bindLocalProxy(RecyclerView.ViewHolder viewHolder) {
        LocalProxyViewHolder holder = (LocalProxyViewHolder) viewHolder;
        holder.apnHostTv.setText(this.diagnostics.getApnHost());
        holder.apnPortTv.setText(this.diagnostics.getApnPort());
        holder.wifiHostTv.setText(this.diagnostics.getWifiHost());
        holder.wifiPortTv.setText(this.diagnostics.getWifiPort());
        holder.ghpHostTv.setText(this.diagnostics.getGhpHost());
        holder.ghpPortTv.setText(this.diagnostics.getGhpPort());
        holder.ghpPacTv.setText(this.diagnostics.getGhpPac());
        setStatus(holder.successTv, this.diagnostics.isLocalProxySuccess());
    }

    /**
     * Loading wins over the success flag: while loading, every label shows the loading text in the
     * dark color. Otherwise true picks the success text and tone, and false picks the error text
     * and danger tone.
     */
    private void setStatus(CobrandedFontTextView tv, boolean success) {
        if (this.loading) {
            tv.setTextColor(this.context.getResources().getColor(ColorIds.dark));
            tv.setText(StringIds.evrovia_status_loading);
        } else if (success) {
            tv.setText(StringIds.evrovia_status_success);
            tv.setColor(CobrandPalette.ColorTone.SUCCESS);
        } else {
            tv.setText(StringIds.evrovia_status_error);
            tv.setColor(CobrandPalette.ColorTone.DANGER);
        }
    }

    /**
     * Maps the report's connection state: 0 is active, and 1, 2 and 3 are inactive. Any other
     * value, such as -1 or 4, is indeterminate.
     */
    private void setActiveStatus(TextView tv, int status) {
        if (status == 0) {
            tv.setText(StringIds.evrovia_status_active);
        } else if (status == 1 || status == 2 || status == 3) {
            tv.setText(StringIds.evrovia_status_inactive);
        } else {
            tv.setText(StringIds.evrovia_status_indeterminate);
        }
    }

    // Every position has its own view type, matching the ItemType ordinal.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Shows a finished report and clears the loading flag; passing null empties the list, since
     * getItemCount returns 0 for a null report.
     */
    public void setData(NetDiagReport diagnostics) {
        this.diagnostics = diagnostics;
        this.loading = false;
        notifyDataSetChanged();
    }

    /**
     * Installs an empty report so the four rows exist and can bind, while every status label reads
     * as loading.
     */
    public void showLoading() {
        this.diagnostics = new NetDiagReport();
        this.loading = true;
        notifyDataSetChanged();
    }

    // UNKNOWN is not shown as a row.
    @Override
    public int getItemCount() {
        // With five constants this yields four rows, positions 0 to 3.
        return this.diagnostics == null ? 0 : ItemType.values().length - 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Because the view type equals the position, this switch and onCreateViewHolder pick the
        // same ItemType, so each cast in the bind methods matches the holder created for it.
        // UNKNOWN falls to default and binds nothing.
        switch (ItemType.forPosition(getItemViewType(position))) {
            case CONNECTIVITY:
                bindConnectivity(viewHolder);
                return;
            case EXTERNAL:
                bindExternal(viewHolder);
                return;
            case INTERFACE:
                bindHeaderSection(viewHolder);
                return;
            case PROXY:
                bindLocalProxy(viewHolder);
                return;
            default:
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position here, so forPosition doubles as the type lookup.
        return ItemType.forPosition(viewType).createViewHolder(this.inflater, parent);
    }
}
