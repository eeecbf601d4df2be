package app.beacon;

import java.util.ArrayList;
import java.util.List;

public class NotificationPayload {

    @cb.c_2("deviceId")
    private String deviceId;

    @cb.c_2("eventType")
    private String eventType;

    @cb.c_2("title")
    private String title;

    @cb.c_2("body")
    private String body;

    @cb.c_2("action")
    private String action;

    @cb.c_2("actionsRequested")
    private List<NotificationAction> actionsRequested;

    public NotificationPayload() {
    }

    /**
     * The list is created on first add, so getActionsRequested returns null until then.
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

    public String getEventType() {
        return eventType;
    }

    /**
     * Strips the prefix, so "notifications:open" becomes "open". replace removes every occurrence
     * of the prefix, not only the leading one.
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
     * Only eventType and deviceId are required. Title, body, action and actions may be null.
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
