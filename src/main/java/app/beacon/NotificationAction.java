package app.beacon;

public class NotificationAction {
    @cb.c_2("order")
    private int order;

    @cb.c_2("action")
    private String action;

    /**
     * order is never assigned here and keeps its default of 0.
     */
    public NotificationAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
