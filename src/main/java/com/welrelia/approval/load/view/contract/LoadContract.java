package com.welrelia.approval.load.view.contract;

import com.welrelia.approval.commons.contract.BaseView;

/**
 * View Contract to the LoadFragment.
 *
 */
public interface LoadContract {

    interface View extends BaseView<Presenter> {

        /**
         * Displays a error message on the view.
         * This method should be only called when a message defined on the logic layer should
         * be displayed to the user.
         *
         * @param message The message to be display
         */
        void showErrorMessage(String message);

        /**
         * Obtain the view that is currently being displayed.
         *
         * @return The view that is currently being displayed.
         */
        android.view.View getLoadView();

        /**
         * Close the actual View.
         */
        void closeLoadScreen();
    }

    interface Presenter {

        /**
         * Look up the task referenced by the link and open its detail screen.
         *
         * @param taskDetailLink The link to the task detail.
         */

        void callTaskDetail(String taskDetailLink);
    }
}
