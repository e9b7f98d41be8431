/*
 * Lists the videos of one category and opens the chosen video in either a YouTube player or a
 * WebLinkActivity. The category id comes from the launching intent and goes into the video/list
 * request. The parsed VideoDto items replace mData and the list reloads. Tapping a video marked
 * for web access first shows a dialog to open it in the app, share its link or cancel, while other
 * videos open directly. WebLinkActivity is started for a result, and onActivityResult reports its
 * finish or failure code in an info dialog.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.CustomDialog;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.VideoDto;
import com.zalribex.ismygym.partials.RowSingleText;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListActivity extends MenuNotificationsParentActivity {

    // request code used when opening a video in WebLinkActivity
    private static final int REQUEST_CODE_WEB_VIDEO = 444;

    private ZSListView mListView;
    /**
     * Typed list of videos that getData exposes to the list view as List<Object>.
     */
    private List<VideoDto> mData = new ArrayList<>();

    /**
     * Category id read from the intent; it is -1 when the extra is absent.
     */
    private long categoryId = -1;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("videos");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_list);

        categoryId = getIntent().getLongExtra(VideoCategoriesActivities.EXTRA_VIDEO_CATEGORY_ID, -1);

        setupListView();
        requestVideos();
    }

    private void setupListView() {
        RelativeLayout wrapper = findViewById(R.id.wrapperList);
        mListView = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                // The double cast is unchecked; it holds because mData is only filled with
                // VideoDto items.
                return (List<Object>) (List<?>) mData;
            }

            @Override
            public void loadNextPageList(Object lastObject, int page) {
            }

            @Override
            public void onRefresh(ZSListView zsListView) {
            }

            @Override
            public void onSelectedItem(Object object, View view, int globalPosition, long idx) {
                VideoDto video = (VideoDto) object;

                openVideo(video);
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_single_text};
            }

            @Override
            public void bindDataList(AQuery aq, Object currentObject, int globalPosition, View vi, ViewGroup parent) {
                RowSingleText retorno = (RowSingleText) vi;
                VideoDto video = (VideoDto) currentObject;
                retorno.set(video);
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapper;
            }
        };
    }

    private void requestVideos() {
        showLoading();

        EmptyDto dto = new EmptyDto();
        // With categoryId 12 the path is video/list?id=12; without the extra it becomes
        // video/list?id=-1.
        dto.get(String.format("video/list?id=%d", categoryId), VideoDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseCode, String s, String errorDescription, JSONObject responseCustomData) {
                hideLoading();

                // Cleared before refilling so a new response replaces the old items. Each element
                // is cast to VideoDto, so the request must keep passing VideoDto.class.
                mData.clear();

                if (list != null) {
                    for (Object o : list) {
                        VideoDto video = (VideoDto) o;
                        mData.add(video);
                    }
                }

                // The no-results cell is enabled once data has arrived, so an empty category shows
                // it.
                mListView.setShowNoResultsCell(true);
                mListView.reloadContenidos();

            }

            @Override
            public void remoteDtoServerError(String s, int errorCode, String errorDescription) {
                hideLoading();
                showDialogMessage(errorDescription);
            }
        });
    }

    private void openVideo(VideoDto video){
        if(video.isWebAccess()){

            CustomDialog dialog = new CustomDialog(this);
            dialog.show();
            dialog.hasAdditionalButtons(true);
            dialog.setDialogTitle(AppUtils.getString("acceso_video"));
            dialog.setDialogMessage(AppUtils.getString("acceso_video_mensaje"));
            dialog.addButton(AppUtils.getString("abrir_en_aplicacion"), v -> openVideoActivity(video));
            dialog.addButton(AppUtils.getString("enviar_enlace_acceso_video"), v -> {
                // The localized text is a format string whose placeholder receives the video's
                // share link.
                String message = String.format(AppUtils.getString("enviar_enlace_acceso_video_mensaje"), video.getVideoLinkShare());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                // A chooser lets the user pick the app that receives the plain-text message.
                startActivity(
                        Intent.createChooser(
                                shareIntent,
                                AppUtils.getString("label_comparte")
                        )
                );
            });
            // A null listener adds a button with no action of its own.
            dialog.addButton(AppUtils.getString("cancelar"), null);

        }else {
            openVideoActivity(video);
        }
    }

    private void openVideoActivity(VideoDto video){
        // YouTube playback needs a non-empty id. A YouTube video without one falls through to the
        // link check below.
        if(video.isYoutubeVideo() && video.getIdYoutube() != null && !video.getIdYoutube().equals("")){
            Bundle bundle = new Bundle();
            bundle.putString("streamingVideoId", video.getIdYoutube());

            openIntent(YoutubePlayerActivity.class, bundle);

        }else if (video.getVideoLink() != null && !video.getVideoLink().equals("") ){
            Bundle bundle = new Bundle();
            bundle.putString("extraWebLink", video.getVideoLink());
            // Web playback opens in landscape and fullscreen, titled with the video's title.
            bundle.putBoolean("extraForceLandscape", true);
            bundle.putBoolean("extraFullscreen", true);
            bundle.putString("extraWebTitle", video.getTitle());

            // Started for a result under REQUEST_CODE_WEB_VIDEO so onActivityResult can tell how
            // playback ended.
            openIntent(WebLinkActivity.class, REQUEST_CODE_WEB_VIDEO, bundle);
        }else{
            // With neither a usable YouTube id nor a link, nothing opens and an error dialog is
            // shown.
            showDismissableInfoDialog(AppUtils.getString("error_video"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_CODE_WEB_VIDEO with one of WebLinkActivity's two finish codes
        // show a dialog; any other result shows nothing.
        if(requestCode == REQUEST_CODE_WEB_VIDEO && resultCode == WebLinkActivity.RESULT_CODE_FINISH_OK){
            showDismissableInfoDialog(AppUtils.getString("fin_video"));
        }else if(requestCode == REQUEST_CODE_WEB_VIDEO && resultCode == WebLinkActivity.RESULT_CODE_FINISH_KO){
            showDismissableInfoDialog(AppUtils.getString("error_video"));
        }
    }
}
