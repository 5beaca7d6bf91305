/*
 * Links an accessibility node for an unread chat entry with the contact name and the unread count
 * shown for it. This lets a caller act on the node after choosing an entry by name or count.
 */
package com.brateren.sia.Pojo;

import android.view.accessibility.AccessibilityNodeInfo;

public class UnreadMessagePojo {

    /**
     * Holds a live reference to the node, not a snapshot of its text.
     */
    public AccessibilityNodeInfo unreadNode;
    public String contactName;
    /**
     * Kept as the displayed string, not parsed to a number.
     */
    public String unreadMessageCount;

    public UnreadMessagePojo(AccessibilityNodeInfo unreadNode, String contactName, String unreadMessageCount) {
        this.unreadNode = unreadNode;
        this.contactName = contactName;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getContactName() {
        return contactName;
    }

    public String getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public AccessibilityNodeInfo getUnreadNode() {
        return unreadNode;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setUnreadMessageCount(String unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setUnreadNode(AccessibilityNodeInfo unreadNode) {
        this.unreadNode = unreadNode;
    }
}
