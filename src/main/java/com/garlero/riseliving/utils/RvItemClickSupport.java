/*
 * Gives a RecyclerView item-level click and long-click callbacks. It puts one shared View listener
 * of each kind on every row view as the row attaches, then maps a clicked view back to its adapter
 * position. A static map with weak keys and weakly held values keeps one support per list. Each
 * support stays alive because its list holds its attach listener. Both setters return the support,
 * so calls can be chained after addTo.
 */
package com.garlero.riseliving.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item click and long-click listeners for a RecyclerView. addTo attaches one support object per
 * list (the same one is returned again); it sets the listeners on each row as the row is attached.
 */
public class RvItemClickSupport {

    /**
     * Weak keys let a discarded RecyclerView leave the map. The value is weak too, because the
     * support points back at its list, and a strong value would keep the key reachable.
     */
    private static final Map<RecyclerView, WeakReference<RvItemClickSupport>> SUPPORTS = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Maps the row view to its holder. getAdapterPosition is RecyclerView.NO_POSITION
                // (-1) while an adapter update is pending, and that value is passed on unchanged.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private final View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The listener's return value decides whether the long press is consumed. With no
                // listener, false lets normal handling continue.
                return onItemLongClickListener.onItemLongClicked(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Listeners are only ever set here, never removed. If an item listener is
                    // later set to null, the null checks above make the row listener do nothing.
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClickListener);
                    }
                    if (onItemLongClickListener != null) {
                        view.setOnLongClickListener(onLongClickListener);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private RvItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Registering in the constructor means every later row attach is seen, and addTo ensures
        // this happens once per list.
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the existing support while its weak reference is still set; otherwise it builds and
     * registers a new one. Repeated calls on the same list therefore share listeners.
     */
    public static RvItemClickSupport addTo(RecyclerView view) {
        WeakReference<RvItemClickSupport> ref = SUPPORTS.get(view);
        RvItemClickSupport support = ref != null ? ref.get() : null;
        if (support == null) {
            support = new RvItemClickSupport(view);
            SUPPORTS.put(view, new WeakReference<>(support));
        }
        return support;
    }

    public RvItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        setOnRows();
        return this;
    }

    public RvItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        setOnRows();
        return this;
    }

    // Rows already on screen get the listeners at once; later rows get them when attached
    private void setOnRows() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Reuses the attach callback, so visible rows and later rows get exactly the same
            // listener objects.
            attachListener.onChildViewAttachedToWindow(recyclerView.getChildAt(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
