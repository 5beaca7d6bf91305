/*
 * Turns accessibility events into start and idle signals on the EventBus while the static active
 * flag is true. The first event after an idle period posts a type-1 ServiceEvent. Each event then
 * restarts a five-second timer, which, when it finally fires, posts a type-2 event carrying the
 * active window's root node and re-arms the start signal. A type-7 event received from the bus
 * disables the service.
 */
package com.brateren.sia.Services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import unnamed.ServiceEvent;
import org.greenrobot.eventbus.Subscribe;

public class SiaAccessibilityService extends AccessibilityService {

    /**
     * Static, so other classes can switch event handling on and off without holding the service
     * instance.
     */
    public static boolean active = false;
    /**
     * Volatile because the timer thread clears it while the main thread reads and sets it.
     */
    public volatile boolean startSent = false;
    public Timer idleTimer;

    public SiaAccessibilityService() {
        idleTimer = new Timer();
    }

    // Posts the active window's node tree once events have been quiet for 5 seconds
    public final void resetIdleTimer(){
        // A cancelled Timer cannot schedule again, so each reset needs a new Timer. For events at
        // 0 s, 2 s and 4 s, only the 4 s schedule survives, and it fires at 9 s.
        idleTimer.cancel();
        idleTimer = new Timer();
        idleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AccessibilityNodeInfo info = getRootInActiveWindow();
                if(info!=null){
                    // Refresh updates the cached node so the visibility check uses the window's
                    // current state.
                    info.refresh();
                }
                // When there is no visible root, nothing is posted and startSent stays true, so no
                // new type-1 event is sent until a later timer run succeeds.
                if (info != null && info.isVisibleToUser()) {
                    EventBus.getDefault().post(new ServiceEvent(2,
                            info));
                    startSent = false;
                }
            }
        }, 5000);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (active) {
            if (!startSent) {
                // Sent only once per burst of events; later events just push the idle deadline
                // back.
                EventBus.getDefault().post(new ServiceEvent(1));
                startSent = true;
            }
            resetIdleTimer();
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // The check avoids registering twice if the connection callback runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops a pending timer so no node is posted after teardown.
        idleTimer.cancel();
        disableSelf();
    }

    @Subscribe
    public void onEventReceive(ServiceEvent event) {
        // Type 7 is the shutdown request; the service turns itself off in response.
        if (event.type == 7) {
            disableSelf();
        }
    }
}
