/*
 * Shows a loading indicator while a task link from the activity's intent is resolved, then either
 * closes its activity or shows an error view. onCreateView binds the views and creates a
 * LoadPresenter, which registers itself through setPresenter; it then calls executeAction, so the
 * presenter exists before callTaskDetail is invoked. Errors arrive through showErrorMessage, and
 * BpmMessagesManager renders each one into a view that is appended to loadContainer.
 */
package com.welrelia.approval.load.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.approval.R;
import com.welrelia.approval.load.view.contract.LoadContract;
import com.welrelia.approval.load.view.presenter.LoadPresenter;
import com.welrelia.approval.utils.enums.BpmIntentTag;
import com.welrelia.approval.utils.message.BpmMessagesManager;

/**
 * View Fragment that, when opened, loads the task referenced by the link passed on the intent.
 *
 */

public class LoadFragment extends Fragment implements LoadContract.View {

    private LoadContract.Presenter presenter;
    private View view;
    @BindView(R.id.loading) LinearLayout loading;
    @BindView(R.id.load_container) LinearLayout loadContainer;
    final BpmMessagesManager bpmMessagesManager = new BpmMessagesManager();

    public LoadFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.load_frag, container, false);
        ButterKnife.bind(this, view);
        // The constructor calls setPresenter(this) back on this fragment, which is why the new
        // object is not stored here.
        new LoadPresenter(this.getContext(), this);

        executeAction();
        return this.view;
    }

    public void executeAction(){
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        // Requires the intent to carry extras; the link is passed unchanged to the presenter,
        // which splits it on '&'.
        String taskDetailLink = (String)extras.get(BpmIntentTag.TASK_DETAIL_LINK.name());
        loading.setVisibility(View.VISIBLE);
        presenter.callTaskDetail(taskDetailLink);
    }

    @Override
    public void setPresenter(LoadContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showErrorMessage(Exception e) {
        View view = bpmMessagesManager.getMessageView(getContext(), e);
        addMessageView(view);
    }

    @Override
    public void showErrorMessage(String message) {
        View view = bpmMessagesManager.getMessageView(getContext(), message);
        addMessageView(view);
    }


    @Override
    public View getLoadView() {
        return this.view;
    }

    @Override
    public void closeLoadScreen(){
        // The presenter calls this after starting the detail screen, so back navigation does not
        // return to the loader.
        getActivity().finish();
    }

    /**
     * Load a message view on the container.
     *
     * @param view the message view to display
     */
    public void addMessageView(View view){
        // Each call appends one more view, so repeated errors stack up inside loadContainer.
        loading.setVisibility(View.GONE);
        loadContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        loadContainer.addView(view);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

}
