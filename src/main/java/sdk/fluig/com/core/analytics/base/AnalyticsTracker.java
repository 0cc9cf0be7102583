/*
 * Contract each analytics tracker implements: started with a context, it says whether it accepts
 * screen and custom events, and receives those events and user data.
 */
package sdk.fluig.com.core.analytics.base;

import android.content.Context;

import sdk.fluig.com.core.analytics.models.CustomEvent;
import sdk.fluig.com.core.analytics.models.ScreenEvent;
import sdk.fluig.com.core.analytics.models.UserData;

/**
 * Tracker de analytics gerenciado por {@link sdk.fluig.com.core.analytics.Analytics}
 */
public interface AnalyticsTracker {

    void start(Context context);

    boolean allowsScreenTracking();

    void sendScreenEvent(ScreenEvent event);

    boolean allowsCustomEvent();

    void sendCustomEvent(CustomEvent event);

    void updateUserData(UserData userData);
}
