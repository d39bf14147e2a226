package cn.seltenix.app.event;

/**
 * Posted on the event bus when the user joined or left a group.
 */
public class GroupChangedEvent {
}
