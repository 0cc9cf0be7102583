package sdk.fluig.com.core.analytics;

import android.content.Context;

import java.util.ArrayList;

import sdk.fluig.com.core.analytics.base.AnalyticsTracker;
import sdk.fluig.com.core.analytics.models.CustomEvent;
import sdk.fluig.com.core.analytics.models.ScreenEvent;
import sdk.fluig.com.core.analytics.models.UserData;
import sdk.fluig.com.core.logging.LogSDK;

/**
 * Gerencia os trackers de analytics
 */
public class Analytics {

    /**
     * Holds only the trackers from the latest start call. Each call to start replaces the list.
     */
    private final ArrayList<AnalyticsTracker> mTrackers = new ArrayList<>();
    private static Analytics mInstance;

    /**
     * Obtém a instância do Analytics
     * @return Analytics
     */
    public static Analytics getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (mInstance == null)
            mInstance = new Analytics();

        return mInstance;
    }

    private Analytics() {
    }

    /**
     * Inicializa o Analytics
     *
     * @param context   Contexto
     * @param trackers  Lista variável de {@link AnalyticsTracker}
     */
    public void start(Context context, AnalyticsTracker... trackers) {
        //Evitar que configure as implementações do tracker varias vezes.
        if (mTrackers.size() > 0)
            mTrackers.clear();

        //Inicializa cada tracker
        for (AnalyticsTracker tracker : trackers) {
            // Null trackers are skipped. Each tracker is added before its start runs, so if start
            // throws, that tracker stays registered and the remaining ones are never added.
            if (tracker != null) {
                mTrackers.add(tracker);
                tracker.start(context);
            }
        }
    }

    /**
     * Envia um evento de tela para o Analytics
     * @param event Objeto com informações do evento
     */
    public void sendScreenEvent(ScreenEvent event) {
        // A null event is logged and dropped, and no tracker is called.
        if (event == null) {
            LogSDK.e("When tracking a view, the event object cannot be null.");
            return;
        }

        //Envia o evento para o tracker caso suporte esse tipo de evento
        for (AnalyticsTracker tracker : mTrackers) {
            if (tracker.allowsScreenTracking())
                tracker.sendScreenEvent(event);
        }
    }

    /**
     * Envia um evento customizado para o tracker
     * @param event Objeto com informações do evento
     */
    public void sendCustomEvent(CustomEvent event) {
        if (event == null) {
            LogSDK.e("When sending a custom event, the event object cannot be null.");
            return;
        }

        //Envia o evento para api do tracker caso ele suporte tal evento
        for (AnalyticsTracker tracker : mTrackers) {
            if (tracker.allowsCustomEvent())
                tracker.sendCustomEvent(event);
        }
    }

    /**
     * Atualiza as informações de usuário no tracker
     * @param userData Objeto com as informações do usuário
     */
    public void updateUserData(UserData userData) {
        // There is no null check: userData is passed to every tracker as is. Before start, the
        // list is empty and nothing happens.
        for (AnalyticsTracker tracker : mTrackers) {
            tracker.updateUserData(userData);
        }
    }
}
