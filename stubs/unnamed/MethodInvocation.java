// Stand-in for the Flutter engine's MethodCall: a method name and its arguments.
package unnamed;

import java.util.Map;

public final class MethodInvocation {
    public final String method;
    public final Map arguments;

    public MethodInvocation(String method, Map arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
