package unnamed;

/** A continuation that can be resumed. */
public interface Resumable {
}
