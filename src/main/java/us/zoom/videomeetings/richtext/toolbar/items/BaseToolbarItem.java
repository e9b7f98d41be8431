/*
 * Supplies the behaviour shared by the rich-text toolbar buttons. It keeps a host link that yields
 * the EditText being edited, builds the button's square ImageView once, and offers helpers that
 * look at spans in the editor's text. Subclasses supply the title and icon resource, which getView
 * reads when it first builds the view. The host must be set before getEditor returns anything but
 * null.
 */
package us.zoom.videomeetings.richtext.toolbar.items;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.zoom.proguard.QuoteSpan;
import us.zoom.proguard.ToolbarHost;
import us.zoom.proguard.ToolbarItem;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;
import us.zoom.videomeetings.richtext.styles.TextStyle;

public abstract class BaseToolbarItem implements ToolbarItem {
  protected TextStyle<?> style;
  protected ImageView iconView;
  protected Context context;
  private ToolbarHost host;
  /**
   * Passed with the context to ZMRichTextUtil.a, and the result is used as both the width and the
   * height of the icon's layout params.
   */
  private int iconSize = 40;

  @Override
  public void setHost(final ToolbarHost host) {
    this.host = host;
  }

  @Override
  public ToolbarHost getHost() {
    return host;
  }

  /**
   * Returns null while no host is set, so every caller has to check before reading the text.
   */
  public EditText getEditor() {
    if (host != null) {
      return host.getEditText();
    }
    return null;
  }

  @Override
  public View getView(final Context context) {
    // Without a context no view can be built, so whatever view already exists is returned, and
    // that may be null.
    if (context == null) {
      return iconView;
    }
    // The view is built only once. Later calls return the same ImageView and ignore the context
    // they are given.
    if (iconView == null) {
      ImageView view = new ImageView(context);
      int dp = ZMRichTextUtil.a(context, iconSize);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp, dp);
      view.setLayoutParams(layoutParams);
      view.setImageResource(getIconResId());
      view.bringToFront();
      view.setBackgroundResource(R.drawable.zm_v2_rich_text_menu_bg);
      view.setContentDescription(context.getString(R.string.zm_richtext_menu_not_pressed_268214, getTitle()));
      view.setTag(getTitle());

      iconView = view;
    }
    return iconView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {

  }

  @Override
  public TextStyle<?> getHighlightStyle() {
    return null;
  }

  /**
   * True when any QuoteSpan lies in start..end. A null text counts as no quote.
   */
  protected boolean hasQuoteSpan(final Editable text,final int start, final int end) {
    if (text == null) {
      return false;
    }
    QuoteSpan[] quoteSpans = text.getSpans(start, end, QuoteSpan.class);
    if (quoteSpans != null && quoteSpans.length > 0) {
      return true;
    }
    return false;
  }

  protected <T> void iterateSpans(final Class<T> type) {
    EditText edit = getEditor();
    if (edit == null) {
      return;
    }
    Editable editor = edit.getEditableText();
    int selStart = 0;
    int selEnd = editor.length();
    T[] spans = editor.getSpans(selStart, selEnd, type);
    for (T span : spans) {
      int start = editor.getSpanStart(span);
      int end = editor.getSpanEnd(span);
    }
  }

  public abstract CharSequence getTitle();

  public abstract int getIconResId();

}
