package unnamed;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.provider.Settings;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsProtoAndSettingsTest {
    static class Ten extends BaseList {
        Ten() { super(0); }
        public int getSize() { return 10; }
        public Object get(int i) { return i; }
    }

    @Test
    public void subListsReadThroughNestAndCheckBounds() {
        Ten ten = new Ten();
        List sub = ten.subList(2, 8);
        assertEquals(Arrays.asList(2, 3, 4, 5, 6, 7), sub);
        ImmutableSubList nested = (ImmutableSubList) sub.subList(1, 3);
        assertSame(ten, nested.list);
        assertEquals(Arrays.asList(3, 4), nested);
        assertEquals(4, nested.subList(1, 2).get(0));
        assertThrows(IndexOutOfBoundsException.class, () -> ten.subList(-1, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> ten.subList(0, 11));
        assertThrows(IllegalArgumentException.class, () -> ten.subList(5, 3));
        assertThrows(IndexOutOfBoundsException.class, () -> sub.subList(0, 7));
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(6));
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(-1));
    }

    @Test
    public void reducedMotionOnlyAtScaleZero() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ReducedMotionCheck check = new ReducedMotionCheck(new io.flutter.view.e(cr), new io.flutter.view.b());
        assertFalse(check.isEnabled());
        Settings.Global.putFloat(cr, "transition_animation_scale", 0f);
        assertTrue(check.isEnabled());
        Settings.Global.putFloat(cr, "transition_animation_scale", 1f);
        assertFalse(check.isEnabled());
    }

    @Test
    public void protoMethodNumbersAndEncoders() {
        ProtoMessage def = ProtoMessage.getDefaultInstance(), m = new ProtoMessage();
        assertSame(def, LiteProtoMessage.defaultInstanceOf(ProtoMessage.class));
        assertEquals((byte) 2, m.dynamicMethod(1, null));
        assertNull(m.dynamicMethod(2, m));
        assertEquals((byte) 1, m.dynamicMethod(1, null));
        m.dynamicMethod(2, null);
        assertEquals((byte) 0, m.dynamicMethod(1, null));
        MessageInfo info = (MessageInfo) m.dynamicMethod(3, null);
        assertSame(def, info.defaultInstance);
        assertEquals("\u0003\u0000", info.info);
        Object fresh = m.dynamicMethod(4, null);
        assertTrue(fresh instanceof ProtoMessage && fresh != def);
        assertSame(def, ((ProtoMessageBuilder) m.dynamicMethod(5, null)).defaultInstance);
        assertSame(def, m.dynamicMethod(6, null));
        for (ValueEncoder enc : new ValueEncoder[] {ProtoMessageEncoder.INSTANCE, ProtoSingletonEncoder.INSTANCE})
            assertEquals("Couldn't find encoder for type java.lang.String",
                    assertThrows(EncodingFailure.class, () -> enc.encode("x", null)).getMessage());
    }
}
