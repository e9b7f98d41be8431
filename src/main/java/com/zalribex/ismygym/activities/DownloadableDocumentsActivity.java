/*
 * Lists the downloadable documents of one category, whose id arrives in the
 * extraDocumentCategoryId intent extra, and opens or downloads the one tapped. The request runs
 * once from onCreate, after setupListView has built the list, so nothing is fetched again when the
 * screen resumes. A non-empty response replaces mData and reloads the list. PDFs open in
 * ReadPDFActivity; other types go through a confirm dialog that stores the document and requests
 * write permission, which leads to download().
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DownloadableDocumentDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.enums.DocumentType;
import com.zalribex.ismygym.partials.RowDownloadableDocument;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Actividad que muestra el listado de documentos descargables de una categoria
 */

public class DownloadableDocumentsActivity extends MenuNotificationsParentActivity {

    private ZSListView mListView;
    private List<DownloadableDocumentDto> mData;
    /**
     * -1 is both the starting value and the default when the extra is absent, and it is sent
     * unchanged in the request URL.
     */
    private long categoryId = -1;
    private DownloadableDocumentDto documentToDownload;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("documentos");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_documents);

        // Intent extras
        categoryId = getIntent().getLongExtra("extraDocumentCategoryId", -1);

        setupListView();

        // Must follow setupListView, because the response callback calls mListView.
        requestDocuments();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /////////////////////////////////////////////////////////////////////
    // Metodos de configuracion
    /////////////////////////////////////////////////////////////////////

    /**
     * Configura la lista
     */
    private void setupListView() {
        mData = new ArrayList<>();

        // Looked up once after setContentView and captured by the anonymous list, so the layout
        // must already be set when setupListView runs.
        RelativeLayout wrapper = (RelativeLayout) findViewById(R.id.wrapperList);
        mListView = new ZSListView(this) {
            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[] {R.layout._row_downloadable_document};
            }

            @Override
            public List<Object> getData() {
                // The double cast through List<?> hands the typed list out as List<Object>. It is
                // the same list object, read from the field on each call.
                return (List<Object>) (List<?>) mData;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return wrapper;
            }

            @Override
            public void bindDataList(AQuery aq, Object o, int position, View convertView, ViewGroup parent) {
                RowDownloadableDocument mRow = (RowDownloadableDocument) convertView;
                DownloadableDocumentDto document = (DownloadableDocumentDto) o;
                mRow.set(document);
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                final DownloadableDocumentDto document = (DownloadableDocumentDto) object;

                // This screen has no signing branch; only the document type decides between
                // viewing and downloading.
                if (document.getDocumentType() == DocumentType.PDF) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_FILE_URL", document.getDocumentUrl());
                    bundle.putString("EXTRA_FILE_NAME", document.getFileName());
                    openIntent(ReadPDFActivity.class, bundle);
                } else {
                    // Confirming stores the tapped document and then requests write permission,
                    // naming the public download() method. Cancelling leaves documentToDownload
                    // unchanged.
                    showDialogConfirm(AppUtils.getString("descargar_documento"), String.format(AppUtils.getString("desea_descargar_documento"), document.getName()), AppUtils.getString("si"), AppUtils.getString("no"), (dialog, which) -> {
                        documentToDownload = document;
                        handleWritePermissions(String.format(AppUtils.getString("explicacion_almacenamiento"), getString(R.string.app_name)), "download");
                    }, null);
                }
            }

            @Override
            public void onRefresh(ZSListView listView) {
            }

            @Override
            public void loadNextPageList(Object o, int page) {

            }

        };
    }

    private void requestDocuments() {
        showLoading();

        // %d formats the long id. For example, categoryId 42 gives documento/list?id=42, and a
        // missing extra gives documento/list?id=-1.
        new EmptyDto().get(String.format("documento/list?id=%d", categoryId), DownloadableDocumentDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> objectsList, int i, String s, String s1, JSONObject jsonObject) {
                hideLoading();
                // Only a non-empty response replaces mData. A null or empty one keeps the current
                // list, which here is still the empty list created in setupListView because the
                // request runs once.
                if (objectsList != null && objectsList.size() > 0) {
                    mData = (List<DownloadableDocumentDto>)(List<?>) objectsList;
                }
                mListView.setShowNoResultsCell(true);
                mListView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String s, int i, String s1) {
                hideLoading();
                // s1, the third error argument, is the text shown.
                showDialogMessage(s1);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Permisos para escribir
    ////////////////////////////////////////////////////////////////////////////////

    public void download() {
        // Called once write permission is granted. It downloads using the URL and file name of the
        // document the confirm dialog stored.
        super.downloadDocument(documentToDownload.getDocumentUrl(), documentToDownload.getFileName());
    }
}
