/*
 * Shows the history of the process task passed to the host activity, swapping the single child of
 * contentLayout between a loading view, a HistoryAdapter list, an empty message and an error view.
 * onCreateView reads the task JSON from the activity intent, shows the loading layout and asks the
 * presenter for the history of the process instance. The presenter answers through showHistory or
 * showErrorMessage. setPresenter must run before onCreateView, and each display method clears
 * contentLayout first.
 */
package com.welrelia.approval.detail.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.approval.R;
import com.welrelia.approval.detail.contract.HistoryFragmentContract;
import com.welrelia.approval.detail.view.adapters.HistoryAdapter;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;
import com.google.gson.Gson;

import java.util.List;

import sdk.fluig.com.apireturns.pojos.bpm.ProcessHistory;
import sdk.fluig.com.apireturns.pojos.bpm.ProcessTaskVO;

public class HistoryFragment extends Fragment implements HistoryFragmentContract.View {

    private Unbinder bind;
    /**
     * Created anew each time a non-empty history arrives.
     */
    private RecyclerView taskHistoryRecyclerView;
    private Integer processInstanceId;
    HistoryFragmentContract.Presenter presenter;

    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_frag, container, false);
        bind = ButterKnife.bind(this, view);

        // The TASK extra holds the task as JSON, and only its process instance id is kept. Without
        // extras, the id stays null and is passed on as null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            String processTaskJsonObject = (String) extras.get(BpmIntentTag.TASK.name());
            Gson gson = new Gson();
            ProcessTaskVO task = gson.fromJson(processTaskJsonObject, ProcessTaskVO.class);
            processInstanceId = task.getProcessInstanceId();
        }

        // The loading layout goes up before the request so the screen has content while the
        // presenter works.
        setVisibleScreenMessages(R.layout.loading);
        presenter.loadHistory(processInstanceId);

        return view;
    }

    @Override
    public void setPresenter(HistoryFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A non-empty history goes to a new RecyclerView with a HistoryAdapter; an empty list shows
     * the no_histories message.
     */
    @Override
    public void showHistory(List<ProcessHistory> processHistories) {
        if(processHistories.size() > 0) {
            setVisibleScreenRecyclerView();
            HistoryAdapter historyAdapter = new HistoryAdapter(this.getContext(), processHistories);
            taskHistoryRecyclerView.setAdapter(historyAdapter);
        } else {
            showEmptyScreen();
        }
    }

    /**
     * Bindings are released here, and only if onCreateView has bound them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(bind != null) {
            bind.unbind();
        }
    }

    /**
     * Replaces contentLayout's content with a new vertical RecyclerView that fills the layout; the
     * caller sets its adapter.
     */
    private void setVisibleScreenRecyclerView() {
        //Remove a mensagem de erro
        contentLayout.removeAllViews();
        //Cria uma nova RecyclerView e adiciona ao layout principal
        taskHistoryRecyclerView = null;
        taskHistoryRecyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        taskHistoryRecyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        taskHistoryRecyclerView.setLayoutManager(manager);
        contentLayout.addView(taskHistoryRecyclerView);
    }

    /**
     * Shows the empty-results view with the no_histories text in place of the current state.
     */
    public void showEmptyScreen() {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
        String messageText = getContext().getResources().getString(R.string.no_histories);
        View emptyBPMView = bpmMessagesManager.getEmptyResultsView(messageText, getContext());
        contentLayout.removeAllViews();
        emptyBPMView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(emptyBPMView);
    }

    /**
     * The inflated layout's root must be a LinearLayout, as the cast requires.
     */
    public void setVisibleScreenMessages(int layoutLoading) {
        contentLayout.removeAllViews();

        LinearLayout loading = (LinearLayout) getLayoutInflater().inflate(layoutLoading, null);
        loading.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(loading);
    }

    /**
     * Shows the message view built from the exception in place of the current state.
     */
    @Override
    public void showErrorMessage(Exception error) {
        BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();
        contentLayout.removeAllViews();
        View errorBPMView = bpmMessagesManager.getMessageView(getContext(), error);
        errorBPMView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(errorBPMView);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

}
