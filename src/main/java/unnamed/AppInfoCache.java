/*
 * Holds the installed-app list in one eagerly built instance, so every caller of getAppList sees
 * the same list object.
 */
package unnamed;

import com.brateren.sia.Pojo.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide list of the installed apps, empty until set.
 */
public class AppInfoCache {
    public static final AppInfoCache instance = new AppInfoCache();
    /**
     * setAppList stores the given reference without copying, so later changes to that list show
     * here too.
     */
    public List<AppInfo> appList = new ArrayList<>();

    public static AppInfoCache getInstance() {
        return instance;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }
}
