/*
 * Lists the downloadable document categories from the documento/categorias endpoint and opens
 * DownloadableDocumentsActivity for the tapped category, passing its id. The request runs once
 * from onCreate, after setupListView. Its callback refills the final categories list in place and
 * reloads the view.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DownloadableDocumentCategoryDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.partials.RowSingleText;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Actividad que muestra el listado de categorias de documentos descargables
 */

public class DownloadableDocumentsCategoriesActivity extends MenuNotificationsParentActivity {

    /**
     * This key must match the one DownloadableDocumentsActivity reads with getLongExtra, which
     * falls back to -1 when the extra is missing.
     */
    public static final String EXTRA_DOCUMENT_CATEGORY_ID = "extraDocumentCategoryId";

    private ZSListView mListView;
    /**
     * Final and returned directly by the anonymous list's getData, so the callback updates it with
     * clear and addAll and never reassigns it.
     */
    private final List<Object> categories = new ArrayList<>();

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("categorias");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_documents_categories);

        setupListView();

        // Must follow setupListView, because the response callback calls mListView.
        requestCategories();
    }

    /////////////////////////////////////////////////////////////////////
    // Metodos de configuracion
    /////////////////////////////////////////////////////////////////////

    /**
     * Configura la lista
     */
    private void setupListView() {
        // Looked up after setContentView in onCreate, so the layout's wrapperList is in place when
        // the list captures it.
        RelativeLayout wrapper = (RelativeLayout) findViewById(R.id.wrapperList);
        mListView = new ZSListView(this) {
            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[] {R.layout._row_single_text};
            }

            @Override
            public List<Object> getData() {
                return categories;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapper;
            }

            @Override
            public void bindDataList(AQuery aq, Object o, int position, View convertView, ViewGroup parent) {
                RowSingleText category = (RowSingleText) convertView;
                DownloadableDocumentCategoryDto downloadableDocumentCategoryDto = (DownloadableDocumentCategoryDto) o;
                // The cast holds because categories is filled only by the request typed with
                // DownloadableDocumentCategoryDto.class.
                category.set(downloadableDocumentCategoryDto);
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                DownloadableDocumentCategoryDto categoryDto = (DownloadableDocumentCategoryDto) object;
                Bundle bundle = new Bundle();
                // Only the category id goes to the next screen, which then fetches that category's
                // documents with it.
                bundle.putLong(EXTRA_DOCUMENT_CATEGORY_ID, categoryDto.getIdCategory());
                openIntent(DownloadableDocumentsActivity.class, bundle);
            }

            @Override
            public void onRefresh(ZSListView listView) {
            }

            @Override
            public void loadNextPageList(Object o, int page) {

            }

        };
    }

    private void requestCategories() {
        showLoading();

        new EmptyDto().get("documento/categorias", DownloadableDocumentCategoryDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> objectsList, int i, String s, String s1, JSONObject jsonObject) {
                hideLoading();
                // Clearing first means a null or empty response shows no rows instead of an
                // earlier result. For example, three old categories followed by a null response
                // leave zero rows.
                categories.clear();
                if (objectsList != null) {
                    categories.addAll(objectsList);
                }
                mListView.setShowNoResultsCell(true);
                mListView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String s, int i, String s1) {
                hideLoading();
                // s1 is shown as the message, and categories keeps whatever it held before the
                // failure.
                showDialogMessage(s1);
            }
        });
    }
}
