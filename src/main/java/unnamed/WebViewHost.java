/*
 * An ApiHost built over the given instance registry, adding nothing of its own.
 */
package unnamed;

public final class WebViewHost extends ApiHost {
    public WebViewHost(InstanceRegistry registry) {
        super(registry);
    }
}
