/*
 * Shows the member's documents, fetched from the socio/documentos endpoint, in a ZSListView and
 * routes a tapped row by its type. onResume sends the request each time the screen becomes
 * visible, and the response callback swaps mData and asks the list to reload. A row that needs
 * signing opens ReadSignablePDFActivity and a PDF opens ReadPDFActivity. Any other type asks for
 * confirmation, stores the document in documentToDownload and starts the write-permission flow
 * that leads to download().
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.DocumentDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.enums.DocumentType;
import com.zalribex.ismygym.partials.RowDocument;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Actividad que muestra el listado de documentos a firmar
 */

public class DocumentsListActivity extends MenuNotificationsParentActivity {


    private ZSListView mListView;
    private List<Object> mData;
    /**
     * Set only inside the download confirmation callback and read by download(), so it stays null
     * until the user confirms a download.
     */
    private DocumentDto documentToDownload;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("documentos_firma");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_list);

        // The list must exist before onResume runs, because the response callback of
        // requestDocuments calls mListView.
        setupListView();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate repeats the request on every return to this
        // screen, for example after ReadSignablePDFActivity or ReadPDFActivity closes.
        requestDocuments();
    }

    /////////////////////////////////////////////////////////////////////
    // Metodos de configuracion
    /////////////////////////////////////////////////////////////////////

    /**
     * Configura la lista
     */
    private void setupListView() {
        mData = new ArrayList<>();

        mListView = new ZSListView(this) {
            @Override
            public int[] getListViewItemLayoutIds() {
                return new int[] {R.layout._row_document};
            }

            @Override
            public List<Object> getData() {
                // Returns the field rather than a captured list, so the list reassigned in the
                // response callback is the one the view sees after reloadContenidos.
                return mData;
            }

            @Override
            public RelativeLayout getRelativeLayoutWrapper() {
                return (RelativeLayout) DocumentsListActivity.this.findViewById(R.id.wrapperList);
            }

            @Override
            public void bindDataList(AQuery aq, Object o, int position, View convertView, ViewGroup parent) {
                // Both casts rely on the single row layout inflating a RowDocument and on mData
                // being filled only by the request typed with DocumentDto.class.
                RowDocument mRow = (RowDocument) convertView;
                DocumentDto document = (DocumentDto) o;
                mRow.setup(document);
            }

            @Override
            public void onSelectedItem(Object object, View view, int position, long id) {
                final DocumentDto document = (DocumentDto) object;
                // Signing is checked before type, so a document that needs a signature goes to the
                // signing screen even if it is a PDF. That screen gets the whole DTO under
                // extraDocumentDto, while the plain viewer gets only the URL and file name.
                if (document.isSignRequired()) {
                    Bundle bundle = new Bundle();
                    putRemoteDtoToExtras(bundle, "extraDocumentDto", document);
                    openIntent(ReadSignablePDFActivity.class,  bundle);
                } else {
                    if (document.getDocumentType() == DocumentType.PDF) {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_FILE_URL", document.getDocumentUrl());
                        bundle.putString("EXTRA_FILE_NAME", document.getFileName());
                        openIntent(ReadPDFActivity.class, bundle);
                    } else {

                        // The format string takes the document name as its only argument. Only the
                        // yes button has a listener, and that listener runs the download path.
                        showDialogConfirm(AppUtils.getString("descargar_documento"), String.format(AppUtils.getString("desea_descargar_documento"), document.getName()),AppUtils.getString("si"), AppUtils.getString("no"), (dialog, which) -> {
                            documentToDownload = document;
                            // documentToDownload must be assigned before this call because
                            // download(), the public method whose name is passed here as
                            // "download", reads it.
                            handleWritePermissions(String.format(AppUtils.getString("explicacion_almacenamiento"), getString(R.string.app_name)), "download");
                        }, null);
                    }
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

        new EmptyDto().get("socio/documentos", DocumentDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> objectsList, int i, String s, String s1, JSONObject jsonObject) {
                hideLoading();
                // An empty or null response clears mData, so rows from an earlier load
                // do not stay visible.
                mData = objectsList != null ? objectsList : new ArrayList<>();
                // This is set before every reload, so an empty response shows the list's
                // no-results cell.
                mListView.setShowNoResultsCell(true);
                mListView.reloadContenidos();
            }

            @Override
            public void remoteDtoServerError(String s, int i, String s1) {
                hideLoading();
                // The third error argument, s1, is shown as the message after the loading
                // indicator is hidden.
                showFinishingErrorDialog(s1);
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Permisos para escribir
    ////////////////////////////////////////////////////////////////////////////////

    public void download() {
        // Uses the URL and file name of the document stored by the confirm dialog, so it relies on
        // that callback having run first.
        super.downloadDocument(documentToDownload.getDocumentUrl(), documentToDownload.getFileName());
    }
}
