/*
 * Wraps the DynamicLinkData received for a link, together with LinkExtras built from the same
 * object. Null data gives an instance with no data, no extras and a null link. The constructor
 * changes the passed data object itself when its click timestamp is 0.
 */
package app.dynamiclink;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import clock.WallClock;
import linkdata.LinkExtras;

public class PendingDynamicLink {

    private final DynamicLinkData data;
    private final LinkExtras linkExtras;

    public PendingDynamicLink(DynamicLinkData linkData) {
        if (linkData == null) {
            data = null;
            linkExtras = null;
        } else {
            if (linkData.getClickTimestamp() == 0) {
                // A missing click timestamp is filled in with the current time.
                linkData.setClickTimestamp(WallClock.getInstance().currentTimeMillis());
            }
            data = linkData;
            // Built after the timestamp fill-in, so LinkExtras receives data that already carries
            // the click time.
            linkExtras = new LinkExtras(linkData);
        }
    }

    public Uri getLink() {
        if (data == null) {
            return null;
        }
        String link = data.m();
        if (link == null) {
            return null;
        }
        // Reached only when both the data and its link text are present.
        return Uri.parse(link);
    }

}
