/*
 * Shows the signed-in member's friend-program details: name, personal friend code, avatar, the
 * selected center's prizes message and a points summary. Static texts come from the authenticated
 * user held by MainApplication and from the center stored in PreferenceUtils. Points are refetched
 * from "socio/check" and written back into that shared user object. Three buttons either share an
 * invite text through the system chooser or open the transactions and prizes screens.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.Constants;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.List;

import org.json.JSONObject;

public class FriendProgramActivity extends MenuNotificationsParentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend_program);

    setupTexts();
    setupAvatarImage();
    setupButtons();
    refreshUserPoints();
  }

  @Override
  protected String getActionBarTitle() {
    return AppUtils.getString("plan_amigo");
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  private void setupTexts() {
    // Name and code are filled only when a user is authenticated; the label texts below are set
    // either way.
    UsuarioDto usuarioDto = MainApplication.getInstance().getUsuarioAutenticado();
    if (usuarioDto != null) {
      aq.id(R.id.textName).text(usuarioDto.getName());
      aq.id(R.id.textCodAmigo).text(
          AppUtils.getString("label_codigo_amigo") + " " + usuarioDto.getFriendProgramCode());
    }

    CenterDto centerDto = PreferenceUtils.getSelectedCenter();
    if (centerDto != null) {
      aq.id(R.id.textGaleriaPremios).text(centerDto.getPrizesGalleryMessage());
    }

    aq.id(R.id.labelInvitaAmigos).text(AppUtils.getString("invita_amigos"));
    aq.id(R.id.labelMisTransacciones).text(AppUtils.getString("mis_transacciones"));
    aq.id(R.id.labelGaleriaPremios).text(AppUtils.getString("galeria_premios"));
  }

  private void setupAvatarImage() {
    // fill the view with user avatar
    UsuarioDto usuarioDto = MainApplication.getInstance().getUsuarioAutenticado();
    // Skipped when there is no avatar URL, leaving the layout's own image; while the image loads,
    // Glide shows the person placeholder.
    if (usuarioDto != null && !TextUtils.isEmpty(usuarioDto.getAvatarUrl())) {
      RequestOptions requestOptions =
          new RequestOptions().placeholder(R.drawable.person_placeholder);
      Glide.with(this)
          .load(usuarioDto.getAvatarUrl())
          .apply(requestOptions)
          .into(aq.id(R.id.imageAvatar).getImageView());
    }
  }

  private void refreshUserPoints() {
    showLoading();

    UsuarioDto usuarioDto = new UsuarioDto();
    usuarioDto.get("socio/check", UsuarioDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
      @Override
      public void remoteDtoServerFinish(
          List<Object> arr, int status_code, String status, String message, JSONObject str_response) {
        hideLoading();

        // A status other than ok leaves the points text unchanged; only the first element of the
        // response is read.
        if (status.equalsIgnoreCase("ok")) {
          UsuarioDto usuarioDto = (UsuarioDto) arr.get(0);
          UsuarioDto currentUser = MainApplication.getInstance().getUsuarioAutenticado();
          int currentPoints = usuarioDto.getFriendProgramPoints();
          // Writes the count back into the shared authenticated user, so other code reading that
          // object sees the fresh value.
          currentUser.setFriendProgramPoints(currentPoints);

          // Picks the wording by count: 0 uses the "no points yet" string, 1 uses the singular
          // string, and any other value is passed to the format string, so 7 becomes its argument.
          if (currentPoints == 0) {
            aq.id(R.id.textPuntos).text(AppUtils.getString("aun_no_puntos"));
          } else if (currentPoints == 1) {
            aq.id(R.id.textPuntos).text(AppUtils.getString("tienes_un_punto"));
          } else {
            aq.id(R.id.textPuntos)
                .text(String.format(AppUtils.getString("tienes_x_puntos"), currentPoints));
          }
        }
      }

      @Override
      public void remoteDtoServerError(String status, int status_code, String message) {
        hideLoading();
        // This is not very critical, so we keep old points if error happens
        showDismissableInfoDialog(message);
        Log.e(Constants.TAG_DEBUG, "Error while refreshing user's points: " + message);
      }
    });
  }

  private void setupButtons() {
    aq.id(R.id.btnInvitaAmigos)
        .clicked(
            view -> {
              btnInvitaAmigosClicked();
            });

    aq.id(R.id.btnMisTransacciones)
        .clicked(
            view -> {
              btnMisTransaccionesClicked();
            });

    aq.id(R.id.btnGaleriaPremios)
        .clicked(
            view -> {
              btnGaleriaPremiosClicked();
            });
  }

  private void btnInvitaAmigosClicked() {
    CenterDto centerDto = PreferenceUtils.getSelectedCenter();
    UsuarioDto usuarioDto = MainApplication.getInstance().getUsuarioAutenticado();
    if (centerDto != null && usuarioDto != null) {
      // replaceAll treats the placeholder string as a regular expression, so every match in the
      // center's share message is replaced with the user's friend code.
      String message = centerDto.getFriendProgramShareMessage()
          .replaceAll(AppUtils.getString("reemplazo_codigo"), usuarioDto.getFriendProgramCode());

      // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the app to share with.
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("text/plain");
      shareIntent.putExtra(Intent.EXTRA_TEXT, message);
      startActivity(Intent.createChooser(shareIntent, AppUtils.getString("label_comparte")));
    }
  }

  private void btnMisTransaccionesClicked() {
    Bundle bundle = new Bundle();
    // Both sub-screens receive this screen's name as their title.
    bundle.putString("extraScreenTitle", mScreenName);
    openIntent(PointTransactionsListActivity.class, bundle);
  }

  private void btnGaleriaPremiosClicked() {
    Bundle bundle = new Bundle();
    bundle.putString("extraScreenTitle", mScreenName);
    openIntent(PrizesListActivity.class, bundle);
  }
}
