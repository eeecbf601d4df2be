/*
 * A notification message that Gson maps field by field to the JSON keys of the same names. Setters
 * fill the routing and text fields, and callers read them back through the getters. The list of
 * requested actions stays null until JSON supplies it or addActionRequested first runs. isValid
 * accepts a payload on eventType and deviceId alone.
 */
package app.beacon;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NotificationPayload {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("eventType")
    private String eventType;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("action")
    private String action;

    @SerializedName("actionsRequested")
    private List<NotificationAction> actionsRequested;

    @SerializedName("notificationId")
    private String notificationId;

    public NotificationPayload() {
    }

    /**
     * The list is created lazily, so a payload with no requested actions keeps the field null.
     * Duplicate actions are appended as given.
     */
    public void addActionRequested(NotificationAction action) {
        if (actionsRequested == null) {
            actionsRequested = new ArrayList<>();
        }
        actionsRequested.add(action);
    }

    public List<NotificationAction> getActionsRequested() {
        return actionsRequested;
    }

    public String getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * Strips the "notifications:" prefix, so "notifications:open" becomes "open". replace removes
     * every occurrence, not only the leading one. A null action, or one without the prefix, is
     * returned unchanged.
     */
    public String getAction() {
        if (action != null && action.startsWith("notifications:")) {
            return action.replace("notifications:", "");
        }

        return action;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Title, body, action and notificationId may all be null on a valid payload.
     */
    public boolean isValid() {
        return eventType != null && deviceId != null;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
