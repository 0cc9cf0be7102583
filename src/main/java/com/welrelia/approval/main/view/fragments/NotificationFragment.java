/*
 * Shows the user's notifications in a paged list inside one frame, which swaps between a loading
 * layout, an error or empty view and a RecyclerView built on the fly. A presenter given through
 * setPresenter fetches a page number and calls back showNotifications or showErrorMessage. Those
 * callbacks, the scroll listener and pull-to-refresh all share page, hasNext, loadMore and items.
 * Page 1 rebuilds the list and adapter, while later pages append to the same list. A scroll near
 * the end turns loadMore off, appends a null entry and requests the next page, and each result or
 * error turns loadMore back on.
 */
package com.welrelia.approval.main.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrelia.approval.R;
import com.welrelia.approval.main.contract.NotificationFragmentContract;
import com.welrelia.approval.main.view.adapters.NotificationAdapter;
import com.welrelia.approval.utils.message.BpmMessagesManager;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.notification.Alert;
import sdk.fluig.com.apireturns.pojos.notification.AlertCollectionResponse;

public class NotificationFragment extends Fragment implements NotificationFragmentContract.View {

    FrameLayout frameSwipeRefresh;
    SwipeRefreshLayout notificationSwipeRefresh;

    private View view;
    RecyclerView notificationRecyclerView;
    private NotificationAdapter notificationListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private NotificationFragmentContract.Presenter presenter;

    /**
     * Page number last requested: 1 means the list is rebuilt, and anything higher means results
     * are appended.
     */
    private int page = 1;
    /**
     * Copied from each response; while it is false, scrolling never requests another page.
     */
    private Boolean hasNext = false;
    /**
     * Blocks a second request while one is in flight. initRecyclerViewData sets it to false before
     * any scroll can read it, so it is not null when unboxed.
     */
    private Boolean loadMore;
    /**
     * Backing list shared with the adapter; it may hold one trailing null, added while a later
     * page loads.
     */
    private List<Alert> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.notification_frag, container, false);
        this.frameSwipeRefresh = view.findViewById(R.id.frame_swipe_refresh);
        this.notificationSwipeRefresh = view.findViewById(R.id.notification_list_swiperefresh);
        // A pull resets to page 1 and reloads from scratch.
        notificationSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotificationList();
            }
        });

        this.setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        initRecyclerViewData();
        // setPresenter must have run before the view is created. This first request is for page 1
        // because initRecyclerViewData has just reset it.
        presenter.loadNotifications(page);
    }

    @Override
    public void setPresenter(final NotificationFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void showNotifications(AlertCollectionResponse response) {
        final List<Alert> returnedItems = response.getItems();
        hasNext = response.getHasNext();

        // An empty first page swaps the frame for the empty-results view; an empty later page
        // keeps the list shown.
        if (returnedItems.size() == 0 && page == 1) {
            showEmptyScreen();
        } else {
            if (page > 1) {
                // Posted to the same RecyclerView queue as the null insertion in the scroll
                // listener, which is posted before the request is made, so the append runs after
                // that insertion.
                notificationRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        items.addAll(returnedItems);
                        // remove(Object) drops only the first null, the one appended before this
                        // page was requested; for example [a, b, null] plus [c] becomes [a, b,
                        // null, c] and then [a, b, c].
                        items.remove(null);
                        notificationListAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // A new RecyclerView replaces whatever the frame held, because the loading, error
                // and empty swaps remove the previous one.
                setVisibleScreenRecyclerView();

                items = new ArrayList<>();
                items.addAll(returnedItems);
                // Each first page gets a new adapter bound to the new items list, and later pages
                // mutate that same list.
                notificationListAdapter = new NotificationAdapter(getContext(), items, this);
                notificationRecyclerView.setAdapter(notificationListAdapter);
                notificationListAdapter.notifyDataSetChanged();
            }
        }
        // Runs for empty and non-empty results alike, so paging is re-armed and the refresh
        // spinner stops.
        setupLoadMoreEnabled();
    }

    private void setVisibleScreenRecyclerView() {
        frameSwipeRefresh.removeAllViews();
        notificationRecyclerView = null;
        notificationRecyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        // Bottom margin of 25 pixels, since setMargins takes pixel values.
        params.setMargins(0, 0, 0, 25);
        notificationRecyclerView.setLayoutParams(params);
        frameSwipeRefresh.addView(notificationRecyclerView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        notificationRecyclerView.setLayoutManager(linearLayoutManager);
        notificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy > 0 limits the check to downward scrolls.
                if (hasNext && dy > 0) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();

                    // Fires once the last item is on screen; for example, 5 visible children
                    // starting at position 15 of 20 items gives 20 >= 20.
                    if (visibleItemCount + linearLayoutManager.findFirstVisibleItemPosition() >= totalItemCount && loadMore) {
                        setupLoadMoreDisabled();
                        // Captured before posting, so the notify uses the index the null will
                        // occupy.
                        final int loadMoreCellPosition = items.size();
                        notificationRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                items.add(null);
                                notificationListAdapter.notifyItemInserted(loadMoreCellPosition);
                            }
                        });
                        // The page is bumped before the request, and showErrorMessage steps it
                        // back if that page fails.
                        ++page;
                        presenter.loadNotifications(page);
                    }
                }
            }

        });
    }

    @Override
    public void setVisibleScreenMessages(int viewId) {
        frameSwipeRefresh.removeAllViews();
        // The layout's root must be a LinearLayout or the cast throws. Inflating with a null
        // parent drops the root's layout params, hence the explicit MATCH_PARENT ones.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(viewId, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        frameSwipeRefresh.addView(layout);
    }

    @Override
    public void showErrorMessage(Exception exception) {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();

        // For later pages the list stays: the placeholder is removed and the error is shown in a
        // dialog; the page goes back and paging is on again, so the next scroll asks for that
        // page again. On the first page the error view replaces the frame content.
        if (page > 1) {
            // The dialog is built before the list changes and shown last.
            AlertDialog dialog = bpmMessagesManager.getMessageDialog(getContext(), exception, null, null);
            items.remove(null);
            notificationListAdapter.notifyDataSetChanged();
            --page;
            setupLoadMoreEnabled();
            dialog.show();
        } else {
            frameSwipeRefresh.removeAllViews();

            View view = bpmMessagesManager.getMessageView(getContext(), exception);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            frameSwipeRefresh.addView(view);
        }

        // On a first-page error this is the only place where the pull-to-refresh spinner is
        // stopped.
        if (notificationSwipeRefresh.isRefreshing()) {
            notificationSwipeRefresh.setRefreshing(false);
        }
    }

    public void showEmptyScreen() {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();

        // getContext() is dereferenced directly, so the fragment must be attached.
        View view = bpmMessagesManager.getEmptyResultsView(getContext().getResources().getString(R.string.no_notifications), getContext());
        frameSwipeRefresh.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        frameSwipeRefresh.addView(view);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    private void setupLoadMoreDisabled() {
        this.loadMore = false;
    }

    private void setupLoadMoreEnabled() {
        this.loadMore = true;
        // Also ends a pull-to-refresh, so each load that completes stops the spinner.
        notificationSwipeRefresh.setRefreshing(false);
    }

    /**
     * Resets paging and shows the loading layout; loadMore stays off until the first response
     * arrives.
     */
    private void initRecyclerViewData() {
        page = 1;
        this.items = new ArrayList<>();
        setVisibleScreenMessages(R.layout.loading);
        setupLoadMoreDisabled();
    }

    /**
     * loadMore stays off so that scroll events during the reload issue no request.
     */
    public void refreshNotificationList() {
        setupLoadMoreDisabled();
        clearListAdapter();
        presenter.loadNotifications(page);
    }

    /**
     * Unlike initRecyclerViewData, this empties the existing list object; the page-1 response then
     * replaces it with a new list.
     */
    private void clearListAdapter() {
        page = 1;
        items.clear();
        setVisibleScreenMessages(R.layout.loading);
    }
}
