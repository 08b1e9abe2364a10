package com.mivorio.dev755211.app979561;

import android.app.Application;

/**
 * The app's Application; parts without a Context of their own reach resources through it.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only once onCreate runs. Before that, getInstance returns null.
        instance = this;
    }
}
