/*
 * Pairs a command string with its description so the pair can travel between Android components as
 * a Parcelable. writeToParcel writes command and then description, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.brateren.sia.Pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSpecificCommands implements Parcelable{

    public String command;
    public String description;

    /**
     * Reads the fields in the exact order writeToParcel writes them. Swapping the two reads would
     * put the description into command and the command into description.
     */
    public AppSpecificCommands(Parcel parcel) {
        command = parcel.readString();
        description = parcel.readString();
    }

    public AppSpecificCommands(String command, String description) {
        this.command = command;
        this.description = description;
    }

    public String getCommand() {
        return command;
    }

    public String getDescription() {
        return description;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The Android framework calls this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<AppSpecificCommands> CREATOR = new Creator<AppSpecificCommands>() {
        @Override
        public AppSpecificCommands createFromParcel(Parcel in) {
            return new AppSpecificCommands(in);
        }

        @Override
        public AppSpecificCommands[] newArray(int size) {
            return new AppSpecificCommands[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeString(description);
    }
}
