package event;

/**
 * EventBus event: the child's experiences changed (one was submitted or cancelled).
 */
public final class ExperienceEvent {
}
