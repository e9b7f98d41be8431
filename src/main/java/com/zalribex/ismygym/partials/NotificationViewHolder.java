/*
 * Shows one notification in a RecyclerView row, styled as read or unread, with an arrow when the
 * notification leads somewhere. The row's root view is the click target. Taps pass the last bound
 * notification to an optional NotificationClickListener.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.interfaces.NotificationClickListener;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context context;
    /**
     * Replaced on each bind and read by onClick.
     */
    private NotificationDto notification;
    private NotificationClickListener clickListener;

    private LinearLayout rootView;
    private ImageView unreadDot;
    private TextView notificationText;
    private ImageView imageViewRightArrow;

    public NotificationViewHolder(View v, Context context, NotificationClickListener clickListener) {
        super(v);
        this.context = context;
        this.clickListener = clickListener;

        rootView = v.findViewById(R.id.notificationRootView);
        unreadDot = v.findViewById(R.id.notificationDot);
        notificationText = v.findViewById(R.id.notificationText);
        imageViewRightArrow = v.findViewById(R.id.imageViewRightArrow);

        rootView.setOnClickListener(this);
    }

    public void bind(NotificationDto notification) {
        this.notification = notification;

        notificationText.setText(notification.getMessage());

        // Read notifications get a hidden dot, half-transparent white text and the regular font.
        // Unread ones get the dot, plain white text and the medium font. Both branches set all
        // three, so recycled rows don't keep stale styling.
        if (this.notification.isRead()) {
            // INVISIBLE rather than GONE keeps the dot's space, so the text stays in the same
            // position across rows.
            unreadDot.setVisibility(View.INVISIBLE);
            notificationText.setTextColor(ContextCompat.getColor(context, R.color.white_transparent_50));
            CalligraphyUtils.applyFontToTextView(context, notificationText, "fonts/FiraSansRegular.otf");
        } else {
            unreadDot.setVisibility(View.VISIBLE);
            notificationText.setTextColor(ContextCompat.getColor(context, R.color.white));
            CalligraphyUtils.applyFontToTextView(context, notificationText, "fonts/FiraSansMedium.otf");
        }

        // Only a personalized notification without extra info hides the arrow; every other
        // combination shows it.
        if (this.notification.isPersonalized() && !this.notification.hasExtrasInfo()) {
            imageViewRightArrow.setVisibility(View.INVISIBLE);
        } else {
            imageViewRightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Matched by id; the listener is attached only to the root view.
        if (v.getId() == R.id.notificationRootView) {
            if (clickListener != null) {
                clickListener.onNotificationClicked(notification);
            }
        }
    }
}
