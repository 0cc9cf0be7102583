package sdk.fluig.com.core.configuration;

import android.content.Context;

import sdk.fluig.com.datasource.configuration.SQLiteStorable;

/**
 * Builds the SDK's default data manager, backed by the app's SQLite database.
 */
class DataConfigurationUtils {

    static DataManager getDataManagerDefault(Context context) {
        return new DataManager(new SQLiteStorable(context.getApplicationContext()));
    }
}
