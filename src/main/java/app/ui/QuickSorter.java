/*
 * Sorts the inclusive range low..high of an Object array, partitioning around the last element,
 * then looping on the right part while recursing on the left; OAuthHeader relies on it to order
 * its parameter keys.
 */
package app.ui;

/* Implements an in-place quick sort that compares items by their
 * string form; null items are ordered last.
 */
public final class QuickSorter {
    private boolean ascending = true;

    public final void sort(Object[] items, int low, int high) {
        Object swap;
        // Worked case [c, a, b]: with pivot b, c and a swap to give [a, c, b], then the pivot
        // swaps into index 1 to give [a, b, c], and both remaining parts hold one item and stop.
        while (high > low) {
            int left = low-1;
            int right = high;
            Object pivot = items[high];
            if (ascending) {
                while (true) {
                    left++;
                    // The left scan stops at high at the latest, because the pivot is never less
                    // than itself.
                    if (lessThan(items[left], pivot)) {
                        continue;
                    }
                    do {
                        right--;
                    } while ((lessThan(pivot, items[right])) && (right != low));
                    if (left >= right) {
                        break;
                    }
                    swap = items[left];
                    items[left] = items[right];
                    items[right] = swap;
                }
            } else {
                while (true) {
                    left++;
                    if (greaterThan(items[left], pivot)) {
                        continue;
                    }
                    do {
                        right--;
                    } while ((greaterThan(pivot, items[right])) && (right != low));
                    if (left >= right) {
                        break;
                    }
                    swap = items[left];
                    items[left] = items[right];
                    items[right] = swap;
                }
            }
            swap = items[left];
            items[left] = items[high];
            items[high] = swap;
            int pRight = left;
            sort(items, low, pRight-1);
            low = pRight+1;
        }
    }

    private static boolean lessThan(Object a, Object b) {
        // A non-null item counts as smaller than null, and null is never smaller than anything, so
        // two nulls compare equal.
        if ((a != null) && (b == null)) {
            return true;
        } else if (a == null) {
            return false;
        } else {
            return a.toString().compareTo(
                    b.toString()) < 0;
        }
    }

    private static boolean greaterThan(Object a, Object b) {
        if((a != null) && (b == null)) {
            return true;
        } else if (a == null) {
            return false;
        } else {
            return a.toString().compareTo(
                    b.toString()) > 0;
        }
    }
}
