/*
 * Sets up the application: it stores itself in a static field so any class can reach an
 * application Context, and it loads remote configuration defaults before fetching values.
 */
package com.brateren.sia;

import android.app.Application;
import android.content.Context;

import unnamed.RemoteConfig;

public class SiaApp extends Application {

    public static SiaApp instance;
    public RemoteConfig remoteConfig;

    /**
     * Valid only after onCreate has assigned instance; before that it would dereference null.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public final void initRemoteConfig() {
        // Defaults are set before fetch so reads have values while the fetch has not yet
        // completed.
        remoteConfig = RemoteConfig.getInstance();
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        remoteConfig.fetch();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initRemoteConfig so anything reached from there can already call
        // getAppContext.
        instance = this;

        //Remote Config Initialization
        initRemoteConfig();

    }
}
