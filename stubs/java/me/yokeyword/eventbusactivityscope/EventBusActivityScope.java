/*
 * Stand-in for the EventBusActivityScope library (me.yokeyword.eventbusactivityscope): one
 * EventBus per activity, forgotten once the activity is destroyed.
 */
package me.yokeyword.eventbusactivityscope;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusActivityScope {
    private static final Map<Activity, EventBus> sBuses = new HashMap<>();
    private static Application sApplication;
    private static EventBus sInvalidEventBus;

    /**
     * The bus of this activity. A destroyed activity whose bus is already forgotten, or a null
     * one, gets a bus that belongs to no activity.
     */
    public static synchronized EventBus getDefault(Activity activity) {
        if (activity == null) {
            return invalidEventBus();
        }
        EventBus bus = sBuses.get(activity);
        if (bus == null) {
            if (activity.isDestroyed()) {
                return invalidEventBus();
            }
            watch(activity.getApplication());
            bus = EventBus.builder().build();
            sBuses.put(activity, bus);
        }
        return bus;
    }

    private static EventBus invalidEventBus() {
        if (sInvalidEventBus == null) {
            sInvalidEventBus = EventBus.builder().build();
        }
        return sInvalidEventBus;
    }

    private static void watch(Application application) {
        if (application == null || application == sApplication) {
            return;
        }
        sApplication = application;
        final Handler handler = new Handler(Looper.getMainLooper());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(final Activity activity) {
                // Posted, so that the fragments, destroyed after the activity's own onDestroy,
                // still reach the bus to unregister.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (EventBusActivityScope.class) {
                            sBuses.remove(activity);
                        }
                    }
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }
}
