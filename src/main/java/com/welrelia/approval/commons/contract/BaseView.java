/*
 * Contract a view offers its presenter: context, error display and presenter injection.
 */
package com.welrelia.approval.commons.contract;

import android.content.Context;

public interface BaseView<T> {

    Context getContextView();

    void showErrorMessage(Exception error);

    void setPresenter(T presenter);

}
