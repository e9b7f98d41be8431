/*
 * Each item is bound to a host through setHost and builds its view from a context. It exposes a
 * style and a highlight style, and receives the editor's selection changes and activity results.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import us.zoom.videomeetings.richtext.styles.TextStyle;

/**
 * One button of the rich-text toolbar: its view, the style it applies, and its state following
 * the editor's selection.
 */
public interface ToolbarItem {
    void setHost(ToolbarHost host);

    ToolbarHost getHost();

    View getView(Context context);

    TextStyle<?> getStyle();

    TextStyle<?> getHighlightStyle();

    void onSelectionChanged(int selStart, int selEnd);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
