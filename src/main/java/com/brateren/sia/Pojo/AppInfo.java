/*
 * Holds one installed app's package name, display label and icon, plus a flag saying whether the
 * app has commands of its own. Callers fill it through the three-argument constructor or the
 * setters, and read it back through the getters.
 */
package com.brateren.sia.Pojo;

import android.graphics.drawable.Drawable;

public class AppInfo {

    /**
     * Starts false with either constructor and changes only through setCommandsAvailable.
     */
    public boolean commandsAvailable;
    public Drawable icon;
    public String appName;
    public String appPackageName;

    public AppInfo() {
    }

    public AppInfo(String appPackageName, String appName, Drawable icon) {
        this.appPackageName = appPackageName;
        this.appName = appName;
        this.icon = icon;
        commandsAvailable = false;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isCommandsAvailable() {
        return commandsAvailable;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setCommandsAvailable(boolean commandsAvailable) {
        this.commandsAvailable = commandsAvailable;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
