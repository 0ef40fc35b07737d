/*
 * Keeps the list and an optional empty view in opposite visibility. An observer on the current
 * adapter calls updateEmptyView when rows are added, removed or reset, and setAdapter and
 * setEmptyView call it directly. setAdapter moves the observer from the old adapter to the new
 * one, so only the current adapter reports to this view. showEmptyMessage writes into the empty
 * view, so setEmptyView must be called first.
 */
package com.symedor.aboutmydevice.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symedor.aboutmydevice.R;

/**
 * RecyclerView that swaps with an empty view while its adapter has no rows. It uses a vertical
 * LinearLayoutManager unless the layout sets another one.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only events that can change the row count are overridden; range changes and moves keep the
     * count and fall through to the base class, which does nothing with them.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor applies a layout manager named in the layout attributes, so
        // this default is used only when none was given.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering first stops a replaced adapter from toggling this view. It also lets the
        // same adapter be set twice, since registering an observer that is already registered
        // throws.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Sets the text of the empty view and shows or hides its progress bar.
     */
    public void showEmptyMessage(String message, boolean showProgress) {
        // The empty view must be set and must contain both ids; otherwise a NullPointerException
        // is thrown.
        TextView tvEmptyMessage = emptyView.findViewById(R.id.tvEmptyMessage);
        ProgressBar pbEmptyProgress = emptyView.findViewById(R.id.pbEmptyProgress);
        tvEmptyMessage.setText(message);
        pbEmptyProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        // Having no adapter counts as empty: before setAdapter, setting an empty view shows it and
        // hides the list.
        boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
