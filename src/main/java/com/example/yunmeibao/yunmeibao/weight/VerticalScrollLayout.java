/*
 * Feeds a ViewFlipper from a RecyclerView adapter. setAdapter moves the data observer from the old
 * adapter to the new one and then rebuilds. Every change callback throws away all row views and
 * builds new ones for each position. Flipping restarts only when there is more than one row.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical ticker: shows the rows of a RecyclerView adapter one at a time, sliding up to the next
 * row every few seconds. The rows are rebuilt whenever the adapter reports a data change.
 */
public class VerticalScrollLayout extends ViewFlipper {
    private static final int FLIP_INTERVAL_MS = 3000;
    private static final int ANIMATION_MS = 500;

    private RecyclerView.Adapter adapter;
    /**
     * Every callback, whatever its range, does a full rebuild; there is no partial update.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            rebuild();
        }
    };

    public VerticalScrollLayout(Context context) {
        super(context);
        init();
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(FLIP_INTERVAL_MS);
        // The incoming row starts one of its own heights below and slides to 0, while the outgoing
        // row slides from 0 to one height up, so both move upward together over 500 ms.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIMATION_MS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIMATION_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** Rows come from this adapter (its view holders are created and bound here). */
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs even for a null adapter, which leaves no rows.
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        // Flipping stops before the children are removed, so it never runs over rows being
        // replaced.
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Each position gets its own holder and nothing is recycled, so the number of row
            // views held equals the item count.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(this, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            addView(holder.itemView);
        }
        // One row stays still and zero rows leave the view empty.
        if (count > 1) {
            startFlipping();
        }
    }
}
