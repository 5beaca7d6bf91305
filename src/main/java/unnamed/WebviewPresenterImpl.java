/*
 * Loads a named page into its view. The view is always put in the loading state first. It is then
 * told to retry, to show that there is no internet, or to load the address found in RemoteConfig.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.brateren.sia.SiaApp;

public class WebviewPresenterImpl implements WebviewPresenter {
    public WebviewView view;

    public WebviewPresenterImpl(WebviewView view) {
        this.view = view;
    }

    @Override
    public void loadPage(String page) {
        view.showLoading();
        // A null name skips the config lookup. TextUtils.isEmpty treats a null and an empty
        // address alike, so both end in showRetry.
        String address = page == null ? null : RemoteConfig.getInstance().getString(page);
        if (TextUtils.isEmpty(address)) {
            view.showRetry();
        } else if (!isOnline()) {
            view.showNoInternet();
        } else {
            view.loadUrl(address);
        }
    }

    public final boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) SiaApp.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network this is null, which counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
