/*
 * Lists video categories fetched from video/categorias in a ZSListView and opens VideoListActivity
 * for the tapped one. onCreate builds the list over the categories field, then requests the data
 * under a loading indicator. The response replaces the field's contents and reloads the list. The
 * selected category's id travels in the bundle under EXTRA_VIDEO_CATEGORY_ID, which
 * VideoListActivity reads as a long.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.VideoCategoryDto;
import com.zalribex.ismygym.partials.RowSingleText;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoCategoriesActivities extends MenuNotificationsParentActivity {

    public static final String EXTRA_VIDEO_CATEGORY_ID = "extraVideoCategoryId";

    private ZSListView mListView;
    /**
     * Final list the ZSListView reads through getData; it is cleared and refilled in place rather
     * than replaced.
     */
    private final List<Object> categories = new ArrayList<>();

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("categorias");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide the wrapperList view that setupListView uses as the list's
        // container.
        setContentView(R.layout.activity_download_documents_categories);

        setupListView();
        requestCategories();
    }

    private void setupListView(){
        RelativeLayout wrapper = findViewById(R.id.wrapperList);
        mListView = new ZSListView(this) {
            @Override
            public List<Object> getData() {
                return categories;
            }

            @Override
            public void loadNextPageList(Object lastObject, int page) {}

            @Override
            public void onRefresh(ZSListView zsListView) {}

            @Override
            public void onSelectedItem(Object object, View view, int globalPosition, long idx) {
                // Items are VideoCategoryDto because the request parses the response with that
                // class.
                VideoCategoryDto category = (VideoCategoryDto) object;

                Bundle bundle = new Bundle();
                bundle.putLong(EXTRA_VIDEO_CATEGORY_ID, category.getIdCategory());
                openIntent(VideoListActivity.class, bundle);
            }

            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[]{R.layout._row_single_text};
            }

            @Override
            public void bindDataList(AQuery aq, Object currentObject, int globalPosition, View vi, ViewGroup parent) {
                // The root view of _row_single_text must be a RowSingleText for this cast.
                RowSingleText retorno = (RowSingleText) vi;
                VideoCategoryDto category = (VideoCategoryDto) currentObject;
                retorno.set(category);
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapper;
            }
        };
    }

    private void requestCategories(){
        showLoading();

        EmptyDto dto = new EmptyDto();
        dto.get("video/categorias", VideoCategoryDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int responseCode, String s, String errorDescription, JSONObject responseCustomData) {
                hideLoading();

                // Clearing before addAll makes a repeated request replace the list rather than
                // append to it. A null list leaves it empty.
                categories.clear();

                if(list != null){
                    categories.addAll(list);
                }

                // The no-results cell is enabled only here, after the data has been filled, so an
                // empty response shows it.
                mListView.setShowNoResultsCell(true);
                mListView.reloadContenidos();

            }

            @Override
            public void remoteDtoServerError(String s, int errorCode, String errorDescription) {
                hideLoading();
                // On error, the list keeps its previous contents.
                showDialogMessage(errorDescription);
            }
        });

    }

}
