/*
 * Form that sends an invitation to an email address. Both the keyboard's send action and the send
 * button go through validateEmail. It requires a non-blank email and the accepted terms, then asks
 * for confirmation before sendInvitation posts to "socio/enviarInvitacion". On success the user
 * returned by the server becomes the logged-in user and RESULT_OK is set. The screen finishes once
 * the confirmation dialog is dismissed, which makes InvitationsActivity reload its list.
 */
package com.zalribex.ismygym.activities

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.databinding.ActivityNewInvitationBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.UsuarioDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener
import com.zalribex.zs.dto.ZSRemoteDto
import org.json.JSONObject

class NewInvitationActivity : MenuNotificationsParentActivity() {

    private lateinit var binding: ActivityNewInvitationBinding

    override fun getActionBarTitle(): String {
        return AppUtils.getString("nueva_invitacion")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewInvitationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Mostramos mensaje de cabecera
        binding.labelMessage.text = AppUtils.getString("mensaje_cabecera_nueva_invitacion")

        // Mostramos campo de email
        binding.fieldEmail.textLabel.text = AppUtils.getString("email")
        with(binding.fieldEmail.editText) {
            hint = AppUtils.getString("email_hint")
            imeOptions = EditorInfo.IME_ACTION_SEND
            // The email variation only changes the keyboard; no format check happens anywhere in
            // this file.
            inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    validateEmail()
                }
                // Returning true consumes the send action; other actions fall through to default
                // handling.
                actionId == EditorInfo.IME_ACTION_SEND
            }
        }

        // Mostramos aceptacion de terminos
        setCenterTerms(binding.labelAcceptTerms)

        // Mostramos boton enviar invitacion
        binding.btnSendInvitation.text = AppUtils.getString("enviar")
        binding.btnSendInvitation.setSafeClickListener { validateEmail() }
    }

    /** VALIDATE EMAIL *********************************************************************************************** **/

    private fun validateEmail() {
        val email = binding.fieldEmail.editText.text.toString()
        // Only emptiness is checked; an address like "abc" passes.
        if (email.isBlank()) {
            showDialogMessage(AppUtils.getString("formulario_incompleto"))
            return
        }

        // The terms checkbox must be ticked on every attempt, not just the first.
        if (binding.checkAcceptTerms.isChecked.not()) {
            showDialogMessage(AppUtils.getString("debe_aceptar_terminos"))
            return
        }

        // The email is captured now; nothing is sent unless the user confirms.
        showDialogConfirm(AppUtils.getString("confirmar_enviar_invitacion")) { _, _ -> sendInvitation(email) }
    }

    private fun sendInvitation(email: String) {
        // Enviamos email de invitacion a usuario
        val parameters = mapOf("email" to email)
        showLoading()
        EmptyDto().post("socio/enviarInvitacion", parameters, UsuarioDto::class.java,
            object: ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<out Any>,
                    responseCode: Int,
                    responseInfo: String?,
                    endpoint: String?,
                    resultJson: JSONObject?
                ) {
                    hideLoading()

                    // If the response has no UsuarioDto first, the method returns with no message,
                    // no result and the screen still open.
                    val user = (data.getOrNull(0) as? UsuarioDto) ?: return
                    // Replaces the session user with the one the server returned.
                    MainApplication.getInstance().login(user)

                    // Cerramos pantalla y devolvemos resultado RESULT_OK
                    setResult(RESULT_OK)
                    // The result is set before the dialog, so the screen closes with RESULT_OK
                    // once the user dismisses it.
                    showDialogMessage(AppUtils.getString("invitacion_enviada")) { _, _ -> finish() }
                }

                override fun remoteDtoServerError(
                    endpoint: String?,
                    responseCode: Int,
                    responseInfo: String?
                ) {
                    hideLoading()
                    // A null responseInfo leaves the error without any message.
                    responseInfo?.let { showDialogMessage(it) }
                }
            })
    }

}
