package sdk.fluig.com.bll.core.base.contract;

/**
 * Presenter of an SDK screen.
 */
public interface BasePresenter {

    void start();
}
