/*
 * Obtains the URL of the mobile HTML form for one task movement and hands it to the information
 * tab view. The method first refreshes the login tokens. Only when the refresh succeeds does it
 * start an AsyncTask that asks the repository for the URL in the background and shows it on the UI
 * thread. If the refresh fails, or the repository call throws, the view receives null, so
 * showInformation has to handle a null URL.
 */
package com.welrelia.approval.detail.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.welrelia.approval.detail.contract.InformationFragmentContract;
import com.welrelia.approval.detail.model.source.InformationRepository;

import sdk.fluig.com.bll.core.BllLoginService;
import sdk.fluig.com.bll.core.callback.RefreshTokenCallBack;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class InformationFragmentPresenter implements InformationFragmentContract.Presenter {

    InformationFragmentContract.View view;
    InformationRepository informationRepository;
    Context context;


    public InformationFragmentPresenter(InformationRepository informationRepository, InformationFragmentContract.View view, Context context) {
        this.view = view;
        this.informationRepository = informationRepository;
        view.setPresenter(this);
        // The context is kept for the token refresh call in getUrlHtmlForMobile.
        this.context = context;
    }

    @Override
    public void getUrlHtmlForMobile(final String processId, final int processVersion, final int processInstanceId, final int movementSequence, final boolean editable) {
        // The task is built up front but executed only from the refresh success callback; an
        // AsyncTask can run just once, so each call creates a fresh one.
        final AsyncTask asyncTask = new AsyncTask<Object, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Object... params) {
                String urlHtmlMobile = null;
                try {
                    urlHtmlMobile = informationRepository.getUrlHtmlForMobile(processId, processVersion, processInstanceId, movementSequence, editable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return urlHtmlMobile;
            }

            @Override
            protected void onPostExecute(String urlHtmlMobile) {
                view.showInformation(urlHtmlMobile);
            }
        };
        // Tokens are refreshed before the URL is requested
        BllLoginService.doRefreshTokens(context, new RefreshTokenCallBack() {
            @Override
            public void onRefreshSuccess() {
                asyncTask.execute();
            }

            @Override
            public void onRequisitionFail(WelreliaException error) {
                view.showInformation(null);
            }
        });
    }
}
