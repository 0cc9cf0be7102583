package sdk.fluig.com.core.notification.local;

import android.content.Context;
import android.content.Intent;

import sdk.fluig.com.core.enums.EventsType;
import sdk.fluig.com.core.utils.CoreConstants;
import sdk.fluig.com.core.utils.CoreUtils;

/**
 * Classe que representa o disparador de eventos de Intent para requisições do SDK
 */
public class EventHandler
{
    /**
     * Método utilizado para enviar um evento de broadcast
     * @param context contexto da aplicação
     * @param event Evento que está sendo disparado
     */
    public static void sendEvent(Context context, EventsType event)
    {
        // The event is sent as its enum name under "EVENT_KEY". Receivers compare against that
        // string, so renaming a constant changes what they see.
        Intent intent = CoreUtils.getIntentBroadcast(context);
        intent.putExtra(CoreConstants.EVENT_KEY, event.toString());
        context.sendBroadcast(intent);
    }
}
