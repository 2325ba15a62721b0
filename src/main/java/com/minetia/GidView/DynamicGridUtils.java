package com.minetia.GidView;

import java.util.List;

/**
 * Helpers shared by the dynamic grid and its adapters.
 */
public class DynamicGridUtils {

    /**
     * Moves the element at from to index to. The elements between the two indexes shift by one
     * towards from, so [a, b, c, d] with from 0 and to 2 becomes [b, c, a, d].
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void reorder(List list, int from, int to) {
        Object item = list.remove(from);
        list.add(to, item);
    }
}
