/*
 * Calls selectTopQuestions on four questions given in a mixed order and checks the order it
 * returns for two sort columns and for none.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class QuestionHeapSorterTest {
    private final ZoomQAQuestion first = new ZoomQAQuestion(100, 2);
    private final ZoomQAQuestion second = new ZoomQAQuestion(200, 7);
    private final ZoomQAQuestion third = new ZoomQAQuestion(300, 0);
    private final ZoomQAQuestion fourth = new ZoomQAQuestion(400, 5);
    private final List<ZoomQAQuestion> asked = Arrays.asList(third, first, fourth, second);

    @Test
    public void theTopQuestionsComeFirstInTheChosenOrder() {
        List<ZoomQAQuestion> byUpvotes = QuestionHeapSorter.selectTopQuestions(asked, 3, QuestionHeapSorter.DESCENDING, 1);
        // Column 1, descending, top three: the second constructor values 7, 5 and 2 give second,
        // fourth, first, and third, with 0, stays after them.
        assertEquals(Arrays.asList(second, fourth, first), byUpvotes.subList(0, 3));
        assertSame(third, byUpvotes.get(3));

        List<ZoomQAQuestion> byTime = QuestionHeapSorter.selectTopQuestions(asked, 10, QuestionHeapSorter.ASCENDING, 0);
        // A count of 10, more than the four questions, sorts them all: 100, 200, 300, 400.
        assertEquals(Arrays.asList(first, second, third, fourth), byTime);
        // the caller's list keeps its order; with no sort column it comes back as it is
        assertEquals(Arrays.asList(third, first, fourth, second), asked);
        assertSame(asked, QuestionHeapSorter.selectTopQuestions(asked, 2, QuestionHeapSorter.ASCENDING, -1));
    }
}
