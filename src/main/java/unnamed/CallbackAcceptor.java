/*
 * Takes callback entries for whatever implements it to register.
 */
package unnamed;

public interface CallbackAcceptor {
    void addCallback(CallbackEntry callback);
}
