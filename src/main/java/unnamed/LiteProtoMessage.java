/*
 * Keeps one process-wide registry from a message class to its default instance. Registration and
 * lookup both go through a concurrent map, so any thread may call them.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteProtoMessage {
    private static final ConcurrentHashMap<Class<?>, LiteProtoMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteProtoMessage instance) {
        // A second registration for the same class replaces the first one.
        DEFAULT_INSTANCES.put(type, instance);
    }

    /** The registered default instance of the type, or null. */
    public static LiteProtoMessage defaultInstanceOf(Class<?> type) {
        return DEFAULT_INSTANCES.get(type);
    }
}
