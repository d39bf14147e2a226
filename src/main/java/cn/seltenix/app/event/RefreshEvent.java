package cn.seltenix.app.event;

/**
 * Posted on the event bus to ask the listening screens to reload.
 */
public class RefreshEvent {
    private final boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
