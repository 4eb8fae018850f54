/*
 * Keeps a static reference to the most recently resumed activity, which the services use as their
 * Context for preferences, assets and the cache folder. On creation it registers itself for
 * activity lifecycle callbacks, then runs the storage-folder migration.
 */
package com.normetec.prismandroid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normetec.prismandroid.vue.util.VersionMigrationHelper;

/**
 * Application : migre les dossiers de stockage au démarrage et retient l'activité au premier plan.
 */
public class PrismApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** Activité au premier plan. */
    private static Activity activity;

    /**
     * Null before any activity has resumed, and after the held activity is destroyed with no other
     * resumed since; callers use it without a null check.
     */
    public static Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        VersionMigrationHelper.checkAndMigrate(this);
    }

    @Override
    public void onActivityCreated(Activity pActivity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onActivityDestroyed(Activity pActivity) {
        // Clears only when the destroyed activity is still the one held, because a newer activity
        // may already have resumed before the old one is destroyed, and that newer reference must
        // stay.
        if (activity == pActivity) {
            activity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity pActivity) {
    }

    @Override
    public void onActivityPaused(Activity pActivity) {
    }

    @Override
    public void onActivityStopped(Activity pActivity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity pActivity, Bundle outState) {
    }
}
