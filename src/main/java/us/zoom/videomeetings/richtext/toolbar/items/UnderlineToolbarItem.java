/*
 * Marks the underline button active when an UnderlineSpan2 applies at the caret or across the
 * selection. It also checks whether that spot touches a QuoteSpan, then hands both flags and the
 * cached UnderlineStyle to ZMRichTextUtil.a.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.text.style.CharacterStyle;
import android.widget.EditText;

import us.zoom.proguard.UnderlineSpan2;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.TextStyle;
import us.zoom.videomeetings.richtext.styles.UnderlineStyle;

public class UnderlineToolbarItem extends BaseToolbarItem {

  public UnderlineToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    if (context == null) {
      return null;
    }
    return context.getString(R.string.zm_richtext_menu_underline_268214);
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_underline;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    // Built once, with the editor and icon view current at the first call. Later host or view
    // changes never reach the cached style.
    if (style == null) {
      editor = getEditor();
      style = new UnderlineStyle(context, editor, iconView);
    }
    return style;
  }

  @Override
  public void onSelectionChanged(int selStart, int selEnd) {
    EditText edit = getEditor();
    if (edit == null) {
      return;
    }
    Editable editor = edit.getEditableText();
    CharacterStyle[] spans;
    boolean active = false;
    boolean isQuote = false;
    if (selStart > 0 && selStart == selEnd) {
      // All CharacterStyle spans on the character before the caret are fetched, and any
      // UnderlineSpan2 among them makes it active.
      spans = editor.getSpans(selStart - 1, selStart, CharacterStyle.class);
      for (int i = 0; i < spans.length; i++) {
        CharacterStyle span = spans[i];
        if (span instanceof UnderlineSpan2) {
          active = true;
        }
      }
      isQuote = hasQuoteSpan(editor, selStart - 1, selStart);
    } else {
      // A range, or a caret at 0, is active only when one UnderlineSpan2 covers all of it. For
      // selection 3..7, a span on 2..10 counts, but one on 5..10 does not.
      spans = editor.getSpans(selStart, selEnd, CharacterStyle.class);
      for (int i = 0; i < spans.length; i++) {
        CharacterStyle span = spans[i];
        if (span instanceof UnderlineSpan2) {
          int spanStart = editor.getSpanStart(spans[i]);
          int spanEnd = editor.getSpanEnd(spans[i]);
          if (spanStart <= selStart && spanEnd >= selEnd) {
            active = true;
          }
        }
      }
      isQuote = hasQuoteSpan(editor, selStart, selEnd);
    }

    ZMRichTextUtil.a(getStyle(), active, isQuote);
  }
}
