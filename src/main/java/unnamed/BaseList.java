/*
 * A list base class that reports getSize as its size and hands out ImmutableSubList views.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/** A read-only list whose views are ImmutableSubLists over it. */
public abstract class BaseList extends AbstractList {
    public BaseList(int modCount) {
        // Seeds AbstractList's modCount with the given value.
        this.modCount = modCount;
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new ImmutableSubList(this, fromIndex, toIndex);
    }
}
