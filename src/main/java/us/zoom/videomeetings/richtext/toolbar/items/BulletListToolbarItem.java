/*
 * Marks the bullet-list button active when a BulletSpan lies in the selection, or on the character
 * before the caret. It hands that flag and the cached BulletListStyle to ZMRichTextUtil.a.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import us.zoom.proguard.BulletSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.BulletListStyle;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public class BulletListToolbarItem extends BaseToolbarItem {

  public BulletListToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    if (context == null) {
      return null;
    }
    return context.getString(R.string.zm_richtext_menu_bullet_268214);
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_listbullet;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    // Built once, with the editor and icon view current at the first call. Later changes to either
    // never reach the cached style.
    if (style == null) {
      editor = getEditor();
      style = new BulletListStyle(context, editor, iconView);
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
    iterateSpans(BulletSpan.class);
    boolean active = false;
    if (selStart > 0 && selStart == selEnd) {
      BulletSpan[] spans = editor.getSpans(selStart - 1, selStart, BulletSpan.class);
      active = spans != null && spans.length > 0;
    } else {
      // Any BulletSpan found in the range is enough, with no check that it covers the whole
      // selection. For selection 0..10, a span on 8..12 makes it active.
      BulletSpan[] spans = editor.getSpans(selStart, selEnd, BulletSpan.class);
      active = spans != null && spans.length > 0;
    }
    ZMRichTextUtil.a(getStyle(), active);
  }
}
