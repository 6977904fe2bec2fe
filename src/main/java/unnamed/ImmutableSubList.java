/*
 * Presents the index range from fromIndex to toIndex of another BaseList by adding offset to each
 * index instead of copying elements. The range is checked against the base list once, at
 * construction.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ImmutableSubList
extends BaseList
implements RandomAccess {
    public final int offset;
    public final BaseList list;
    public final int size;

    public ImmutableSubList(BaseList original, int fromIndex, int toIndex) {
        super(0);
        this.list = original;
        this.offset = fromIndex;
        RangeChecks.checkRange(fromIndex, toIndex, original.getSize());
        this.size = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= this.size) {
            Failures.indexOutOfBounds(ErrorMessages.indexMessage(index, this.size, "index: ", ", size: "));
            return null;
        }
        return this.list.get(this.offset + index);
    }

    @Override
    public final List subList(int start, int end) {
        RangeChecks.checkRange(start, end, this.size);
        // Offsets are added up, so a sublist of a sublist points straight at the base list rather
        // than wrapping this view.
        return new ImmutableSubList(this.list, start + this.offset, this.offset + end);
    }
}
