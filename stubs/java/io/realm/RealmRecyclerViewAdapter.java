// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over live results. With autoUpdate it watches the results while it is
 * attached to a RecyclerView and calls notifyDataSetChanged after each change (also for changes
 * that only modify rows; updateOnModification is not told apart).
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    private final boolean hasAutoUpdates;
    private final OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<RealmResults<T>> listener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> results) {
            // Every change, including the first load, calls notifyDataSetChanged here, unlike the
            // Realm adapter, which calls notifyItemRangeInserted, notifyItemRangeRemoved and
            // notifyItemRangeChanged from the change set.
            notifyDataSetChanged();
        }
    };

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData instanceof RealmResults && ((RealmResults<T>) adapterData).isValid()) {
            ((RealmResults<T>) adapterData).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData instanceof RealmResults && ((RealmResults<T>) adapterData).isValid()) {
            ((RealmResults<T>) adapterData).removeChangeListener(listener);
        }
    }
}
