/*
 * Parses the ActivityDto passed as JSON in EXTRA_ACTIVITY_STRING and fills the binding from it; an
 * empty extra or a null parse result shows the standard error dialog and stops there. setupInfo
 * sets the title, description and image, then loads the redirect-free video link in an inline web
 * view with JavaScript on. Any main-frame load error, HTTP error or SSL error hides the whole
 * video block through hideVideo. The expand button opens WebLinkActivity full screen in landscape
 * with getVideoUrl, not the inline link.
 */
package com.zalribex.ismygym.activities;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.zalribex.ismygym.databinding.ActivityActivityDetailBinding;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;

/**
 * Detail of an activity passed as JSON in extraActivityString: image, name, long description and
 * its video (inline web view, full screen on the expand button).
 */
public class ActivityDetailActivity extends MenuNotificationsParentActivity {

    private ActivityActivityDetailBinding binding;
    private ActivityDto activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String activityString = getIntent().getStringExtra(Constants.EXTRA_ACTIVITY_STRING);
        // An empty extra skips parsing; a null result from fromJson is handled the same way.
        activity = TextUtils.isEmpty(activityString) ? null : ActivityDto.fromJson(activityString, ActivityDto.class);
        if (activity == null) {
            showStandardFinishingErrorDialog();
            return;
        }
        setupInfo();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("actividades");
    }

    private void setupInfo() {
        binding.textNombreActividad.setText(activity.getTitle());
        // Falls back to the short description when the long one is empty; when both are empty, the
        // text view is hidden.
        String description = !TextUtils.isEmpty(activity.getLongDescription()) ? activity.getLongDescription() : activity.getShortDescription();
        binding.textDescripcionActividad.setText(description);
        binding.textDescripcionActividad.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);

        // Without an image URL the image view is hidden rather than left as an empty frame.
        if (!TextUtils.isEmpty(activity.getImageUrl())) {
            Glide.with(this).load(activity.getImageUrl()).into(binding.imageDetalleActividad);
        } else {
            binding.imageDetalleActividad.setVisibility(View.GONE);
        }

        binding.labelVideo.setText(AppUtils.getString("video"));
        String videoLink = activity.getVideoUrlNoRedirect();
        // Without a link, the label, web view and button are hidden and no client or click
        // listener is set.
        if (TextUtils.isEmpty(videoLink)) {
            hideVideo();
            return;
        }
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the page itself hide the video; a failing subresource, such as
                // one image, does not.
                if (request.isForMainFrame()) {
                    hideVideo();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    hideVideo();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on an SSL error, and the video block is
                // hidden.
                super.onReceivedSslError(view, handler, error);
                hideVideo();
            }
        });
        binding.webview.loadUrl(videoLink);
        binding.btnExpandWebview.setOnClickListener(v -> openVideo());
    }

    /**
     * Hides the label, web view and button together so no part of the video block stays visible.
     */
    private void hideVideo() {
        binding.labelVideo.setVisibility(View.GONE);
        binding.webview.setVisibility(View.GONE);
        binding.btnExpandWebview.setVisibility(View.GONE);
    }

    private void openVideo() {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.EXTRA_WEB_LINK, activity.getVideoUrl());
        bundle.putBoolean(Constants.EXTRA_FORCE_LANDSCAPE, true);
        bundle.putBoolean(Constants.EXTRA_FULLSCREEN, true);
        bundle.putString(Constants.EXTRA_WEB_TITLE, activity.getTitle());
        openIntent(WebLinkActivity.class, Constants.REQUEST_CODE_VIEW_VIDEO, bundle);
    }
}
