/*
 * Pairs a command string with a time string and lets the pair cross component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor both use command-then-time order, and
 * CREATOR connects the framework to that constructor.
 */
package com.brateren.sia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentCommandsPojo implements Parcelable {

    /**
     * The time is kept as an opaque string; nothing here parses or orders it.
     */
    public String command, time;

    public RecentCommandsPojo(String command, String time) {
        this.command = command;
        this.time = time;
    }

    /**
     * Reads command before time, matching writeToParcel. Any field added later must be written and
     * read at the same position.
     */
    public RecentCommandsPojo(Parcel in) {
        command = in.readString();
        time = in.readString();
    }

    public static final Creator<RecentCommandsPojo> CREATOR = new Creator<RecentCommandsPojo>() {
        @Override
        public RecentCommandsPojo createFromParcel(Parcel in) {
            return new RecentCommandsPojo(in);
        }

        @Override
        public RecentCommandsPojo[] newArray(int size) {
            return new RecentCommandsPojo[size];
        }
    };

    public String getCommand() {
        return command;
    }

    public String getTime() {
        return time;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeString(time);
    }
}
