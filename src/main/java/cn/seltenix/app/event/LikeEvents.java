package cn.seltenix.app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Like state changes, posted on the event bus: the liked content's type (2 is a post), its id and
 * whether it is now liked.
 */
public class LikeEvents {
    private final int type;
    private final Long id;
    private final boolean liked;

    private LikeEvents(int type, Long id, boolean liked) {
        this.type = type;
        this.id = id;
        this.liked = liked;
    }

    public int getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public boolean isLiked() {
        return liked;
    }

    public static void liked(int type, Long id) {
        EventBus.getDefault().post(new LikeEvents(type, id, true));
    }

    public static void unliked(int type, Long id) {
        EventBus.getDefault().post(new LikeEvents(type, id, false));
    }
}
