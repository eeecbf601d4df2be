/*
 * Holds one requested action for Gson, read from the JSON keys "order" and "action"; the
 * constructor and getter cover only the action.
 */
package app.beacon;

import com.google.gson.annotations.SerializedName;

public class NotificationAction {
    @SerializedName("order")
    private int order;

    @SerializedName("action")
    private String action;

    public NotificationAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
