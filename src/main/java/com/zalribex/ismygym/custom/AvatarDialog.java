/*
 * Builds an enlarged-image dialog in code. The constructor lays out the image and a hidden name
 * line, setAvatarUrl loads through Glide with the current transformation and optional rounded
 * corners, and setUserName shows or hides the caption. The shape setters only affect loads started
 * after them.
 */
package com.zalribex.ismygym.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalribex.ismygym.R;

/**
 * Dialog showing an image (an avatar or a photo) enlarged, with an optional name under it. A tap
 * anywhere closes it. The setters may be called before or after show.
 */
public class AvatarDialog extends Dialog {

    private final ImageView mImageView;
    private final TextView mTextName;

    /**
     * Defaults to a crop that fills the view; GroupImageDialog swaps it for a whole-image fit.
     */
    private BitmapTransformation mTransformation = new CenterCrop();
    /**
     * Zero, the default, means square corners; only a positive value adds RoundedCorners.
     */
    private int mCornerRadius;

    public AvatarDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The same padding is used around the content and between the image and the name.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dimen15);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        mImageView = new ImageView(context);
        // Lets the image view shrink to the image's aspect ratio instead of keeping empty space at
        // full width.
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        content.addView(mImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTextName = new TextView(context);
        mTextName.setGravity(Gravity.CENTER);
        mTextName.setPadding(0, padding, 0, 0);
        mTextName.setVisibility(View.GONE);
        content.addView(mTextName, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Taps on the padding and on the image both dismiss, and a touch outside the window
        // cancels through setCanceledOnTouchOutside.
        content.setOnClickListener(v -> dismiss());
        mImageView.setOnClickListener(v -> dismiss());

        setContentView(content);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Loads the image; the transformation and corner radius set before this call are applied.
     */
    public void setAvatarUrl(String url) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.person_placeholder);
        if (mCornerRadius > 0) {
            // RoundedCorners runs after the crop or fit, so the corners are cut from the final
            // bitmap.
            options = options.transform(mTransformation, new RoundedCorners(mCornerRadius));
        } else {
            options = options.transform(mTransformation);
        }
        Glide.with(getContext()).load(url).apply(options).into(mImageView);
    }

    /**
     * An empty name hides the name line.
     */
    public void setUserName(String name) {
        mTextName.setText(name);
        mTextName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
    }

    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
    }

    public void setTransformation(BitmapTransformation transformation) {
        mTransformation = transformation;
    }
}
