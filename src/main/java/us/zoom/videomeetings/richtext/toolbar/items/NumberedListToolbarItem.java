/*
 * Marks the numbered-list button active when a NumberedSpan lies in the selection, or on the
 * character before the caret. It hands that flag and the cached NumberedListStyle to
 * ZMRichTextUtil.a.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import us.zoom.proguard.NumberedSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.NumberedListStyle;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public class NumberedListToolbarItem extends BaseToolbarItem {

  public NumberedListToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    if (context == null) {
      return null;
    }
    return context.getString(R.string.zm_richtext_menu_number_268214);
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_listnumber;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    // Built once, with the editor and icon view current at the first call. The cached instance
    // never sees later changes.
    if (style == null) {
      editor = getEditor();
      style = new NumberedListStyle(context, editor, iconView);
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
    iterateSpans(NumberedSpan.class);
    boolean active = false;
    if (selStart > 0 && selStart == selEnd) {
      NumberedSpan[] spans = editor.getSpans(selStart - 1, selStart, NumberedSpan.class);
      active = spans != null && spans.length > 0;
    } else {
      // Any NumberedSpan in the range is enough; full coverage is not required. For selection
      // 0..10, a span on 8..12 makes it active.
      NumberedSpan[] spans = editor.getSpans(selStart, selEnd, NumberedSpan.class);
      active = spans != null && spans.length > 0;
    }
    ZMRichTextUtil.a(getStyle(), active);
  }
}
