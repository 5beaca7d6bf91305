/*
 * A plain message that carries an event code and, for some codes, an accessibility node.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Event posted on the EventBus. Types: 1 the screen started changing, 2 the screen is still (with
 * its root node), 7 switch the accessibility service off, 9 close the app.
 */
public class ServiceEvent {
    public int type;
    /**
     * Stays null when the one-argument constructor is used.
     */
    public AccessibilityNodeInfo node;

    public ServiceEvent(int type) {
        this.type = type;
    }

    public ServiceEvent(int type, AccessibilityNodeInfo node) {
        this.type = type;
        this.node = node;
    }
}
