package us.zoom.videomeetings.richtext.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.FormatSpan;
import us.zoom.proguard.NumberedSpan;
import us.zoom.videomeetings.richtext.toolbar.items.BoldToolbarItem;
import us.zoom.videomeetings.richtext.toolbar.items.ItalicToolbarItem;
import us.zoom.videomeetings.richtext.toolbar.items.NumberedListToolbarItem;

@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

    @Test
    public void boldThenItalicGiveTypeThreeAndTheButtonFollowsTheSelection() {
        Context context = RuntimeEnvironment.getApplication();
        EditText editor = new EditText(context);
        editor.setText("hello world");
        BoldToolbarItem bold = new BoldToolbarItem(context);
        ItalicToolbarItem italic = new ItalicToolbarItem(context);
        bold.setHost(() -> editor);
        italic.setHost(() -> editor);
        bold.getView(context);
        italic.getView(context);
        bold.getStyle();
        italic.getStyle();

        editor.setSelection(0, 5);
        bold.getView(context).performClick();
        italic.getView(context).performClick();
        Editable text = editor.getEditableText();
        FormatSpan[] spans = text.getSpans(0, 5, FormatSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, spans[0].b());

        bold.onSelectionChanged(1, 4);
        assertTrue(bold.getStyle().isChecked());
        bold.onSelectionChanged(7, 9);
        assertFalse(bold.getStyle().isChecked());

        // turning bold off again leaves the italic part
        editor.setSelection(0, 5);
        bold.onSelectionChanged(0, 5);
        bold.getView(context).performClick();
        spans = text.getSpans(0, 5, FormatSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, spans[0].b());
    }

    @Test
    public void numberedListNumbersEachSelectedParagraph() {
        Context context = RuntimeEnvironment.getApplication();
        EditText editor = new EditText(context);
        editor.setText("one\ntwo\nthree");
        NumberedListToolbarItem numbered = new NumberedListToolbarItem(context);
        numbered.setHost(() -> editor);
        numbered.getView(context);
        numbered.getStyle();

        editor.setSelection(1, 6);
        numbered.getView(context).performClick();
        NumberedSpan[] spans = editor.getEditableText().getSpans(0, editor.length(), NumberedSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, editor.getEditableText().getSpans(8, 13, NumberedSpan.class).length);
    }
}
