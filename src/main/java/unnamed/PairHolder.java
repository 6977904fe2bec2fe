/*
 * A Pair subclass that adds nothing, so it behaves exactly like Pair.
 */
package unnamed;

public final class PairHolder extends Pair {
    public PairHolder(Object first, Object second) {
        super(first, second);
    }
}
