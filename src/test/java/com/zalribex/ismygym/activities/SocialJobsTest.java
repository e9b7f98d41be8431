package com.zalribex.ismygym.activities;

import static com.zalribex.ismygym.LaunchApp.confirm;
import static com.zalribex.ismygym.LaunchApp.dialog;
import static com.zalribex.ismygym.LaunchApp.findText;
import static com.zalribex.ismygym.LaunchApp.laidOut;
import static com.zalribex.ismygym.LaunchApp.next;
import static com.zalribex.ismygym.LaunchApp.read;
import static com.zalribex.ismygym.LaunchApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.GroupDto;
import com.zalribex.ismygym.dto.GroupMessageDto;
import com.zalribex.ismygym.dto.InvitationDto;
import com.zalribex.ismygym.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Invitations, the friend program and group chats against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SocialJobsTest {

    @Rule
    public final LaunchApp.Backend backend = new LaunchApp.Backend("100001");

    @Test
    public void invitationIsSentToAFriend() throws Exception {
        // The email field is a reusable layout, so its text box is found inside field_email by the
        // inner editText id.
        NewInvitationActivity invite = Robolectric.buildActivity(NewInvitationActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.field_email).findViewById(R.id.editText)).setText("amigo@correo.example");
        ((CheckBox) invite.findViewById(R.id.check_accept_terms)).setChecked(true);

        invite.findViewById(R.id.btn_send_invitation).performClick();
        confirm(invite.getString(R.string.aceptar));

        // Because && binds tighter than ||, the wait ends either when the screen is finishing or
        // when a dialog with invitacion_enviada shows.
        waitUntil(() -> invite.isFinishing() || dialog() != null
                && findText(dialog().getWindow().getDecorView(), AppUtils.getString("invitacion_enviada")) != null);
        boolean listed = false;
        for (Object o : read("socio/invitaciones", InvitationDto.class)) {
            listed |= "amigo@correo.example".equals(((InvitationDto) o).getEmail());
        }
        assertTrue(listed);
    }

    @Test
    public void friendProgramShowsMyPointsAndThePrizes() throws Exception {
        FriendProgramActivity program = Robolectric.buildActivity(FriendProgramActivity.class).setup().get();
        // 50 for a redeemed invitation and 10 for attendance.
        String points = String.format(AppUtils.getString("tienes_x_puntos"), 60);
        // With 50 points for the redeemed invitation and 10 for attendance, the label must read
        // the tienes_x_puntos text formatted with 60.
        waitUntil(() -> findText(program.findViewById(R.id.textPuntos), points) != null);

        program.findViewById(R.id.btnGaleriaPremios).performClick();
        Activity prizes = Robolectric.buildActivity(PrizesListActivity.class, next(program, PrizesListActivity.class)).setup().get();
        waitUntil(() -> findText(prizes.getWindow().getDecorView(), "Botella del centro") != null);
    }

    static GroupDto group(String name) throws Exception {
        for (Object o : read("socio/grupos", GroupDto.class)) {
            if (name.equals(((GroupDto) o).getName())) {
                return (GroupDto) o;
            }
        }
        throw new AssertionError("no group " + name);
    }

    /** The group's screen, as the groups list opens it. */
    private static GroupDetailActivity chat(GroupDto group) {
        Intent intent = new Intent(MainApplication.getInstance(), GroupDetailActivity.class)
                .putExtra("extraScreenTitle", group.getName())
                .putExtra("extraGroupString", new Gson().toJson(group, GroupDto.class));
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aGroupShowsWhatTheMembersStateCallsFor() throws Exception {
        // a member of an admins-only group reads the notice, and neither joins nor writes
        GroupDetailActivity notices = chat(group("Avisos del centro"));
        // The admins-only notice must sit in containerMessage while the join button and the
        // message box stay hidden.
        assertNotNull(findText(notices.findViewById(R.id.containerMessage), AppUtils.getString("solo_admins_envios_mensajes")));
        assertFalse(notices.findViewById(R.id.btnJoinGroup).isShown());
        assertFalse(notices.findViewById(R.id.editNewMessage).isShown());

        // a member of a group with voice messages has a voice button to hold, and no notice
        GroupDetailActivity runners = chat(group("Corredores"));
        // A layout pass is needed first, because getWidth stays 0 until the view has been measured
        // and laid out.
        laidOut(runners);
        View voice = runners.findViewById(R.id.btnSendAudio);
        // The voice button must be visible, have a real width and carry an icon, and the admins
        // notice container must not show.
        assertTrue(voice.isShown() && voice.getWidth() > 0 && ((ImageView) voice).getDrawable() != null);
        assertFalse(runners.findViewById(R.id.containerMessage).isShown());
        assertFalse(runners.findViewById(R.id.btnJoinGroup).isShown());
    }

    @Test
    public void aVoiceMessageWhoseRecordingCannotBeReadIsNotSentAndTheUserIsTold() throws Exception {
        GroupDto runners = group("Corredores");
        // The number of messages on page 0 before the attempt, which must stay the same if nothing
        // is sent.
        int messages = read("socio/mensajesGrupo?id=" + runners.getId() + "&pag=0", GroupMessageDto.class).size();
        // Without the audio permission, pressing the voice button would not start a recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GroupDetailActivity chat = chat(runners);
        // Pressing and releasing the voice button records a clip into the cache and asks whether
        // to send it.
        chat.onTouchDown();
        chat.onTouchUp();
        // the recording is gone from the cache before the user confirms the send
        for (File recording : chat.getCacheDir().listFiles((dir, name) -> name.endsWith(".m4a"))) {
            // Every .m4a in the cache is deleted before the send is confirmed, so the file the
            // chat tries to send no longer exists.
            assertTrue(recording.delete());
        }
        confirm(chat.getString(R.string.aceptar));

        // The user must see the error_descripcion dialog, and the message count on page 0 must
        // stay as it was.
        waitUntil(() -> dialog() != null && findText(dialog().getWindow().getDecorView(), AppUtils.getString("error_descripcion")) != null);
        assertEquals(messages, read("socio/mensajesGrupo?id=" + runners.getId() + "&pag=0", GroupMessageDto.class).size());
    }

    /** Whether the member gets the group's notifications, as the stand-in keeps it. */
    private static boolean groupNotifications(GroupDto group) {
        // Reads the group again by name, because the GroupDto passed in is a snapshot taken before
        // the change. Any failure of the read becomes an AssertionError, so callers need not
        // declare Exception.
        try {
            return group(group.getName()).isActiveUserNotifications();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void joinMuteAndUnmuteAGroupWriteInItAndLeaveIt() throws Exception {
        // The group must start unjoined, so the join button is there to tap.
        GroupDto padel = group("Pádel nivel medio");
        assertFalse(padel.isRegistered());
        GroupDetailActivity chat = chat(padel);

        chat.findViewById(R.id.btnJoinGroup).performClick();
        confirm(chat.getString(R.string.aceptar));
        EditText edit = chat.findViewById(R.id.editNewMessage);
        // The message box appears only once the join has gone through.
        waitUntil(() -> edit.isShown());
        edit.setText("¿Alguien para el jueves?");
        chat.findViewById(R.id.btnSendMessage).performClick();

        waitUntil(() -> findText(chat.findViewById(R.id.recyclerView), "¿Alguien para el jueves?") != null);
        boolean stored = false;
        for (Object o : read("socio/mensajesGrupo?id=" + padel.getId() + "&pag=0", GroupMessageDto.class)) {
            stored |= "¿Alguien para el jueves?".equals(((GroupMessageDto) o).getMessage());
        }
        assertTrue(stored);

        // The settings of the group: mute it, unmute it (the stand-in keeps each), then leave it.
        chat.findViewById(R.id.iconNotifications).performClick();
        confirm(AppUtils.getString("silenciar_notificaciones"));
        waitUntil(() -> !groupNotifications(padel));
        chat.findViewById(R.id.iconNotifications).performClick();
        confirm(AppUtils.getString("activar_notificaciones"));
        waitUntil(() -> groupNotifications(padel));
        chat.findViewById(R.id.iconNotifications).performClick();
        confirm(AppUtils.getString("dejar_grupo"));
        // Leaving needs a second confirmation, answered with "aceptar".
        confirm(chat.getString(R.string.aceptar));
        waitUntil(() -> findText(chat.getWindow().getDecorView(), padel.getDescription()) != null);
        assertFalse(group("Pádel nivel medio").isRegistered());
    }
}
