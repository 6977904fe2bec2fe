/*
 * Holds the instance registry that the host API calls share.
 */
package unnamed;

public class ApiHost {
    public final InstanceRegistry registry;

    public ApiHost(InstanceRegistry registry) {
        this.registry = registry;
    }
}
