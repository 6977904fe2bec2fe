package unnamed;

/** A result that comes later; ListenerTask is the one kind. */
public abstract class PendingTask {
}
