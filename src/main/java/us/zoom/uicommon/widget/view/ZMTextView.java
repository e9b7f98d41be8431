/*
 * A text view with a link-tap listener, and the movement method that feeds it. The listener is
 * read only by ClickLinkMovementMethod, so it takes effect only when that method is set as the
 * view's movement method. On finger up, the method finds the link under the touch and hands its
 * URL to the listener instead of letting the link open.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/** A text whose tapped links go to its listener instead of opening on their own. */
public class ZMTextView extends AppCompatTextView {
    public interface OnClickLinkListener {
        void onClickLink(String url);
    }

    private OnClickLinkListener onClickLinkListener;

    public ZMTextView(Context context) {
        super(context);
    }

    public ZMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickLinkListener(OnClickLinkListener listener) {
        onClickLinkListener = listener;
    }

    /** Hands a tapped link of a ZMTextView with a listener to it; other links open as usual. */
    public static class ClickLinkMovementMethod extends LinkMovementMethod {
        private static ClickLinkMovementMethod instance;

        public static ClickLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new ClickLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && widget instanceof ZMTextView
                    && ((ZMTextView) widget).onClickLinkListener != null && widget.getLayout() != null) {
                // Converts the touch point to layout coordinates: padding is subtracted and scroll
                // added, since the layout starts inside the padding and may be scrolled.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = widget.getLayout().getLineForVertical(y);
                int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                // Returning true consumes the up event, so LinkMovementMethod never clicks the
                // span and the link doesn't open on its own; with several links, the first one
                // found wins.
                if (links.length > 0) {
                    ((ZMTextView) widget).onClickLinkListener.onClickLink(links[0].getURL());
                    return true;
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
