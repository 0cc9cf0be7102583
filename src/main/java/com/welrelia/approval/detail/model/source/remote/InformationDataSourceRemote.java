/*
 * Fetches the mobile HTML address for one process movement over a signed HTTP request and returns
 * it directly. getUrlHtmlForMobile builds the query from the process id, version, instance,
 * movement and editable flag. It passes the status and body to BpmRequest.verifyResponseCode and
 * trims the text that call returns. Errors other than WelreliaException and IOException are
 * wrapped, and the connection is disconnected in finally.
 */
package com.welrelia.approval.detail.model.source.remote;

import com.welrelia.approval.detail.model.source.InformationDataSource;
import com.welrelia.approval.utils.request.BpmRequest;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import sdk.fluig.com.api.rest.CallService;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class InformationDataSourceRemote implements InformationDataSource {

    public InformationDataSourceRemote() {
    }

    @Override
    public String getUrlHtmlForMobile(String processId, int processVersion, int processInstanceId, int movementSequence, boolean isEditable) throws Exception {
        HttpURLConnection conn = null;
        String result;
        try {
            String loggedUrl = BllConfiguration.getLoggedServer().getUrl();

            // Values are appended as their string forms, so processVersion 4 and isEditable true
            // give &processVersion=4&editable=true.
            loggedUrl = loggedUrl +
                    "/ecm/api/rest/ecm/mobileWorkflowRest/getHtmlForMobile"
                    + "?processId=" + processId
                    + "&processVersion=" + processVersion
                    + "&processInstanceId=" + processInstanceId
                    + "&movementSequence=" + movementSequence
                    + "&editable=" + isEditable;

            URL url = new URL(loggedUrl);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

            conn = CallService.signRequest(conn);

            // getResponseCode is evaluated before getInputStream, so the signed request is sent
            // before the body is read; whatever verifyResponseCode returns becomes result.
            result = BpmRequest.verifyResponseCode(conn.getResponseCode(), conn.getInputStream());

        } catch (WelreliaException throwable) {
            // WelreliaException and IOException pass through unchanged; nothing needs cleaning up
            // besides the connection.
            throw throwable;
        } catch (IOException throwable) {
            throw throwable;
        } catch (Exception throwable) {
            // Any other exception or Error is wrapped in a WelreliaException, with empty strings in
            // place of null messages.
            Throwable cause = throwable.getCause();
            throw new WelreliaException(throwable.getMessage() == null ? "" : throwable.getMessage(), "", "", cause == null ? "" : cause.getMessage(), throwable);
        } catch (Throwable throwable) {
            Throwable cause = throwable.getCause();
            throw new WelreliaException(throwable.getMessage() == null ? "" : throwable.getMessage(), "", "", cause == null ? "" : cause.getMessage(), throwable);
        } finally {
            if (conn != null)
                conn.disconnect();
        }

        // An empty result is returned as is. Otherwise the first character and the last two are
        // dropped, so a 10-character result keeps characters 1 through 7, seven in total.
        return result.isEmpty() ? result : result.substring(1, result.length() - 2);
    }
}
