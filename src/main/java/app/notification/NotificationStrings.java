/*
 * Holds the string resource ids for notification and rating texts. The fields are public, static
 * and non-final, so any code can reassign them, and readers get whatever value was stored last.
 * The @StringRes annotation lets Android lint check that these values are used where string
 * resources are expected.
 */
package app.notification;

import androidx.annotation.StringRes;

public final class NotificationStrings
{
    public static int localizedString1 = R.string.notification_refund_received;

    /**
     * Unlike its neighbours, this is a literal id rather than an R reference. It resolves
     * correctly only while it matches the resource table generated for the build.
     */
    @StringRes
    public static int localizedString2 = 2131952183;

    @StringRes
    public static int localizedString3 = R.string.notification_sent_offer;

    @StringRes
    public static int localizedString4 = R.string.rating_state_rated;

    @StringRes
    public static int localizedString5 = R.string.notification_cancelled_trade_full;

    @StringRes
    public static int localizedString6 = R.string.notification_debug;

    @StringRes
    public static int localizedString7 = R.string.notification_trade_expired_full;

    @StringRes
    public static int localizedString8 = R.string.notification_bad_behaviour;

    @StringRes
    public static int localizedString9 = R.string.notification_quote_request;

    @StringRes
    public static int localizedString10 = R.string.notification_trade_completed;

    @StringRes
    public static int localizedString11 = R.string.notification_connect_to_lan;

    @StringRes
    public static int localizedString12 = R.string.notification_event_deleted;

    @StringRes
    public static int localizedString13 = R.string.notification_event_reviewed;

    @StringRes
    public static int localizedString14 = R.string.notification_event_cancelled;

    @StringRes
    public static int localizedString15 = R.string.notification_payment_complete;
}
