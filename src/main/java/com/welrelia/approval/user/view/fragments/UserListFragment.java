/*
 * Lets the user pick users for a task from a paged, searchable vertical list of candidates, with a
 * horizontal row above it showing the users chosen so far. The task and target state come from the
 * activity's intent extras. Each load goes through the presenter, and the result comes back
 * through showUserList or showErrorMessage. The chosen users live in horizontalUserList, and their
 * state reaches the vertical rows through BehaviorSubjects: one per user code when the activity is
 * joint, one shared subject otherwise. Each change to the chosen list also updates the row's
 * visibility and the activity's toolbar.
 */
package com.welrelia.approval.user.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.claudiodegio.msv.MaterialSearchView;
import com.claudiodegio.msv.OnSearchViewListener;
import com.welrelia.approval.R;
import com.welrelia.approval.user.contract.UserListFragmentContract;
import com.welrelia.approval.user.view.UserListActivity;
import com.welrelia.approval.user.view.adapters.HorizontalUserListAdapter;
import com.welrelia.approval.user.view.adapters.VerticalUserListAdapter;
import com.welrelia.approval.utils.enums.BpmConstants;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.BPMUser;
import sdk.fluig.com.apireturns.pojos.bpm.BPMUserVOCollection;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class UserListFragment extends Fragment implements UserListFragmentContract.View, OnSearchViewListener {

    @BindView(R.id.frame_swipe_refresh)
    FrameLayout frameSwipeRefresh;
    @BindView(R.id.horizontal_users_recyclerVew)
    RecyclerView horizontalUsersRecyclerView;
    @BindView(R.id.user_list_swiperefresh)
    SwipeRefreshLayout userListSwiperefresh;
    @BindView(R.id.user_list_selection_text)
    TextView userListSelectionText;
    /**
     * Not bound by ButterKnife; setVisibleScreenRecyclerView builds a new one and puts it into
     * frameSwipeRefresh.
     */
    RecyclerView verticalUserRecyclerView;
    /**
     * Looked up in the activity's layout in onCreateView, not in this fragment's view.
     */
    MaterialSearchView searchView;
    private UserListFragmentContract.Presenter userListPresenter;
    private Integer targetState;
    /**
     * The task is kept, together with targetState, so every reload and page request targets the
     * same task.
     */
    private ProcessTaskVO processTaskVO;
    /**
     * The users chosen so far, backing the horizontal adapter. The joint and non-joint handlers
     * sometimes replace it with a new list and a new adapter.
     */
    public List<BPMUser> horizontalUserList = new ArrayList<>();
    /**
     * Backs the vertical adapter; a trailing null stands for the load-more row while a page loads.
     */
    private List<BPMUser> verticalUserList;
    private HorizontalUserListAdapter horizontalUserListAdapter;
    private VerticalUserListAdapter verticalUserListAdapter;
    private String searchPattern;
    /**
     * Page requested from the presenter, starting at 1; reset to 1 on a refresh or a new search.
     */
    private Integer page = 1;
    /**
     * Set from each response: true only when the page came back full, which lets the scroll
     * listener ask for more.
     */
    private Boolean hasNext = false;
    private Boolean loadMore = false;
    /**
     * Joint-mode subjects keyed by user code; each replays its last [selected, user] pair to a row
     * bound again.
     */
    public HashMap<String, BehaviorSubject<List<Object>>> observables = new HashMap<>();
    /**
     * Shared non-joint subject, created by the first row that subscribes.
     */
    public BehaviorSubject<List<Object>> observableNoJoint = null;
    /**
     * One subscription per user code in both modes, so binding a row again disposes the old one
     * first.
     */
    public HashMap<String, Disposable> disposables = new HashMap<>();

    private Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_list_frag, container, false);
        bind = ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalUsersRecyclerView.setLayoutManager(layoutManager);

        // Closing an open search first, then refreshing, drops the pattern and reloads page 1.
        userListSwiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(searchView.isOpen()){
                    searchView.closeSearch();
                }

                refreshUserList();
            }
        });

        // Assigned after the refresh listener is set; the listener reads it only when a refresh
        // fires.
        searchView = getActivity().findViewById(R.id.search_view);
        searchView.setOnSearchViewListener(this);

        return view;
    }

    public void configActionSend(){
        // True when at least one user is chosen; the activity sets up its toolbar from it.
        Boolean userSelected = horizontalUserList != null && horizontalUserList.size() > 0;
        ((UserListActivity) getActivity()).setupToolbar(userSelected);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initVerticalRecyclerView shows the loading screen first; without extras no load starts,
        // and the loading screen stays.
        Bundle bundle = getActivity().getIntent().getExtras();
        initVerticalRecyclerView();

        if (bundle != null) {
            String task = (String) bundle.get(BpmIntentTag.TASK.name());
            // The task arrives as a JSON string and is parsed back with Gson.
            processTaskVO = new Gson().fromJson(task, ProcessTaskVO.class);
            targetState = (Integer) bundle.get(BpmIntentTag.TARGET_STATE.name());

            userListPresenter.loadUserList(processTaskVO, targetState, searchPattern, page);
        }
    }

    @Override
    public void showUserList(BPMUserVOCollection bpmUserVOCollection) {
        Boolean jointActivity = bpmUserVOCollection.getJointActivity();
        final List<BPMUser> userList = bpmUserVOCollection.getItems();
        final int LIMIT_ITEMS = BpmConstants.PAGE_SIZE.getValue();

        // A page with fewer items than PAGE_SIZE is the last. Example: with PAGE_SIZE N, N items
        // mean another page may follow, and N minus one items end the paging.
        if(userList.size() < LIMIT_ITEMS){
            this.hasNext = false;
        }else{
            this.hasNext = true;
        }

        // An empty result replaces the screen only on page 1; an empty later page just ends the
        // paging.
        if(userList.size() == 0 && this.page == 1){

            showEmptyResultsScreen();
        }else {
           if(this.page > 1){
               // Posted to the same view as the scroll listener's post that appended the load-more
               // null, which was queued before the request. So the new rows are appended and then
               // that null is removed.
               verticalUserRecyclerView.post(new Runnable() {
                   @Override
                   public void run() {
                       verticalUserList.addAll(userList);
                       verticalUserList.remove(null);
                       verticalUserListAdapter.notifyDataSetChanged();
                   }
               });
           }else {
               // Page 1 builds a new RecyclerView, list and adapter, replacing the loading or
               // error screen in the frame.
               setVisibleScreenRecyclerView();

               verticalUserList = new ArrayList<>();
               verticalUserList.addAll(userList);

               verticalUserListAdapter = new VerticalUserListAdapter(verticalUserList, this, jointActivity);
               verticalUserRecyclerView.setAdapter(verticalUserListAdapter);
               verticalUserListAdapter.notifyDataSetChanged();
           }
        }

        // Stops the refresh spinner if a swipe started this load.
        if(userListSwiperefresh.isRefreshing()){
            userListSwiperefresh.setRefreshing(false);
        }

        // This lets the scroll listener request the next page again. It stays false from the
        // request until this response, or until the error of a later page.
        this.loadMore = true;
    }

    @Override
    public void setPresenter(UserListFragmentContract.Presenter presenter) {
        this.userListPresenter = presenter;
    }

    /**
     * Reuses the subject stored for this code, so a row bound again has the last state replayed,
     * or creates a new one. Any earlier subscription for the code is disposed before the new one
     * is stored.
     */
    public void subscribeObservableJoint(String key, Consumer consumer){
        BehaviorSubject<List<Object>> observable = null;

        if(observables.containsKey(key)){
            observable = observables.get(key);
        }else{
            observable = BehaviorSubject.create();
        }

        if(disposables.containsKey(key)){
            disposables.get(key).dispose();
        }

        Disposable disposable = observable.subscribe(consumer);
        this.disposables.put(key, disposable);
        this.observables.put(key, observable);
    }

    /**
     * All rows share observableNoJoint, so one emission reaches every row; only the subscription
     * for this code is replaced.
     */
    public void subscribeObservableNoJoint(String key, Consumer consumer){
        if(this.observableNoJoint == null){

            this.observableNoJoint = BehaviorSubject.create();
        }

        if(disposables.containsKey(key)){
            disposables.get(key).dispose();
        }

        Disposable disposable = this.observableNoJoint.subscribe(consumer);

        this.disposables.put(key, disposable);
    }

    /**
     * Sends [selected, user] as a list. In joint mode the subject for this code has to exist
     * already; it does once the row has been bound.
     */
    public void onElementListClick(String key, Boolean userSelected, BPMUser userObject, Boolean jointActivity) {
        BehaviorSubject<List<Object>> observable = this.observables.get(key);
        List<Object> objectData = new ArrayList<>();
        objectData.add(userSelected);
        objectData.add(userObject);
        if(jointActivity){
            observable.onNext(objectData);
        }else {
            this.observableNoJoint.onNext(objectData);
        }
    }

    /**
     * Joint mode: true removes the user with this code from the chosen list; false appends the
     * user unless that code is already there.
     */
    public void jointClickElementAction(String userCode, Boolean userSelected, BPMUser userObject, Boolean jointActivity){
        if(userSelected){
            // Nothing to remove, so the method returns before the layout and toolbar updates.
            if(this.horizontalUserList.size() <= 0){
                return;
            }

            for(int i = 0; i < this.horizontalUserList.size(); i++){
                if(this.horizontalUserList.get(i).getCode().equals(userCode)) {
                    this.horizontalUserList.remove(i);

                    // The rows after i move down by one, and their view types and ids follow their
                    // positions, so that range is refreshed too.
                    this.horizontalUserListAdapter.notifyItemRemoved(i);
                    this.horizontalUserListAdapter.notifyItemRangeChanged(i, this.horizontalUserList.size());
                    break;
                }
            }
        }else{
            // The horizontal adapter is null until the first user is chosen, so the first pick
            // builds a new list and adapter.
            if(this.horizontalUserList.size() == 0){
                this.horizontalUserList = new ArrayList<>();
                this.horizontalUserList.add(userObject);

                this.horizontalUserListAdapter = new HorizontalUserListAdapter(this.horizontalUserList, this, jointActivity);
                this.horizontalUsersRecyclerView.setAdapter(this.horizontalUserListAdapter);
            }else{
                // A user with the same code is already chosen: the method returns without any
                // change.
                for(BPMUser bpmUser : this.horizontalUserList){
                    if(bpmUser.getCode().equals(userCode)){
                        return;
                    }
                }

                this.horizontalUserList.add(userObject);
                // Appends at the end and scrolls there so the new user is visible.
                this.horizontalUserListAdapter.notifyItemInserted(this.horizontalUserList.size() - 1);
                this.horizontalUsersRecyclerView.scrollToPosition(this.horizontalUserList.size() - 1);
            }
        }

        changeHorizontalLayout(this.horizontalUserList.size());
        configActionSend();
    }

    /**
     * Non-joint mode holds at most one user: deselecting empties the list, and selecting replaces
     * it with a new one-user list and a new adapter.
     */
    public void noJointClickElementAction(Boolean userSelected, BPMUser userObject, Boolean jointActivity){
        if(userSelected){
            this.horizontalUserList.clear();
        }else{
            this.horizontalUserList = new ArrayList<>();
            this.horizontalUserList.add(userObject);

            this.horizontalUserListAdapter = new HorizontalUserListAdapter(this.horizontalUserList, this, jointActivity);
            this.horizontalUsersRecyclerView.setAdapter(this.horizontalUserListAdapter);
            this.horizontalUserListAdapter.notifyDataSetChanged();
        }

        changeHorizontalLayout(this.horizontalUserList.size());
        configActionSend();
    }

    /**
     * Shows the horizontal row only while users are chosen, and the selection text otherwise. Each
     * branch acts only when the state changes.
     */
    public void changeHorizontalLayout(Integer userListSize){
        Boolean userSelected = userListSize > 0 ? true : false;
        if(this.horizontalUsersRecyclerView.getVisibility() == View.VISIBLE && !userSelected){

            this.horizontalUsersRecyclerView.setVisibility(View.GONE);
            this.userListSelectionText.setVisibility(View.VISIBLE);
        }else if(this.horizontalUsersRecyclerView.getVisibility() == View.GONE && userSelected){
            this.userListSelectionText.setVisibility(View.GONE);
            this.horizontalUsersRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        bind.unbind();
    }

    /**
     * Resets paging and search and shows the loading screen before the first load.
     */
    private void initVerticalRecyclerView() {
        page = 1;
        searchPattern = null;
        verticalUserList = new ArrayList<>();

        setVisibleScreenMessages(R.layout.loading);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onQueryTextChange(String newText) {

    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {
        // Reloads only when a search was applied; closing an unused search keeps the current list.
        if (searchPattern != null) {
            refreshUserList();
        }
    }

    /**
     * Drops the search and reloads page 1. The list is cleared at once, and the loading screen
     * takes the old RecyclerView out of the frame until showUserList builds a new one.
     */
    private void refreshUserList() {
        page = 1;
        searchPattern = null;
        verticalUserList.clear();
        setVisibleScreenMessages(R.layout.loading);

        userListPresenter.loadUserList(processTaskVO, targetState, searchPattern, page);
    }

    /**
     * A submitted query restarts at page 1 with that pattern; showUserList builds a new list for
     * page 1.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        page = 1;
        searchPattern = query;
        setVisibleScreenMessages(R.layout.loading);

        userListPresenter.loadUserList(processTaskVO, targetState, searchPattern, page);
        return true;
    }

    @Override
    public void onQueryTextClear() {
        if (searchPattern != null) {
            refreshUserList();
        }
    }

    public void showEmptyResultsScreen() {
        BpmMessagesManager messageManager = new BpmMessagesManager();
        // With a search active, the pattern is formatted into text_empty_result_search; otherwise
        // the default text is shown.
        String messageResource = (searchPattern != null) ?
                String.format(getContext().getResources().getString(R.string.text_empty_result_search), searchPattern) :
                getContext().getResources().getString(R.string.text_empty_result_default);

        View emptyResultsView = messageManager.getEmptyResultsView(messageResource, getContext());

        frameSwipeRefresh.removeAllViews();
        emptyResultsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        frameSwipeRefresh.addView(emptyResultsView);
    }

    /**
     * Swaps the frame's content for the given layout, whose root must be a LinearLayout for the
     * cast to hold.
     */
    public void setVisibleScreenMessages(int screenId) {
        frameSwipeRefresh.removeAllViews();
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(screenId, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        frameSwipeRefresh.addView(linearLayout);
    }

    /**
     * Each first page gets a new RecyclerView, since the message screens take the old one out of
     * the frame.
     */
    private void setVisibleScreenRecyclerView(){
        frameSwipeRefresh.removeAllViews();

        verticalUserRecyclerView = null;
        verticalUserRecyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        verticalUserRecyclerView.setLayoutParams(layoutParams);
        frameSwipeRefresh.addView(verticalUserRecyclerView);

        setupRecyclerView();
    }

    private void setupRecyclerView(){
        final LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager(getContext());
        verticalUserRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        verticalUserRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More is requested only when a further page exists, the scroll is downward, and
                // the end of the list is visible. Example: with 20 items, first visible position
                // 12 and 8 children, 12 + 8 >= 20, so the next page is requested.
                if(hasNext) {
                    if (dy > 0) {
                        int visibleItemCount = verticalLinearLayoutManager.getChildCount();
                        int totalItemCount = verticalLinearLayoutManager.getItemCount();
                        int pastVisibleItems = verticalLinearLayoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Prevents a second request while one is pending. It is cleared here
                            // and set again by showUserList or showErrorMessage.
                            if(loadMore){
                                loadMore = false;
                                // The appended null makes the adapter show the load-more row;
                                // posting runs the change after the scroll callback returns.
                                verticalUserRecyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int position = verticalUserList.size();
                                        verticalUserList.add(null);
                                        verticalUserListAdapter.notifyItemInserted(position);
                                    }
                                });

                                // The page is raised before the request, so the response and any
                                // error see the new number.
                                page++;
                                userListPresenter.loadUserList(processTaskVO, targetState, searchPattern, page);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMessage(Exception e) {
        BpmMessagesManager messageManager = new BpmMessagesManager();

        // On a later page the rows already shown stay. The loading row is removed and the error
        // appears as a dialog instead of replacing the list; scrolling asks for that page again.
        if (this.page > 1) {
            AlertDialog dialog = messageManager.getMessageDialog(getContext(), e, null, null);
            // Going back one page makes the next scroll request that same page again.
            this.page--;
            this.loadMore = true;

            this.verticalUserList.remove(null);
            this.verticalUserListAdapter.notifyDataSetChanged();

            dialog.show();
        } else {
            // An error on page 1 replaces the whole frame with a message view.
            frameSwipeRefresh.removeAllViews();
            View messageView = messageManager.getMessageView(getContext(), e);

            messageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            frameSwipeRefresh.addView(messageView);
        }

        if(userListSwiperefresh.isRefreshing()){
            userListSwiperefresh.setRefreshing(false);
        }
    }

    @Override
    public Context getContextView() {
        return getContext();
    }
}
