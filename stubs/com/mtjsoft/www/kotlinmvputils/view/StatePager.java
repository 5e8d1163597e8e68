// Stand-in for LibKM's StatePager (com.mtjsoft.www.kotlinmvputils, not served here): only the members this app calls.
package com.mtjsoft.www.kotlinmvputils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Switches a content view between its normal state and an empty state. build() puts the content
 * view and the empty view (inflated from emptyViewLayout) into one frame at the content view's
 * place in its parent; a later pager for the same view reuses that frame.
 */
public class StatePager {
    private final View contentView;
    private final View emptyView;

    private StatePager(View contentView, View emptyView) {
        this.contentView = contentView;
        this.emptyView = emptyView;
    }

    /** Starts a pager for the given content view; a null view gives a pager that does nothing. */
    public static Builder builder(View contentView) {
        return new Builder(contentView);
    }

    public void showEmpty() {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showSuccess() {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public static class Builder {
        private final View contentView;
        private int emptyLayoutId;
        private View.OnClickListener retryClickListener;

        Builder(View contentView) {
            this.contentView = contentView;
        }

        public Builder emptyViewLayout(int layoutId) {
            this.emptyLayoutId = layoutId;
            return this;
        }

        /** Called when the user taps the empty view. */
        public Builder setRetryClickListener(View.OnClickListener listener) {
            this.retryClickListener = listener;
            return this;
        }

        public StatePager build() {
            if (contentView == null || emptyLayoutId == 0) {
                return new StatePager(contentView, null);
            }
            FrameLayout frame = frameAround(contentView);
            View oldEmpty = frame.findViewWithTag(Builder.class);
            if (oldEmpty != null) {
                frame.removeView(oldEmpty);
            }
            View emptyView = LayoutInflater.from(contentView.getContext())
                    .inflate(emptyLayoutId, frame, false);
            emptyView.setTag(Builder.class);
            emptyView.setVisibility(View.GONE);
            if (retryClickListener != null) {
                emptyView.setOnClickListener(retryClickListener);
            }
            frame.addView(emptyView);
            return new StatePager(contentView, emptyView);
        }

        /** The frame holding the content view, made and put in its place the first time. */
        private static FrameLayout frameAround(View content) {
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent instanceof FrameLayout && StatePager.class.equals(parent.getTag())) {
                return (FrameLayout) parent;
            }
            FrameLayout frame = new FrameLayout(content.getContext());
            frame.setTag(StatePager.class);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                parent.removeView(content);
                parent.addView(frame, index, params);
            } else if (params != null) {
                frame.setLayoutParams(params);
            }
            frame.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frame;
        }
    }
}
