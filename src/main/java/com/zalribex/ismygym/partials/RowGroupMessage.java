/*
 * Row view for one message in a group conversation, showing the author's nick, avatar and date,
 * the text and an optional photo. set stores the listener, hides the text or photo when empty, and
 * starts Glide loads for the avatar and the photo. Each image view is tagged with the URL it
 * should show. The load listeners compare that tag with the loaded URL before they apply a result.
 * Clicks on the author block or the photo go to the listener from the latest set call.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.GroupMessageDto;
import com.zalribex.ismygym.interfaces.GroupDetailListener;
import com.zalribex.ismygym.utils.AppUtils;

public class RowGroupMessage extends LinearLayout {

    private AQuery aq;
    private GroupDetailListener groupListener;
    private ImageView imagePhoto;
    private ImageView imageAuthor;

    public RowGroupMessage(Context context) {
        super(context);
        init();
    }

    public RowGroupMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowGroupMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructor's init has already created aq. Both image views must be found here
        // before set runs, since set uses the fields directly.
        imagePhoto = aq.id(R.id.imagePhoto).getImageView();
        imageAuthor = aq.id(R.id.imageAuthor).getImageView();

        imagePhoto.setClipToOutline(true);
    }

    private void init() {
        aq = new AQuery(this);
    }

    public void set(final GroupMessageDto message, GroupDetailListener listener) {
        // The click lambdas reach the listener through this field, so they always use the one from
        // the newest binding. A null listener makes taps do nothing.
        groupListener = listener;
        final String textMessage = message.getMessage();
        String userImage = message.getUserImage();
        String photo = message.getImageMiniURL();

        aq.id(R.id.containerAuthor).clicked(view -> {
            onAuthorClicked(message);
        });

        aq.id(R.id.imagePhoto).clicked(view -> {
            onPhotoClicked((ImageView) view, message);
        });

        aq.id(R.id.labelAuthor).text(message.getNick());
        aq.id(R.id.labelDate).text(AppUtils.getSpanishDateTimeFormatter().format(message.getDate()));
        aq.id(R.id.labelMessage).text(textMessage);

        // Null or empty text hides the message label. A null or empty photo URL hides the photo,
        // and no photo load is started below.
        aq.id(R.id.labelMessage).getView().setVisibility(TextUtils.isEmpty(textMessage) ? View.GONE : View.VISIBLE);
        aq.id(R.id.imagePhoto).getView().setVisibility(TextUtils.isEmpty(photo) ? View.GONE : View.VISIBLE);

        // The tag lets the listeners ignore results that arrive for a recycled row
        imageAuthor.setTag(userImage);

        Glide.with(this).load(userImage).placeholder(R.drawable.person_placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's own handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning true tells Glide the result is handled, so Glide does not set
                        // the drawable itself. The avatar is applied only if the view's tag still
                        // equals the loaded URL. If the row was rebound to another author before
                        // the load finished, the view is cleared instead.
                        String modelUrl = (String) model;
                        DrawableImageViewTarget drawableTarget = (DrawableImageViewTarget) target;
                        ImageView v = drawableTarget.getView();
                        if (resource != null && v.getTag() instanceof String && modelUrl.equals(v.getTag())) {
                            v.setImageDrawable(resource);

                        } else {
                            v.setImageDrawable(null);
                        }
                        return true;
                    }
                }).into(imageAuthor);

        // The tag is set even when photo is empty, so a late result for an earlier URL fails the
        // check in onResourceReady.
        imagePhoto.setTag(photo);
        if (!TextUtils.isEmpty(photo)) {

            Glide.with(getContext()).load(photo)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            DrawableImageViewTarget drawableTarget = (DrawableImageViewTarget) target;
                            // A failed photo load clears and hides the view. Returning true stops
                            // Glide from applying anything else.
                            drawableTarget.setDrawable(null);
                            drawableTarget.getView().setVisibility(GONE);
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            DrawableImageViewTarget drawableTarget = (DrawableImageViewTarget) target;
                            ImageView v = drawableTarget.getView();
                            String modelUrl = (String) model;
                            // Example: the tag is "b" but the result is for "a", so the view is
                            // cleared and hidden rather than shown.
                            if (resource != null && v.getTag() instanceof String && modelUrl.equals(v.getTag())) {
                                v.setVisibility(VISIBLE);
                                v.setImageDrawable(resource);
                            } else {
                                v.setImageDrawable(null);
                                v.setVisibility(GONE);
                            }

                            return true;
                        }
                    }).into(imagePhoto);
        }
    }

    private void onAuthorClicked(GroupMessageDto message) {
        if (groupListener != null) {
            groupListener.onAuthorClicked(message);
        }
    }

    private void onPhotoClicked(ImageView imagePhoto, GroupMessageDto message) {
        if (groupListener != null) {
            groupListener.onPhotoClicked(imagePhoto, message);
        }
    }
}
