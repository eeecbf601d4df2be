package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows its first few items until it is expanded, then all of them.
 */
public abstract class ExpandableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean expanded;

    public abstract int getCollapsedItemCount();

    public abstract int getExpandedItemCount();

    @Override
    public int getItemCount() {
        return expanded ? getExpandedItemCount() : Math.min(getCollapsedItemCount(), getExpandedItemCount());
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        notifyDataSetChanged();
    }

    public void collapse() {
        expanded = false;
        notifyDataSetChanged();
    }
}
