/*
 * A one-method function from Object to Object, usable as a lambda.
 */
package unnamed;

public interface ValueFunction {
    Object applyValue(Object input);
}
