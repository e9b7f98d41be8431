/*
 * Drives the colour button. A click opens a ColorPickerPopup under the editor, and the chosen
 * colour comes back through onColorChanged. That method routes it either to a text-colour style or
 * to a separate highlight style. Both styles are created lazily from the host's editor and the
 * button's view, then kept.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import us.zoom.proguard.ColorChangeListener;
import us.zoom.proguard.TypedSpan;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.popup.ColorPickerPopup;
import us.zoom.videomeetings.richtext.styles.HighlightColorStyle;
import us.zoom.videomeetings.richtext.styles.TextColorStyle;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public class ColorToolbarItem extends BaseToolbarItem implements ColorChangeListener {

  /**
   * Created on the first click and reused afterwards, with this item as its listener.
   */
  private ColorPickerPopup colorPopup;
  /**
   * Highlight style, kept apart from the inherited text-colour style field and built by
   * getHighlightStyle.
   */
  protected TextStyle<?> colorStyle;

  public ColorToolbarItem(Context context) {
    this.context = context;
  }

  @Override
  public CharSequence getTitle() {
    return null;
  }

  @Override
  public int getIconResId() {
    return R.drawable.zm_tool_item_color;
  }

  @Override
  public TextStyle<?> getStyle() {
    EditText editor;
    if (style == null) {
      editor = getEditor();
      style = new TextColorStyle(context, editor, iconView);
    }
    return style;
  }

  @Override
  public View getView(final Context context) {
    // The listener is attached on every call. Since the base returns the same ImageView each time,
    // each attach replaces the previous one.
    View iconView = super.getView(context);
    if (iconView != null) {
      iconView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
          showColorPopup();
        }

      });
    }
    return iconView;
  }

  private void showColorPopup() {
    if (colorPopup == null) {
      colorPopup = new ColorPickerPopup(context, this);
    }
    // The popup's vertical offset comes from ZMRichTextUtil.a given the context and -5.
    int yoff = ZMRichTextUtil.a(context, -5);
    colorPopup.showAsDropDown(getEditor(), 0, yoff);
  }

  @Override
  public void onColorChanged(int color, boolean isTextColor) {
    // The flag picks the target: true goes to the text-colour style from getStyle, false to the
    // highlight style. getHighlightStyle creates that style on demand, so it is never null here.
    if (isTextColor) {
      ((TextColorStyle) getStyle()).a(color, true);
    } else {
      HighlightColorStyle style = (HighlightColorStyle) getHighlightStyle();
      if (style != null) {
        style.a(color, false);
      }
    }
  }

  @Override
  public void onSelectionChanged(int selStart, int selEnd) {
    EditText edit = getEditor();
    if (edit == null) {
      return;
    }
    // Nothing happens until getStyle has created the text-colour style.
    if (style == null) {
      return;
    }
    Editable editor = edit.getEditableText();
    TypedSpan[] spans;
    int type = -1;

    if (selStart > 0 && selStart == selEnd) {
      spans = editor.getSpans(selStart - 1, selStart, TypedSpan.class);
      if (spans.length > 0) {
        int index = spans.length - 1;
        int spanType = spans[index].b();

      }
    } else {
      spans = editor.getSpans(selStart, selEnd, TypedSpan.class);
      for (int i = 0; i < spans.length; i++) {
        int spanType = spans[i].b();
        if (type == -1) {
          type = spanType;
        } else if (type != spanType) {
          // Do nothing
          return;
        }
      }
    }
  }

  @Override
  public TextStyle<?> getHighlightStyle() {
    EditText editor;
    if (colorStyle == null) {
      editor = getEditor();
      colorStyle = new HighlightColorStyle(context, editor, iconView);
    }
    return colorStyle;
  }

}
