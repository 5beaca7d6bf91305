/*
 * Holds one group-chat message as four strings: the text, the sender, the time and a push name.
 * The object can be built empty and filled by setters, or filled at once by the four-argument
 * constructor.
 */
package com.brateren.sia.Pojo;

public class GroupChatMessagePojo {

    public String message;
    public String sender;
    public String messageTime;
    public String pushName;

    public GroupChatMessagePojo() {
    }

    /**
     * Argument order is message, sender, time, push name. All four are strings, so swapped
     * arguments still compile but fill the wrong fields.
     */
    public GroupChatMessagePojo(String message, String sender, String messageTime, String pushName) {
        this.message = message;
        this.sender = sender;
        this.messageTime = messageTime;
        this.pushName = pushName;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getPushName() {
        return pushName;
    }

    public String getSender() {
        return sender;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setPushName(String pushName) {
        this.pushName = pushName;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
