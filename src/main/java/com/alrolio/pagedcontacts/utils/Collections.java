/*
 * Static helpers that turn a React Native ReadableArray into a string list and join two string
 * collections into one array. A null input is kept apart from an empty one.
 */
package com.alrolio.pagedcontacts.utils;

import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Collections {

    /**
     * Returns null for a null array rather than an empty list. Otherwise each element is copied in
     * index order through getString.
     */
    public static List<String> toStringList(ReadableArray readableArray) {
        if (readableArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i<readableArray.size(); i++){
            list.add(readableArray.getString(i));
        }
        return list;
    }

    /**
     * Returns null only when both inputs are null. A single null side counts as empty, so
     * concat(["a"], null) gives ["a"] and concat([], []) gives an empty array.
     */
    public static String[] concat(Collection<String> a, Collection<String> b) {
        if (a == null && b == null) {
            return null;
        }
        if (a == null) {
            a = new ArrayList<>();
        }
        if (b == null) {
            b = new ArrayList<>();
        }
        return concat(a.toArray(new String[a.size()]), b.toArray(new String[b.size()]));
    }

    /**
     * Sizes the result once from the summed lengths, then copies each array's elements in argument
     * order. For example, ["a","b"] and ["c"] give length 3 and ["a","b","c"].
     */
    private static String[] concat(String[]... strs) {
        int length = 0;
        for (String[] str : strs) {
            length += str.length;
        }
        String[] result = new String[length];
        int index = 0;
        for (String[] str : strs) {
            for (String s : str) {
                result[index++] = s;
            }
        }
        return result;
    }
}
