package cn.seltenix.app.event;

/**
 * Posted on the event bus to make the "my groups" list reload.
 */
public class GroupsRefreshEvent {
}
