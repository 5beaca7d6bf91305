/*
 * Contract for a presenter that picks a page by name and drives what the web screen shows.
 */
package unnamed;

public interface WebviewPresenter {
    /** Loads the page whose address RemoteConfig holds under the given name. */
    void loadPage(String page);
}
