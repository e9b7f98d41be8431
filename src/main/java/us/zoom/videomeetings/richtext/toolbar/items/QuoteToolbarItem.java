/*
 * Marks the quote button active when a QuoteSpan lies in the selection, or on the character before
 * the caret. It hands that flag and the cached QuoteStyle to ZMRichTextUtil.a.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import us.zoom.proguard.QuoteSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.QuoteStyle;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public class QuoteToolbarItem extends BaseToolbarItem {

  public QuoteToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    if (context == null) {
      return null;
    }
    return context.getString(R.string.zm_richtext_menu_quote_268214);
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_quote;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    // Built once, with the editor and icon view current at the first call. Later changes never
    // reach the cached style.
    if (style == null) {
      editor = getEditor();
      style = new QuoteStyle(context, editor, iconView);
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
    iterateSpans(QuoteSpan.class);
    boolean active = false;
    if (selStart > 0 && selStart == selEnd) {
      QuoteSpan[] spans = editor.getSpans(selStart - 1, selStart, QuoteSpan.class);
      active = spans != null && spans.length > 0;
    } else {
      // Any QuoteSpan in the range is enough, even a partial one. For selection 0..10, a span on
      // 8..12 makes it active.
      QuoteSpan[] spans = editor.getSpans(selStart, selEnd, QuoteSpan.class);
      active = spans != null && spans.length > 0;
    }
    ZMRichTextUtil.a(getStyle(), active);
  }
}
