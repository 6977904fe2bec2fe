/*
 * addInstance records each instance under its identifier in four maps: instance to id, id to its
 * weak and its strong holder, and weak holder back to id. getInstance tries the strong holder
 * first and falls back to the weak one. When an instance is collected, its weak holder is put on a
 * ReferenceQueue, and releaseUnused drains that queue.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

/** The web view's instances by identifier: held strongly until disposed, weakly after. */
public final class InstanceRegistry {
    /**
     * A WeakHashMap key does not keep the instance alive, and the entry goes away once the
     * instance is collected.
     */
    public final WeakHashMap<Object, Long> identifiers = new WeakHashMap<>();
    public final HashMap<Long, WeakReference<Object>> weakInstances = new HashMap<>();
    public final HashMap<Long, Object> strongInstances = new HashMap<>();
    public final HashMap<WeakReference<Object>, Long> weakReferenceIds = new HashMap<>();
    private final ReferenceQueue<Object> collected = new ReferenceQueue<>();

    public void addInstance(Long identifier, Object instance) {
        WeakReference<Object> reference = new WeakReference<>(instance, collected);
        identifiers.put(instance, identifier);
        weakInstances.put(identifier, reference);
        weakReferenceIds.put(reference, identifier);
        strongInstances.put(identifier, instance);
    }

    public Object getInstance(Long identifier) {
        Object instance = strongInstances.get(identifier);
        if (instance != null) {
            return instance;
        }
        WeakReference<Object> reference = weakInstances.get(identifier);
        // Null for an unknown id, or when only the weak holder remains and its instance was
        // collected.
        return reference == null ? null : reference.get();
    }

    /** Drops the entries whose weakly held instance was collected. */
    public void releaseUnused() {
        for (Reference<?> reference = collected.poll(); reference != null; reference = collected.poll()) {
            Long identifier = weakReferenceIds.remove(reference);
            if (identifier != null) {
                weakInstances.remove(identifier);
            }
        }
    }
}
