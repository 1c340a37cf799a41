package event;

/**
 * EventBus event: a comment was submitted or changed.
 */
public final class CommentChangedEvent {
}
