package unnamed;

public final class ChannelFactory {
    public final Object owner;
    public final Object messenger;
    public final Object handler;
    public final Object registry;

    public ChannelFactory(Object owner, Object messenger, Object handler, Object registry) {
        this.owner = owner;
        this.messenger = messenger;
        this.handler = handler;
        this.registry = registry;
    }
}
