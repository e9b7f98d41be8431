package com.zalribex.ismygym.activities

import android.media.MediaPlayer
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

import com.zalribex.ismygym.enums.WebViewCommand
import com.zalribex.ismygym.interfaces.IMGWebViewListener

/**
 * Implements IMGWebViewListener with empty callbacks. It allows following links and returns false
 * for every command. Because it is open, subclasses override only the callbacks they need, and
 * onVideoPrepared is an extra hook for when the media player is ready.
 */
internal open class ExerciseDetailVideoWebViewListener : IMGWebViewListener {
    open fun onVideoPrepared(mediaPlayer: MediaPlayer) {}
    override fun hideLoading() {}
    override fun isAllowedFollowingLinks(): Boolean = true
    override fun onAlertConfirm(url: String, msg: String) {}
    override fun onDialogConfirm(url: String, msg: String) {}
    override fun onDialogCancel(url: String, msg: String) {}
    override fun onCommandRecevied(
        command: WebViewCommand,
        params: Map<String, String>
    ): Boolean = false
    override fun onPageStarted(url: String) {}
    override fun onPageFinished(url: String) {}
    override fun onReceivedError(request: WebResourceRequest, error: WebResourceError) {}
    override fun onReceivedHttpError(request: WebResourceRequest, error: WebResourceResponse) {}
    override fun showLoading() {}
    override fun showRetry() {}
}
