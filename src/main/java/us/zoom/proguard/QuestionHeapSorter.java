/*
 * Partially sorts a list with a bounded binary heap so that its first k entries come out ordered,
 * either by natural order or, for Q&A questions, by time or upvote count. Each public method
 * copies the list into an array and builds a heap from the first k slots. It then swaps in any
 * later entry that outranks the heap root and heap-sorts those k slots in place. The private
 * sift-down helpers restore heap order after each swap. The sort order factor multiplies every
 * comparison result, so one code path serves both directions.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestionComparable;

import java.util.Arrays;
import java.util.List;

public class QuestionHeapSorter {

    /**
     * Multiplied into each comparison result; ascending keeps the k smallest entries, listed
     * smallest first.
     */
    public final static int ASCENDING = 1;
    /**
     * Negates comparisons, so the heap keeps the k largest entries, listed largest first.
     */
    public final static int DESCENDING = -1;

    // Heap-based partial sort: the first k entries of the result are ordered by the
    // chosen column (-1 = none, list returned as is; 0 = time; 1 = upvotes).
    public static <T extends ZoomQAQuestionComparable<? super T>> List<T> selectTopQuestions(List<T> items,
                                                                                             int k,
                                                                                             int sortOrder,
                                                                                             int sortColumn) {
        if (sortColumn == -1) {
            return items;
        }

        // Works on a fresh array, so the caller's list is not reordered.
        ZoomQAQuestionComparable[] comArray = items.toArray(new ZoomQAQuestionComparable[items.size()]);
        // Clamping k lets a request for more entries than exist sort the whole list; an empty list
        // yields an empty result.
        if (k > items.size()) {
            k = items.size();
        }

        // Bottom-up heapify of slots 0..k-1; k/2-1 is the last slot with a child, so for k=5
        // sifting starts at slot 1.
        for (int i = k / 2 - 1; i >= 0; i--) {
            siftDownQuestion(comArray, k, i, sortOrder, sortColumn);
        }

        // A later entry that ranks ahead of the root replaces it; the evicted root moves to slot
        // i, outside the heap, so the heap always holds the k best-ranked entries seen so far.
        for (int i = k; i < comArray.length; i++) {
            if (sortColumn == 0) {
                if (comArray[0].timeCompareTo((ZoomQAQuestion) comArray[i]) * sortOrder > 0) {
                    ZoomQAQuestionComparable temp = comArray[0];
                    comArray[0] = comArray[i];
                    comArray[i] = temp;
                    siftDownQuestion(comArray, k, 0, sortOrder, sortColumn);
                }
            } else if (sortColumn == 1) {
                if (comArray[0].upvoteCompareTo((ZoomQAQuestion) comArray[i]) * sortOrder > 0) {
                    ZoomQAQuestionComparable temp = comArray[0];
                    comArray[0] = comArray[i];
                    comArray[i] = temp;
                    siftDownQuestion(comArray, k, 0, sortOrder, sortColumn);
                }
            }
        }

        // Heap sort of the kept slots: the root, the lowest-ranked kept entry, is swapped to slot
        // i and the heap shrinks to i slots, leaving slots 0..k-1 in sort order.
        for (int i = k - 1; i >= 0; i--) {
            ZoomQAQuestionComparable temp = comArray[0];
            comArray[0] = comArray[i];
            comArray[i] = temp;
            siftDownQuestion(comArray, i, 0, sortOrder, sortColumn);
        }

        // Arrays.asList gives a fixed-size list backed by the array, so add or remove on the
        // result throws UnsupportedOperationException.
        List list = Arrays.asList(comArray);

        return list;
    }

    /**
     * Same algorithm as selectTopQuestions, but ranks by each element's compareTo with no column
     * choice.
     */
    public static <T extends Comparable<? super T>> List<T> selectTop(List<T> items, int k, int sortOrder) {
        Comparable[] comArray = items.toArray(new Comparable[items.size()]);
        if (k > items.size()) {
            k = items.size();
        }

        for (int i = k / 2 - 1; i >= 0; i--) {
            siftDown(comArray, k, i, sortOrder);
        }

        // Example, ascending, k=2, [5,1,4,2,3]: root 5; 4 replaces 5, then 2 replaces 4, 3 loses
        // to root 2; extraction gives [1,2,5,4,3].
        for (int i = k; i < comArray.length; i++) {
            if (comArray[0].compareTo(comArray[i]) * sortOrder > 0) {
                Comparable temp = comArray[0];
                comArray[0] = comArray[i];
                comArray[i] = temp;
                siftDown(comArray, k, 0, sortOrder);
            }
        }

        for (int i = k - 1; i >= 0; i--) {
            Comparable temp = comArray[0];
            comArray[0] = comArray[i];
            comArray[i] = temp;
            siftDown(comArray, i, 0, sortOrder);
        }

        List list = Arrays.asList(comArray);

        return list;
    }

    private static <T extends ZoomQAQuestionComparable<? super T>> void siftDownQuestion(T[] comArray,
                                                                                         int n,
                                                                                         int parent,
                                                                                         int sortOrder,
                                                                                         int sortColumn) {
        // min ends as the index that should sit highest among parent and children; with sortOrder
        // 1 that is the largest, giving a max-heap.
        int min = parent;
        // Children of slot p are 2p+1 and 2p+2; slots at n or beyond lie outside the heap and are
        // never compared.
        int left = 2 * parent + 1;
        int right = 2 * (parent + 1);

        // The column must match the one used by the caller for the whole sort, or heap order
        // breaks.
        if (sortColumn == 0) {
            if (left < n && comArray[left].timeCompareTo((ZoomQAQuestion) comArray[min]) * sortOrder > 0) {
                min = left;
            }
            if (right < n && comArray[right].timeCompareTo((ZoomQAQuestion) comArray[min]) * sortOrder > 0) {
                min = right;
            }
        } else if (sortColumn == 1) {
            if (left < n && comArray[left].upvoteCompareTo((ZoomQAQuestion) comArray[min]) * sortOrder > 0) {
                min = left;
            }
            if (right < n && comArray[right].upvoteCompareTo((ZoomQAQuestion) comArray[min]) * sortOrder > 0) {
                min = right;
            }
        }

        // Recursion stops once the parent outranks both children, so depth is about log2(n).
        if (min != parent) {
            ZoomQAQuestionComparable temp = comArray[parent];
            comArray[parent] = comArray[min];
            comArray[min] = (T) temp;
            siftDownQuestion(comArray, n, min, sortOrder, sortColumn);
        }
    }

    private static <T extends Comparable<? super T>> void siftDown(T[] comArray, int n, int parent, int sortOrder) {
        int min = parent;
        int left = 2 * parent + 1;
        int right = 2 * (parent + 1);
        // Strict greater-than test: on a tie the parent stays put.
        if (left < n && comArray[left].compareTo(comArray[min]) * sortOrder > 0) {
            min = left;
        }
        if (right < n && comArray[right].compareTo(comArray[min]) * sortOrder > 0) {
            min = right;
        }
        if (min != parent) {
            Comparable temp = comArray[parent];
            comArray[parent] = comArray[min];
            comArray[min] = (T) temp;
            siftDown(comArray, n, min, sortOrder);
        }
    }
}
