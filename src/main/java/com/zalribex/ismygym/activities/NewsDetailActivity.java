/*
 * Shows one news item, received as JSON in the intent extras, with its image, title, opening plus
 * content, and a button for an attached document. A download goes through a confirmation dialog
 * and then a write-permission check that names the public download method.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.NewsDto;
import com.zalribex.ismygym.utils.AppUtils;

public class NewsDetailActivity extends MenuNotificationsParentActivity {

	private NewsDto news;

	// OVERRIDE
	@Override protected String getActionBarTitle() { return AppUtils.getString("noticias"); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		// A null result leads to the finishing error dialog in setupNews.
		news = getRemoteDtoFromExtras("extraNewsString", NewsDto.class);
		setupNews();
	}

	///////////
	// SETUP //
	///////////

	private void setupNews() {
		if (news != null) {

			// Example: opening "Hi" and content "Body" give "Hi\nBody"; an empty opening leaves
			// only the content.
			String content = !TextUtils.isEmpty(news.getOpening()) ? news.getOpening() + "\n" : "";
			content += news.getContent();

			AppUtils.loadImageFillWidth(this, news.getImageUrl(), aq.id(R.id.imageDetalleNoticia).getImageView());
			aq.id(R.id.textTituloNoticia).text(news.getTitle());
			aq.id(R.id.textDescripcionNoticia).text(content).getTextView().setLinkTextColor(AppUtils.getSecondaryColor());
			// The button is visible only when the item has an attached-document URL.
			aq.id(R.id.btn_download_attached_doc).visibility(!TextUtils.isEmpty(news.getAttachedDocUrl()) ? View.VISIBLE : View.GONE)
					.text(AppUtils.getString("documento_adjunto"))
					.clicked(clickedView -> downloadDoc());
		} else {
			showFinishingErrorDialog(AppUtils.getString("error_descripcion"));
		}
	}

	/////////////
	// ACTIONS //
	/////////////

	private void downloadDoc() {
		String title = String.format(AppUtils.getString("desea_descargar_documento"), news.getTitle());
		showDialogConfirm(title, (dialog, which) -> {
			String writeJustification = String.format(AppUtils.getString("explicacion_almacenamiento"), getString(R.string.app_name));
			// The string "download" matches the public download method below; keep the two in
			// step.
			handleWritePermissions(writeJustification, "download");
		});
	}

	public void download() {
		downloadDocument(news.getAttachedDocUrl(), news.getAttachedDocName());
	}
}
