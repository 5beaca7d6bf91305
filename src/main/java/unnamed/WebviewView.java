/*
 * Callbacks a presenter uses to switch what the web screen shows.
 */
package unnamed;

/**
 * A screen that shows one web page with loading, retry and no-internet states.
 */
public interface WebviewView {
    void loadUrl(String url);

    void showLoading();

    void showRetry();

    void showNoInternet();
}
