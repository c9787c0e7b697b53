/*
 * Tests the Collections helpers: toStringList copies a React array into a list in order, concat
 * joins two lists into an array and keeps duplicates, and a null input stays distinct from an
 * empty one.
 */
package com.alrolio.pagedcontacts.utils;

import com.facebook.react.bridge.WritableNativeArray;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CollectionsTest {

    @Test
    public void toStringListAndConcatKeepOrderAndDuplicates() {
        WritableNativeArray array = new WritableNativeArray();
        array.pushString("a");
        array.pushString("b");
        List<String> list = Collections.toStringList(array);
        assertEquals(Arrays.asList("a", "b"), list);
        // Concatenating [a, b] with [b, c] gives [a, b, b, c], with the repeated b kept.
        assertArrayEquals(new String[]{"a", "b", "b", "c"}, Collections.concat(list, Arrays.asList("b", "c")));
    }

    @Test
    public void nullIsToldApartFromEmpty() {
        assertNull(Collections.toStringList(null));
        assertTrue(Collections.toStringList(new WritableNativeArray()).isEmpty());
        // Both sides null gives null, while a single null side acts as empty and the other list
        // comes back alone.
        assertNull(Collections.concat(null, null));
        assertArrayEquals(new String[]{"x"}, Collections.concat(null, Arrays.asList("x")));
        assertArrayEquals(new String[]{"x"}, Collections.concat(Arrays.asList("x"), null));
    }
}
