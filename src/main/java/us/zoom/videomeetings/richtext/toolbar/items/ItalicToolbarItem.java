/*
 * Works out whether the italic button is active for the current caret or selection, and whether
 * that spot touches a QuoteSpan. It then hands both flags, with the cached italic style, to
 * ZMRichTextUtil.a. The style is created on first use from the host's editor and the button's
 * view.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.text.style.CharacterStyle;
import android.widget.EditText;

import us.zoom.proguard.FormatSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.ItalicStyle;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public class ItalicToolbarItem extends BaseToolbarItem {

  public ItalicToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    if (context == null) {
      return null;
    }
    return context.getString(R.string.zm_richtext_menu_italic_268214);
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_italic;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    // Built once, with the editor and icon view present at the first call. Since it is cached,
    // later host or view changes never reach it, so setHost and getView should come first.
    if (style == null) {
      editor = getEditor();
      style = new ItalicStyle(context, editor, iconView);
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

    // format span types: 1 bold, 2 italic, 3 bold and italic
    if (selStart > 0 && selStart == selEnd) {
      // With a caret past position 0, only the character before it is read. A caret at 5 checks
      // the range 4..5.
      spans = editor.getSpans(selStart - 1, selStart, CharacterStyle.class);
      for (int i = 0; i < spans.length; i++) {
        CharacterStyle span = spans[i];
        if (span instanceof FormatSpan) {
          // Types 2 and 3 both carry italic here, as in the range branch.
          if (((FormatSpan) span).b() == 2 || ((FormatSpan) span).b() == 3) {
            active = true;
          }
        }
      }
      isQuote = hasQuoteSpan(editor, selStart - 1, selStart);
    } else {
      // A range, or a caret at 0, is active only when one matching span covers all of it. For
      // selection 3..7, a span on 2..10 counts, but one on 5..10 does not, even though it
      // overlaps.
      spans = editor.getSpans(selStart, selEnd, CharacterStyle.class);
      for (int i = 0; i < spans.length; i++) {
        CharacterStyle span = spans[i];
        if (span instanceof FormatSpan) {
          if (((FormatSpan) span).b() == 2) {
            int spanStart = editor.getSpanStart(spans[i]);
            int spanEnd = editor.getSpanEnd(spans[i]);
            if (spanStart <= selStart && spanEnd >= selEnd) {
              active = true;
            }
          } else if (((FormatSpan) span).b() == 3) {
            int spanStart = editor.getSpanStart(spans[i]);
            int spanEnd = editor.getSpanEnd(spans[i]);
            if (spanStart <= selStart && spanEnd >= selEnd) {
              active = true;
            }
          }
        }
      }
      isQuote = hasQuoteSpan(editor, selStart, selEnd);
    }
    ZMRichTextUtil.a(getStyle(), active, isQuote);
  }
}
