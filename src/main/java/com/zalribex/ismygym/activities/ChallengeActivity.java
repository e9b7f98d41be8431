/*
 * Shows one challenge loaded from the "reto/reto" endpoint and lets the user join it through a
 * form. The form's location, image, link and text parts appear only when the challenge asks for
 * them. onCreate builds the ranking list and starts the load. The reply fills the shared challenge
 * field, and setupChallenge then lays out the info, optional video, own result, join form, sent
 * notice and ranking from it. Location updates start only after the map is ready and location
 * permission is granted, and the first fix places the marker. Sending validates the form into a
 * parameter map, asks for confirmation and posts it with the challenge id.
 */
package com.zalribex.ismygym.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.custom.ZSFragmentMap;
import com.zalribex.ismygym.dto.ChallengeDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.interfaces.ChallengeUserRankEvent;
import com.zalribex.ismygym.partials.RowUserChallenge;
import com.zalribex.ismygym.partials.TextField;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.ZSImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChallengeActivity extends MenuNotificationsParentActivity implements OnMapReadyCallback, LocationSource, ChallengeUserRankEvent {

	/**
	 * Null until the load reply holds a ChallengeDto. Most setup methods dereference it, so they
	 * run only from setupChallenge after its null check.
	 */
	private ChallengeDto challenge;

	private ZSListView mListView;

	/**
	 * Listener handed in by the map through the LocationSource contract. Fixes after the first are
	 * pushed to it so the map's my-location layer follows the device. It is null while the map has
	 * the source deactivated.
	 */
	private LocationSource.OnLocationChangedListener onLocationChangedListener;

	/**
	 * The location client, callback and request stay null until onUbicationPermissionsOk runs
	 * initLocationService. That is why startRequestingLocation and stopRequestingLocation test the
	 * client first.
	 */
	private FusedLocationProviderClient fusedLocationClient;
	private LocationCallback locationCallback;
	private LocationRequest locationRequest;
	/**
	 * Placed once by the location callback through setupMark. When the challenge allows dragging,
	 * its position is what gets sent.
	 */
	private Marker marker;

	@Override
	protected String getActionBarTitle() {
		return AppUtils.getString("reto");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge);
		// The list must exist before the reply arrives, because setupRanking reloads and measures
		// it.
		setupRankingListView();
		requestChallenge();
		setupTexts();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume the challenge and the location client are still null, so nothing
		// starts. Later resumes restart the updates that onStop removed.
		startRequestingLocation();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopRequestingLocation();
	}

	@Override
	public void onUserClicked(UsuarioDto user) {
		openProfile(user, false);
	}

	@Override
	protected void onPhotoReturned(File file) {
		// The picked file goes to the crop screen as a file URI with a 1920 by 1080 crop size,
		// under request code 34.
		String imageUri = Uri.fromFile(file).toString();
		if (!TextUtils.isEmpty(imageUri)) {
			Intent intent = new Intent(this, CropAvatarImageActivity.class);
			intent.putExtra("extraImageUriString", imageUri);
			intent.putExtra("extraCropSizeX", 1920);
			intent.putExtra("extraCropSizeY", 1080);
			startActivityForResult(intent, 34);
		}
	}

	/**
	 * Path of the chosen image. While it is null and the challenge asks for an image,
	 * getParameters refuses to build a request; when sending, this file is encoded.
	 */
	private String mImageTakenPath = null;
	@Override
	protected void onImageSelected(String imagePath) {
		super.onImageSelected(imagePath);
		mImageTakenPath = imagePath;
		// The full file is decoded only to preview it in the photo view; the upload re-reads the
		// path.
		Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
		aq.id(R.id.imagePhoto).image(myBitmap);
	}

	/**
	 * Called by the map after setLocationSource(this). The stored listener then receives the fixes
	 * the location callback forwards.
	 */
	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		this.onLocationChangedListener = onLocationChangedListener;
	}

	@Override
	public void deactivate() {
		this.onLocationChangedListener = null;
	}

	/**
	 * Kept for the location callback, which places the marker on this map. It stays null until
	 * onMapReady.
	 */
	private GoogleMap gmap = null;
	@Override
	public void onMapReady(GoogleMap googleMap) {
		gmap = googleMap;
		setupMap(googleMap);
		// Location permission is requested only here. This path is reached only for challenges
		// that ask for a location, so updates never start otherwise.
		handlePermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, AppUtils.getString("justificacion_permiso_ubicacion"), "onUbicationPermissionsOk");
	}

	/**
	 * Runs once location permission is granted. Its name matches the string handed to
	 * handlePermissions in onMapReady, so the two must change together. A SecurityException is
	 * ignored and only leaves the my-location layer off.
	 */
	public void onUbicationPermissionsOk() {
		try {
			gmap.setMyLocationEnabled(true);
		} catch (SecurityException ignore) {}
		initLocationService();
		// Updates are started here as well because onResume has already run while the client was
		// still null.
		startRequestingLocation();
	}

	private void setupTexts() {
		aq.id(R.id.textTitleImage).text(AppUtils.getString("imagen"));
		aq.id(R.id.labelFromDate).text(AppUtils.getString("fecha_inicio"));
		aq.id(R.id.labelToDate).text(AppUtils.getString("fecha_finalizacion"));
	}

	/**
	 * Update intervals in milliseconds. The short one is used until the location settles, the long
	 * one afterwards.
	 */
	private static final int LOCATION_REQUEST_SHORT_INTERVAL = 100;
	private static final int LOCATION_REQUEST_LONG_INTERVAL = 1000;
	private static final long CONFETTI_ANIMATION_DURATION = 6000L;
	/**
	 * First fix received. It is never replaced, so it stays the reference for the settle check and
	 * is the sent position when the marker is not draggable.
	 */
	private Location currentLocation = null;
	/**
	 * Backing list of the ranking view, returned by getData. setupRanking clears and refills it in
	 * place, so the view always reads this same object.
	 */
	private final List<ChallengeDto.UserRanking> ranking = new ArrayList<>();

	private void requestChallenge() {
		showLoading();
		// An empty reply, or one whose first item is not a ChallengeDto, leaves challenge null,
		// and setupChallenge then closes the screen. A server error instead shows its code through
		// showFinishingErrorDialog.
		new EmptyDto().get("reto/reto", ChallengeDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> remoteDtos, int firstId, String message, String serverErrorCode, JSONObject jsonObject) {
				hideLoading();
				if (remoteDtos.size() > 0 && remoteDtos.get(0) instanceof ChallengeDto) {
					challenge = (ChallengeDto) remoteDtos.get(0);
				}
				setupChallenge();
			}

			@Override
			public void remoteDtoServerError(String message, int httpCode, String errorCode) {
				hideLoading();
				showFinishingErrorDialog(errorCode);
			}
		});
	}

	/**
	 * Fills the screen from the loaded challenge, or finishes the activity when nothing was
	 * loaded.
	 */
	private void setupChallenge() {
		if (challenge == null) {
			finish();
			return;
		}

		aq.id(R.id.viewChallengeInfo).visible();
		aq.id(R.id.labelTitle).text(challenge.getTitle());
		Glide.with(this).load(challenge.getImageUrl()).error(0).into(aq.id(R.id.imageView).getImageView());
		aq.id(R.id.labelFromDate2).text(AppUtils.getSpanishDateTimeFormatter().format(challenge.getFromDate()));
		aq.id(R.id.labelToDate2).text(AppUtils.getSpanishDateTimeFormatter().format(challenge.getToDate()));
		aq.id(R.id.labelDescription).text(challenge.getDescription()).visibility(TextUtils.isEmpty(challenge.getDescription()) ? View.GONE : View.VISIBLE);

		// The no-redirect URL feeds the inline web view, while openVideo opens getVideoUrl in the
		// full-screen player.
		String videoUrl = challenge.getVideoUrlNoRedirect();
		if (!TextUtils.isEmpty(videoUrl)) {
			aq.id(R.id.layoutWebView).visible();
			aq.id(R.id.labelWebView).text(AppUtils.getString("video"));
			aq.id(R.id.btnSeeVideo).clicked(v -> { openVideo(); });
			setupWebView(videoUrl);
		} else {
			aq.id(R.id.layoutWebView).gone();
		}

		// Each section decides its own visibility from the challenge state, so they can run in any
		// order. Together they cover the own result, the join form, the sent notice and the
		// ranking.
		setupMyRank();
		setupForm();
		setupChallengeSent();
		setupRanking();
	}

	private void setupWebView(String videoUrl) {
		WebView webView = ((WebView) findViewById(R.id.webView));
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setSoundEffectsEnabled(true);
		// A load or HTTP error of the page itself, or any SSL error, hides the whole video section,
		// including the button that opens it full screen.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (request.isForMainFrame()) {
					aq.id(R.id.layoutWebView).gone();
				}
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
				if (request.isForMainFrame()) {
					aq.id(R.id.layoutWebView).gone();
				}
			}

			@Override
			@SuppressLint("WebViewClientOnReceivedSslError")
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				aq.id(R.id.layoutWebView).gone();
			}
		});
		webView.loadUrl(videoUrl);
	}

	private void setupForm() {
		// The form is hidden when joining is not allowed, and its sub-sections are set up only in
		// that case. getParameters reads fields by the same ask flags.
		aq.id(R.id.viewForm).visibility(challenge.isAllowedToJoin() ? View.VISIBLE : View.GONE);
		if (challenge.isAllowedToJoin()) {

			aq.id(R.id.labelHeaderForm).text(AppUtils.getString("participa_ahora"));
			aq.id(R.id.btnSend).text(AppUtils.getString("participa_ahora")).clicked((v -> { confirmSendChallenge(); }));

			aq.id(R.id.viewLocation).visibility(challenge.isAskLocation() ? View.VISIBLE : View.GONE);
			if (challenge.isAskLocation()) {
				aq.id(R.id.textTitleUbication).text(AppUtils.getString(challenge.isLocationDraggable() ? "selecciona_ubicacion" : "confirma_ubicacion"));
				// The map is loaded only when a location is asked for. getMapAsync leads to
				// onMapReady, which starts the permission and location chain.
				ZSFragmentMap mapFragment = (ZSFragmentMap) getSupportFragmentManager().findFragmentById(R.id.gmapChallenge);
				if (mapFragment != null) {
					final ScrollView scrollView = findViewById(R.id.scrollView);
					mapFragment.setListener(new ZSFragmentMap.OnTouchListener() {
						@Override
						public void onTouch() {
							// Touching the map stops the enclosing scroll view from taking the
							// gesture, so panning the map does not scroll the page.
							scrollView.requestDisallowInterceptTouchEvent(true);
						}
					});
					mapFragment.getMapAsync(this);
				}
			}

			aq.id(R.id.viewImage).visibility(challenge.isAskImage() ? View.VISIBLE : View.GONE);
			if (challenge.isAskImage()) {
				aq.id(R.id.textTitleImage).text(AppUtils.getString("selecciona_imagen"));
				aq.id(R.id.imagePhoto).clicked(v -> { onPhotoClicked(); });
			}

			aq.id(R.id.viewFieldLink).visibility(challenge.isAskLink() ? View.VISIBLE : View.GONE);
			if (challenge.isAskLink()) {
				aq.id(R.id.labelLink).text(AppUtils.getString("enlace"));
				TextField field = ((TextField) aq.id(R.id.fieldLink).getView());
				field.setLabel(AppUtils.getString("anhade_enlace"));
				field.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
			}

			aq.id(R.id.viewFieldText).visibility(challenge.isAskText() ? View.VISIBLE : View.GONE);
			if (challenge.isAskText()) {
				aq.id(R.id.labelText).text(AppUtils.getString("texto"));
				TextField field = ((TextField) aq.id(R.id.fieldText).getView());
				field.setLabel(AppUtils.getString("anhade_texto"));
				field.setInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			}
		}
    }

	private void setupChallengeSent() {
		// Shown while the challenge is published and the user already has a participation.
		boolean show = challenge.getState() == ChallengeDto.ChallengeState.PUBLISHED && challenge.getMyParticipation() != null;
		aq.id(R.id.viewChallengeSent).visibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			aq.id(R.id.labelHeaderChallengeSent).text(AppUtils.getString("participacion_recibida"));
			aq.id(R.id.labelChallengeSent).text(AppUtils.getString("reto_mensaje_usuario_participando"));
		}
	}

	private void setupRanking() {
		// The ranking appears only for a finished challenge with an active, non-empty ranking. In
		// every other case the list is emptied but still reloaded and resized.
		boolean show = challenge.isRankingActive() && challenge.getState() == ChallengeDto.ChallengeState.FINISHED && challenge.getRanking() != null && challenge.getRanking().size() > 0;
		aq.id(R.id.viewRanking).visibility(show ? View.VISIBLE : View.GONE);
		ranking.clear();
		if (show) {
			aq.id(R.id.labelHeaderRanking).text(AppUtils.getString("clasificacion_reto"));
			ranking.addAll(challenge.getRanking());
		}
		// The list sits inside the scroll view, so after reloading, its height is set to the full
		// height of its rows.
		mListView.reloadContenidos();
		setListViewHeightBasedOnChildren(mListView);
	}

	private void setupMyRank() {
		// The own result is shown only for a finished challenge the user took part in. Score and
		// rank are optional, and each label hides when its value is null.
		boolean show = challenge.getState() == ChallengeDto.ChallengeState.FINISHED && challenge.getMyParticipation() != null;
		aq.id(R.id.viewMyRecord).visibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			boolean won = challenge.getMyParticipation().isWon();
			aq.id(R.id.labelMyRecord).text(AppUtils.getString("mi_participacion"));
			aq.id(R.id.imageStatusMyParticipation).image(won ? R.drawable.winner : R.drawable.loser);
			aq.id(R.id.labelMyUserName).text(AppUtils.getString(won ? "reto_has_ganado" : "reto_has_perdido")).textColor(AppUtils.getSecondaryColor());
			Integer score = challenge.getMyParticipation().getScore();
			aq.id(R.id.labelMyScore).visibility(score == null ? View.GONE : View.VISIBLE);
			if (score != null) {
				aq.id(R.id.labelMyScore).text(String.format(AppUtils.getString("puntos_reto"), score));
			}
			Integer pos = challenge.getMyParticipation().getRank();
			aq.id(R.id.labelMyRank).visibility(pos == null ? View.GONE : View.VISIBLE);
			if (pos != null) {
				aq.id(R.id.labelMyRank).text(String.format(AppUtils.getString("posicion_reto"), pos));
			}
			aq.id(R.id.labelMessageChallengeFinished).text(challenge.getEndMessage());

			// The confetti runs only for a win, after the result labels are filled.
			if (won) {
				showConffeti();
			}
		}
	}

	private void setupRankingListView() {
		// Rows come from the shared ranking list, and refresh and paging do nothing, so the whole
		// ranking is one page. A tap on a row's user and a selected item both open that user's
		// profile.
		mListView = new ZSListView(this) {

			@Override
			public void bindDataList(AQuery gridQuery, Object holder, int position, View convertView, ViewGroup parent) {
				ChallengeDto.UserRanking user = (ChallengeDto.UserRanking) holder;
				RowUserChallenge row = (RowUserChallenge) convertView;
				row.setup(user, ChallengeActivity.this::onUserClicked);
			}

			@Override
			public int[] getListViewItemLayoutIds() {
				return new int[] {R.layout._row_user_challenge};
			}

			@Override
			public RelativeLayout getRelativeLayoutWrapper() {
				return ((RelativeLayout) ChallengeActivity.this.aq.id(R.id.wrapperList).getView());
			}

			@Override
			public void onRefresh(ZSListView listView) {
			}

			@Override
			public void loadNextPageList(Object page, int totalListItems) {
			}

			@Override
			public void onSelectedItem(Object holder, View convertView, int position, long id) {
				openProfile(((ChallengeDto.UserRanking) holder).getUser(), false);
			}

			@Override
			public List<Object> getData() {
				// The raw cast hands the same ranking list to the view instead of building a new
				// one.
				return (List<Object>) (ArrayList) ranking;
			}
		};
	}

	/**
	 * Sets a list view's height to the sum of its rows so it can sit inside a scroll view; with no
	 * adapter, the height is left as it was. Each row is measured with an unspecified height,
	 * reusing one view as convertView. For example, three rows of 120 px with a 2 px divider give
	 * 3 × 120 + 2 × 2 = 364 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, view, listView);
			// Layout params are set only on the first view, because every later iteration reuses
			// that same view.
			if (i == 0)
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	private void initLocationService() {
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

		// High-accuracy updates every 100 ms until the position settles.
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		locationRequest.setInterval(LOCATION_REQUEST_SHORT_INTERVAL);

		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				if (locationResult == null) {
					return;
				}
				Location lastLocation = locationResult.getLastLocation();
				if (lastLocation == null) {
					return;
				} else if (currentLocation == null) {
					currentLocation = lastLocation;
					return;
				} else if (onLocationChangedListener != null) {
					onLocationChangedListener.onLocationChanged(lastLocation);
				}
				// The marker is null only until its first placement, so this block runs once, on
				// the second fix. It places the marker at the first fix and compares the two
				// fixes.
				if (marker == null) {
					setupMark(gmap);
					// Relative change of each coordinate against the first fix. For example,
					// latitude 40.0 to 40.2 gives 0.005 and longitude -3.0 to -3.03 gives 0.01.
					// Their sum, 0.015, is below 0.02, so the interval becomes 1000 ms.
					double latDiff = Math.abs((currentLocation.getLatitude() - lastLocation.getLatitude()) / currentLocation.getLatitude());
					double lonDiff = Math.abs((currentLocation.getLongitude() - lastLocation.getLongitude()) / currentLocation.getLongitude());
					double diff = latDiff + lonDiff;
					// location has settled: poll less often
					if (diff < 0.02) {
						locationRequest.setInterval(LOCATION_REQUEST_LONG_INTERVAL);
					}
				}
			}

			@Override
			public void onLocationAvailability(LocationAvailability locationAvailabilityResult) {
				super.onLocationAvailability(locationAvailabilityResult);
				// setupMark also hides the loading indicator; this covers the case where no
				// location arrives at all.
				if (!locationAvailabilityResult.isLocationAvailable()) {
					hideLoading();
				}
			}
		};
	}

	private void startRequestingLocation() {
		// Updates run only for a loaded challenge that asks for a location, and only once the
		// client exists. They are delivered on the main looper so the callback can touch the map
		// and views.
		if (challenge != null && challenge.isAskLocation() && fusedLocationClient != null) {
			try {
				fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
			} catch (SecurityException ignore) {}
		}
	}

	private void stopRequestingLocation() {
		if (fusedLocationClient != null) {
			fusedLocationClient.removeLocationUpdates(locationCallback);
		}
	}

	private void setupMap(GoogleMap googleMap) {
		// Satellite view with zoom limited to 2 through 21.
		googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);
		googleMap.setMinZoomPreference(2);
		googleMap.setMaxZoomPreference(21);
		googleMap.setIndoorEnabled(true);
		// Makes the map take positions through activate and deactivate, which this activity feeds
		// from its own callback.
		googleMap.setLocationSource(this);

		if (challenge.isLocationDraggable()) {
			// The drag listener does nothing because getParameters reads the dragged position
			// straight from the marker.
			googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
				@Override
				public void onMarkerDrag(Marker marker) {}

				@Override
				public void onMarkerDragEnd(Marker marker) {}

				@Override
				public void onMarkerDragStart(Marker marker) { }
			});
		}
	}

	private void setupMark(GoogleMap googleMap) {
		// Loading is hidden first so the indicator clears even when there is no fix yet. A
		// previous marker is removed so only one is ever on the map.
		hideLoading();
		if (marker != null) {
			marker.remove();
		}

		if (currentLocation == null) {
			return;
		}

		LatLng location = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
		marker = googleMap.addMarker(new
				MarkerOptions()
				.position(location)
				.title(AppUtils.getString("ubicacion_reto"))
				.draggable(challenge.isLocationDraggable()));
		moveCamera(googleMap, location);
	}

	private void moveCamera(GoogleMap googleMap, LatLng location) {
		// Jumps to the point at the current zoom, then animates to zoom 18.
		CameraUpdate zoom = CameraUpdateFactory.newLatLngZoom(location, 18);
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));
		googleMap.animateCamera(zoom);
	}

	private void onPhotoClicked() {
		showDialogChooseImageSource();
	}

	private void openVideo() {
		// The full-screen page is opened in forced landscape with the challenge title, under
		// request code 444.
		if (challenge != null && !TextUtils.isEmpty(challenge.getVideoUrl())) {
			Bundle bundle = new Bundle();
			bundle.putString("extraWebLink", challenge.getVideoUrl());
			bundle.putBoolean("extraForceLandscape", true);
			bundle.putBoolean("extraFullscreen", true);
			bundle.putString("extraWebTitle", challenge.getTitle());
			openIntent(WebLinkActivity.class, 444, bundle);
		}
	}

	/**
	 * Every caller in this activity passes false for myProfile.
	 */
	private void openProfile(UsuarioDto user, boolean myProfile) {
		Bundle bundle = new Bundle();
		bundle.putString("extraScreenTitle", AppUtils.getString("perfil"));
		bundle.putString("extraNickName", user.getNick());
		bundle.putString("extraAvatarUrl", user.getAvatarUrl());
		bundle.putBoolean("checkOwnProfile", myProfile);
		bundle.putBoolean("invitedProfile", user.isGuest());
		bundle.putBoolean("publicProfile", user.isPublicProfile());
		bundle.putInt("profileDataId", user.getIdSocio());
		openIntent(SeeUserDataActivity.class, bundle);
	}

	/**
	 * Builds the join request from the fields the challenge asks for. It returns null as soon as
	 * one is missing, which confirmSendChallenge reports as an incomplete form. Coordinates are
	 * sent as strings.
	 */
	private Map<String, Object> getParameters() {
		Map<String, Object> parameters = new HashMap<>();

		// ubicacion
		if (challenge.isAskLocation()) {
			boolean draggable = challenge.isLocationDraggable();
			// With a draggable marker, the marker's position is sent; otherwise the first fix is
			// sent. Both branches also need currentLocation, so no position can be sent before the
			// first fix.
			if (draggable && marker == null) {
				return null;
			}
			if (currentLocation == null) {
				return null;
			}
			double latitude = draggable ? marker.getPosition().latitude : currentLocation.getLatitude();
			double longitude = draggable ? marker.getPosition().longitude : currentLocation.getLongitude();
			parameters.put("latitud", String.valueOf(latitude));
			parameters.put("longitud", String.valueOf(longitude));
		}

		// link
		if (challenge.isAskLink()) {
			String link = ((TextField)aq.id(R.id.fieldLink).getView()).getText();
			if (TextUtils.isEmpty(link)) {
				return null;
			}
			parameters.put("link", link);
		}

		// texto
		if (challenge.isAskText()) {
			String text = ((TextField)aq.id(R.id.fieldText).getView()).getText();
			if (TextUtils.isEmpty(text)) {
				return null;
			}
			parameters.put("texto", text);
		}

		// imagen
		if (challenge.isAskImage()) {
			if (mImageTakenPath == null) {
				return null;
			}
			Map<String, String> archivo = new HashMap<>();
			archivo.put("name", "imagen_reto.png");
			// The image is encoded to base64 with 75 passed to encodeToBase64 and sent under the
			// file name imagen_reto.png.
			String base64 = ZSImageUtils.encodeToBase64(mImageTakenPath, 75);
			archivo.put("base64", base64);
			parameters.put("imagen", archivo);
		}

		return parameters;
	}

	private void confirmSendChallenge() {
		// Validation comes before confirmation, so the dialog appears only for a complete form.
		// The final map lets the click handler send exactly what was checked.
		final Map<String, Object> parameters = getParameters();
		if (parameters == null) {
			showDialogMessage(AppUtils.getString("formulario_incompleto"));
			return;
		}
		showDialogConfirm(AppUtils.getString("confirma_participar_reto"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendChallenge(parameters);
			}
		});
	}

	private void sendChallenge(Map<String, Object> parameters) {
		showLoading();
		// The challenge id goes in the query string and the answers in the body map. On success,
		// the registered message is shown through showFinishingErrorDialog, the same call used for
		// a failed load. A server error only shows its code and leaves the form as it was for
		// another try.
		new EmptyDto().post(String.format("reto/participar?id=%d", challenge.getId()), parameters, null, new ZSRemoteDto.RemoteDtoResponseListener() {
			@Override
			public void remoteDtoServerFinish(List<Object> remoteDtos, int firstId, String message, String serverErrorCode, JSONObject jsonObject) {
				hideLoading();
				showFinishingErrorDialog(AppUtils.getString("participacion_registrada"));
			}

			@Override
			public void remoteDtoServerError(String message, int httpCode, String errorCode) {
				hideLoading();
				showDialogMessage(errorCode);
			}
		});
	}

}
