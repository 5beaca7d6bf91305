/*
 * Stand-in for the remote-config service, which this build cannot reach: it serves the defaults
 * read from an XML resource of <entry><key/><value/></entry> pairs; fetch keeps them.
 */
package unnamed;

import android.content.res.XmlResourceParser;

import com.brateren.sia.SiaApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setDefaults(int xmlRes) {
        try (XmlResourceParser parser = SiaApp.getAppContext().getResources().getXml(xmlRes)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable remote config defaults", e);
        }
    }

    /** There is no server to fetch from: the defaults stay in force. */
    public void fetch() {
    }

    public String getString(String key) {
        return values.get(key);
    }
}
