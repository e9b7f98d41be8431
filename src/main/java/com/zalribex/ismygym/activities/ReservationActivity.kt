/*
 * Runs the reservation form for one scheduled activity. onCreate reads the intent extras, builds
 * the terms checkbox with its clickable links and parses the activity from JSON. onResume then
 * fills the form, the quantity spinner and the summary, and wires the continue button from the
 * price and the list of payment modes. Button handlers check the form with allFormsFilled and
 * confirm in a dialog before proceedWithPayment posts the reservation. The server reply either
 * opens web payment, shows a confirmation dialog or shows the server's info text. A finished
 * reservation posts "reservationDoneOk" and closes the screen.
 */
package com.zalribex.ismygym.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ArrayAdapter
import com.google.gson.Gson
import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.custom.CustomDialog
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.ScheduleActivityDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.zs.dto.ZSRemoteDto
import com.zalribex.zs.utils.notifications.ZSNotification
import com.zalribex.zs.utils.notifications.ZSNotificationCenter
import java.util.HashMap
import java.util.Locale
import java.util.Observable
import org.json.JSONObject

class ReservationActivity : MenuNotificationsParentActivity() {

    private lateinit var binding: com.zalribex.ismygym.databinding.ActivityReservationBinding
    /**
     * Set only by setupScheduleActivity during onCreate. It is read later by setupEditTexts,
     * setupTexts, allFormsFilled and generateReservationParams, so those run after onCreate.
     */
    private lateinit var scheduleActivity: ScheduleActivityDto
    /**
     * When true, the form shrinks to a single field holding the user's reservation code. The
     * request then takes name, email and phone from the authenticated user instead of the form.
     */
    private var asMember: Boolean = false
    /**
     * Optional. Whether it is empty decides which summary template setupTexts uses.
     */
    private var roomName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Inflate binding
        binding = com.zalribex.ismygym.databinding.ActivityReservationBinding.inflate(android.view.LayoutInflater.from(this))
        setContentView(binding.root)

        // Obtenemos los extras
        roomName = intent.getStringExtra("extraRoomName")
        asMember = intent.getBooleanExtra("extraReservationAsMember", false)

        // Configuramos la fuente del label y las strings
        binding.editNombre.hint = AppUtils.getString("nombre_hint")
        binding.editTelefono.hint = AppUtils.getString("telefono_hint")
        binding.editEmail.hint = AppUtils.getString("email_hint")
        AppUtils.addFontTextWatcher(this, binding.editNombre)
        AppUtils.addFontTextWatcher(this, binding.editTelefono)
        AppUtils.addFontTextWatcher(this, binding.editEmail)
        AppUtils.addFontTextWatcher(this, binding.editPromotionalCode)

        //Configuramos el check de terminos y condiciones
        setupCheck()

        // Leemos y parseamos la información de la actividad
        setupScheduleActivity()
    }

    override fun onResume() {
        super.onResume()
        // The observer is registered only while the screen is resumed and is removed in onPause.
        // No-internet notifications are therefore handled only while the form is visible.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this)

        // Datos del formulario
        setupEditTexts()

        // Textos de la interfaz
        setupTexts()
    }

    override fun onPause() {
        super.onPause()
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this)
    }

    override fun update(observable: Observable, data: Any) {
        super.update(observable, data)

        // No hay conexión a Internet
        val notif = data as ZSNotification
        // Only the no-internet notification name is acted on. Any other name passes through after
        // the parent's update.
        if ("notificationNoInternetConnection" == notif.getNotification()) {
            openNoInternetConnection()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 222 together with RESULT_OK counts as a completed reservation. It is
        // announced with the same "reservationDoneOk" notification as the confirmation dialog
        // before the screen closes.
        if (requestCode == 222 && resultCode == RESULT_OK) {
            ZSNotificationCenter.getInstance().postNotification("reservationDoneOk", null)
            finish()
        }
    }

    override fun getActionBarTitle(): String {
        return AppUtils.getString("reservas")
    }

    override fun proceedWithPayment(paymentMode: String, promotionalCode: String?) {
        // The loading indicator is hidden in both callbacks, so it never outlives the request.
        showLoading()
        val map = generateReservationParams(paymentMode, promotionalCode)
        val dto = EmptyDto()
        dto.post("reserva/reservar", map, null, object : ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(data: List<*>, responseCode: Int, responseInfo: String, endpoint: String, resultJson: JSONObject) {
                hideLoading()
                // Only the first element of the "data" array is read. A missing or empty array, or
                // a first element that is not an object, falls through to the info dialog with the
                // server's responseInfo.
                val jsonArray = resultJson.optJSONArray("data")
                if (jsonArray != null && jsonArray.length() > 0) {
                    val jsonObject = jsonArray.optJSONObject(0)
                    if (jsonObject != null) {
                        val url = ZSRemoteDto.optString(jsonObject, "url_pago", null)
                        val reservationCodes = ZSRemoteDto.optString(jsonObject, "codigos_reservas", null)
                        // A non-empty url_pago means the reservation must still be paid on the
                        // web. An empty or missing one means the reservation is already confirmed.
                        // For example, {"data":[{"url_pago":""}]} leads to the confirmation
                        // dialog.
                        if (!TextUtils.isEmpty(url)) {
                            // La reserva se realizó OK y hay que realizar el pago en pasarela web
                            val okMessage = String.format(AppUtils.getString("reserva_ok"), reservationCodes)
                            val koMessage = String.format(AppUtils.getString("pago_ko"), reservationCodes)
                            startWebPaymentActivity(url, okMessage, koMessage)
                            return
                        } else {
                            // La reserva se realizó ok y no hay que realizar ningún pago
                            showReservationConfirmedDialog()
                            return
                        }
                    }
                }
                showDismissableInfoDialog(responseInfo)
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                hideLoading()
                showDismissableInfoDialog(responseInfo)
            }
        })
    }

    // Funciones privadas
    private fun setupScheduleActivity() {
        val serializedActivity = intent.getStringExtra("extraScheduleActivityString")
        // An empty extra is treated the same as a missing one.
        val sa = if (serializedActivity == null || serializedActivity.isEmpty()) null else serializedActivity
        if (sa != null) {
            val gson = Gson()
            scheduleActivity = gson.fromJson(sa, ScheduleActivityDto::class.java)
        } else {
            // Se ha llamado a la actividad sin indicar la actividad de la que se reservará
            finish()
            showToast(AppUtils.getString("error_descripcion"))
        }
    }

    private fun setupEditTexts() {
        // Mostramos u ocultamos los términos y condiciones según si el usuario está autenticado o no
        val isAuth = MainApplication.getInstance().hayUsuarioAutenticado()
        // The terms checkbox is shown only to users who are not logged in. allFormsFilled enforces
        // the checkbox for the same group.
        binding.containerTerms.visibility = if (isAuth) View.GONE else View.VISIBLE

        // Colocamos el código promocional si está activado
        val selectedCenter = PreferenceUtils.getSelectedCenter()
        // The promotional code field appears only if the selected center enables it and the
        // activity costs something. A free activity (price 0) always hides it. The non-null
        // assertion assumes a center has been selected; a null center throws NullPointerException
        // here.
        val showPromotionalCode = selectedCenter!!.isPromotionalCode && scheduleActivity.price > 0
        binding.editPromotionalCode.visibility = if (showPromotionalCode) View.VISIBLE else View.GONE
        binding.editPromotionalCode.hint = AppUtils.getString("codigo_promocional").uppercase(Locale.getDefault())
        
        // Añadir filtro de mayúsculas al campo de texto de código promocional
        val currentFilters = binding.editPromotionalCode.filters
        // The existing filters are copied and AllCaps is appended, so filters already on the
        // field, such as a length limit, keep working.
        val newFilters = arrayOfNulls<InputFilter>(currentFilters.size + 1)
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.size)
        newFilters[currentFilters.size] = InputFilter.AllCaps()
        binding.editPromotionalCode.filters = newFilters

        // Colocamos los valores del usuario si está registrado
        val usuarioAutenticado = MainApplication.getInstance().usuarioAutenticado
        // In member mode the name field becomes the reservation code field. It is filled and
        // locked when a user is logged in. Without a logged-in user member mode cannot work, so
        // the screen closes with an error toast.
        if (asMember) {
            binding.editTelefono.visibility = View.GONE
            binding.editEmail.visibility = View.GONE
            binding.editNombre.hint = AppUtils.getString("codigo_reserva_hint")
            if (usuarioAutenticado != null) {
                binding.editNombre.setText(usuarioAutenticado.getReservationCode())
                binding.editNombre.isEnabled = false
            } else {
                finish()
                showToast(AppUtils.getString("error_descripcion"))
            }
        } else {
            // For guests the fields are only prefilled when a user happens to be logged in. They
            // stay editable.
            if (usuarioAutenticado != null) {
                binding.editNombre.setText(usuarioAutenticado.getName())
                binding.editTelefono.setText(usuarioAutenticado.getPhone())
                binding.editEmail.setText(usuarioAutenticado.getEmail())
            }
        }

        // Mostramos el spinner de cantidad si la actividad lo requiere
        if (scheduleActivity.activity.isSelectableAmount()) {
            setupQuantitySpinner()
        } else {
            binding.spinnerCantidad.visibility = View.GONE
            binding.spinnerDecoration.visibility = View.GONE
        }
    }

    private fun setupQuantitySpinner() {
        binding.spinnerCantidad.visibility = View.VISIBLE
        binding.spinnerDecoration.visibility = View.VISIBLE
        // The prompt is always added last. Hiding the last item from the count keeps it out of the
        // dropdown while it can still be the selected item.
        val spinnerAdapter = object : ArrayAdapter<String>(this@ReservationActivity, android.R.layout.simple_spinner_item) {
            // El último elemento es el texto de ayuda y no se muestra en el desplegable
            override fun getCount(): Int {
                val count = super.getCount()
                return if (count > 0) count - 1 else count
            }
        }
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_custom_dropdown)
        // Options run from 1 to the remaining spots. For example, capacity 10 and reservedSpots 7
        // gives qty 3: "1 X", "2 X", "3 X" and then the prompt, with getCount returning 3. If no
        // spots remain, only the prompt is added and the dropdown lists nothing.
        val qty = scheduleActivity.capacity - scheduleActivity.reservedSpots
        if (1 <= qty) {
            for (i in 1..qty) {
                spinnerAdapter.add("$i ${scheduleActivity.activity.reservationItemName}")
            }
        }
        spinnerAdapter.add(AppUtils.getString("selecciona_cantidad").uppercase(Locale.getDefault()))

        // Seleccionamos siempre el valor que indica que todavía no se ha seleccionado nada
        binding.spinnerCantidad.adapter = spinnerAdapter
        // count is the overridden value, which equals the prompt's index, so the spinner starts on
        // the prompt. allFormsFilled rejects the prompt as a selection.
        binding.spinnerCantidad.setSelection(spinnerAdapter.count) // Mostrar el prompt por defecto
    }

    private fun setupTexts() {
        // Textos de la interfaz
        binding.labelTusDatos.text = AppUtils.getString("tus_datos")
        binding.labelRevisaDatos.text = AppUtils.getString("revisa_datos")

        // Texto de aforo mínimo
        binding.labelMinCapacity.visibility = if (scheduleActivity.activity.minCapacity > 0) View.VISIBLE else View.GONE
        // The message takes the minimum capacity and minCapacityCancelationTime, in that order.
        if (scheduleActivity.activity.minCapacity > 0) {
            val minCapacityMessage = String.format(
                AppUtils.getString("mensaje_actividad_aforo_minimo"),
                scheduleActivity.activity.minCapacity,
                scheduleActivity.activity.minCapacityCancelationTime
            )
            binding.labelMinCapacity.text = minCapacityMessage
        }

        // Texto del resumen
        val formattedDate = scheduleActivity.formattedDate
        // The room template takes five arguments: title, room, date, start and end. The room-less
        // template takes four, without the room.
        val summary: String = if (!TextUtils.isEmpty(roomName)) {
            // La reserva sí va en una sala, mostramos el nombre de la sala
            String.format(
                AppUtils.getString("resumen_reserva"), scheduleActivity.activity.title,
                roomName, formattedDate, scheduleActivity.startHour, scheduleActivity.endHour
            )
        } else {
            // No hay sala, no mostramos el nombre de la sala
            String.format(
                AppUtils.getString("resumen_reserva_sin_sala"),
                scheduleActivity.activity.title,
                formattedDate, scheduleActivity.startHour, scheduleActivity.endHour
            )
        }
        binding.textResumenReserva.text = summary

        // Las formas de pago las obtenemos de la lista en scheduleActivity
        val paymentModes = scheduleActivity.activity.paymentModes
        // For paid activities with exactly one payment mode, the button confirms that mode
        // directly. With several modes it opens a chooser. Free activities use a "confirmar"
        // button instead. The promotional code is read when the button is clicked, not at setup.
        if (scheduleActivity.price > 0) {
            if (paymentModes != null && paymentModes.size == 1) {
                aq.id(R.id.btnContinuarReserva).text(AppUtils.getString("continuar")).getView()
                    .setOnClickListener { v ->
                        val paymentMode = paymentModes[0]
                        showConfirmPaymentDialog(paymentMode, binding.editPromotionalCode.text.toString())
                    }
            } else if (paymentModes != null && paymentModes.size > 1) {
                aq.id(R.id.btnContinuarReserva).text(AppUtils.getString("continuar"))
                    .clicked { showChoosePaymentModeDialog(binding.editPromotionalCode.text.toString()) }
            }
        } else {
            // Actividad gratuita
            aq.id(R.id.btnContinuarReserva).text(AppUtils.getString("confirmar"))
                .clicked { showConfirmFreeReservationDialog() }
        }
    }

    private fun setupCheck() {
        // Ponemos el texto del check de términos
        val labelPrivacyPolicies = AppUtils.getString("politicas_privacidad")
        val labelLegalBases = AppUtils.getString("bases_legales")
        val labelAcceptShort = AppUtils.getString("acepto_politicas_privacidad_y_bases_legales")
        // The sentence template takes the two link labels as arguments. Their positions are then
        // found with indexOf inside the formatted text, so each span covers exactly its label.
        val labelAccept = String.format(labelAcceptShort, labelPrivacyPolicies, labelLegalBases)
        val labelSpannable: Spannable = SpannableString(labelAccept)
        val spanActionPrivacyPolicies: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The URL is read from the selected center at click time. If it is empty, the
                // click does nothing.
                val selectedCenter = PreferenceUtils.getSelectedCenter()
                val policiesUrl = selectedCenter!!.privacyPoliciesUrl
                if (!TextUtils.isEmpty(policiesUrl)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(policiesUrl))
                    startActivity(browserIntent)
                }
            }
        }
        val spanActionLegalBases: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val selectedCenter = PreferenceUtils.getSelectedCenter()
                val legalBasesUrl = selectedCenter!!.legalBasesUrl
                if (!TextUtils.isEmpty(legalBasesUrl)) {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(legalBasesUrl))
                    startActivity(browserIntent)
                }
            }
        }
        val startPolicies = labelAccept.indexOf(labelPrivacyPolicies)
        val startLegal = labelAccept.indexOf(labelLegalBases)
        labelSpannable.setSpan(
            spanActionPrivacyPolicies, startPolicies,
            startPolicies + labelPrivacyPolicies.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        labelSpannable.setSpan(
            spanActionLegalBases, startLegal,
            startLegal + labelLegalBases.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.labelAcceptTerms.text = labelSpannable
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. Without it the
        // label would render but the links would not work.
        binding.labelAcceptTerms.movementMethod = LinkMovementMethod.getInstance()
        binding.labelAcceptTerms.highlightColor = AppUtils.getSecondaryColor()
    }

    /**
     * The checks run in order: required fields, then quantity, then terms. The first failure shows
     * its own dialog and returns false, so callers only need to test the result.
     */
    private fun allFormsFilled(): Boolean {
        var allFilled = true

        // Comprobamos si están todos rellenos los campos obligatorios de nombre/e-mail/teléfono
        if (asMember) {
            allFilled = allFilled and !TextUtils.isEmpty(binding.editNombre.text.toString())
        } else {
            allFilled = allFilled and !TextUtils.isEmpty(binding.editNombre.text.toString())
            allFilled = allFilled and !TextUtils.isEmpty(binding.editTelefono.text.toString())
            allFilled = allFilled and !TextUtils.isEmpty(binding.editEmail.text.toString())
        }

        // Si la actividad tiene aforo seleccionable, comprobamos que se haya seleccionado una cantidad
        if (scheduleActivity.activity.isSelectableAmount) {
            val selectedItem = binding.spinnerCantidad.selectedItem.toString()
            // The item name is removed so only the number is left, for example "2 X" becomes "2".
            // The prompt text does not parse as a number, so selecting it marks the form
            // incomplete.
            val strQuantity = selectedItem.replace(
                " " + scheduleActivity.activity.reservationItemName, "")
            try {
                val quantity = strQuantity.toInt()
            } catch (ex: NumberFormatException) {
                // Si da esta exception es porque en el spinner está el texto "Seleccione Cantidad" y no un número
                allFilled = false
            }
        }

        // Si hay algún campo a medio rellenar, salimos mostrando diálogo
        if (!allFilled) {
            val title = ""
            val errorMessage = AppUtils.getString("faltan_campos_reserva")
            AppUtils.showDialogMessage(title, errorMessage, null)
            return allFilled
        }

        // Si no es un usuario logueado, mostramos el error de términos y condiciones de vuelta
        if (!isAuthenticated) {
            if (!binding.checkAcceptTerms.isChecked) {
                // Mostramos el error y salimos
                val title = ""
                val errorMessage = AppUtils.getString("debe_aceptar_terminos")
                showDialogMessage(title, errorMessage)
                return false
            }
        }

        // Todo bien, seguimos
        return allFilled
    }

    private fun showConfirmPaymentDialog(paymentMode: String, promotionalCode: String?) {
        if (allFormsFilled()) {
            AppUtils.showDialogConfirm(
                AppUtils.getString("confirmar_reserva_titulo"),
                AppUtils.getString("confirmar_pago_" + paymentMode.lowercase(
                    Locale.getDefault())),
                AppUtils.getString("confirmar"), AppUtils.getString("cancelar"),
                { dialog: DialogInterface, which: Int ->
                    proceedWithPayment(paymentMode, promotionalCode)
                },
                null
            )
        }
    }

    private fun showConfirmFreeReservationDialog() {
        if (allFormsFilled()) {
            AppUtils.showDialogConfirm(
                AppUtils.getString("confirmar_reserva_titulo"),
                AppUtils.getString("confirmar_reserva_gratuita"),
                AppUtils.getString("confirmar"), AppUtils.getString("cancelar"),
                { dialog: DialogInterface, which: Int ->
                    proceedWithPayment("", null)
                },
                null
            )
        }
    }

    private fun showChoosePaymentModeDialog(promotionalCode: String?) {
        if (allFormsFilled()) {
            val paymentModes = scheduleActivity.activity.paymentModes
            val dialog = CustomDialog(this)

            dialog.show()
            dialog.hasAdditionalButtons(true)
            dialog.setDialogTitle(AppUtils.getString("tipo_pago_titulo"))
            dialog.setDialogMessage(AppUtils.getString("tipo_pago_mensaje"))
            // One button is added per payment mode, labeled from "forma_pago_" plus the lowercased
            // mode. A tap goes straight to proceedWithPayment, with no second confirmation.
            for (paymentMode in paymentModes) {
                dialog.addButton(AppUtils.getString("forma_pago_"
                        + paymentMode.lowercase(Locale.getDefault()))
                ) { v -> proceedWithPayment(paymentMode, promotionalCode) }
            }
        }
    }

    private fun showReservationConfirmedDialog() {
        val dialog = AppUtils.showDialogMessage(AppUtils.getString("reserva_confirmada_titulo"),
            AppUtils.getString("reserva_confirmada_mensaje"),
            { dialog2: DialogInterface, which: Int ->
                //Notificamos al actividadreserva que se realizó una reserva Ok
                ZSNotificationCenter.getInstance().postNotification("reservationDoneOk", null)

                // Cerramos la actividad
                finish()
            }
        )

        // The dialog cannot be cancelled, so its button is the only way out. That button always
        // posts "reservationDoneOk" and closes the screen.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun generateReservationParams(paymentMode: String, promotionalCode: String?): MutableMap<String, Any> {
        // Generamos los datos auxiliares enviados al servicio de reserva
        val params: MutableMap<String, Any> = HashMap()
        params["id_horario"] = scheduleActivity.scheduleActivityId
        params["fecha_reserva"] = scheduleActivity.stringReservationDate
        // The quantity is parsed the same way as in allFormsFilled. If parsing fails, "cantidad"
        // is left out of the map; validation has already rejected the prompt before this runs.
        if (scheduleActivity.activity.isSelectableAmount) {
            val selectedItem = aq.id(R.id.spinnerCantidad).spinner.selectedItem.toString()
            val strQuantity = selectedItem.replace(
                " " + scheduleActivity.activity.reservationItemName, "")
            try {
                params["cantidad"] = strQuantity.toInt()
            } catch (ex: NumberFormatException) {
            }
        } else {
            params["cantidad"] = 1 // Si no es seleccionable, solo reservamos una plaza
        }
        // In member mode, contact data comes from the authenticated user, not from the form. If no
        // user is logged in, only "es_socio" and the contact keys are missing from the request.
        if (asMember) {
            val authenticatedUser = MainApplication.getInstance().usuarioAutenticado
            if (authenticatedUser != null) {
                params["codigo_socio"] = authenticatedUser.getReservationCode()
                params["es_socio"] = true
                params["nombre"] = authenticatedUser.getName()
                params["email"] = authenticatedUser.getEmail()
                params["telefono"] = authenticatedUser.getPhone()
            }
        } else {
            params["es_socio"] = false
            params["nombre"] = binding.editNombre.text.toString()
            params["email"] = binding.editEmail.text.toString()
            params["telefono"] = binding.editTelefono.text.toString()
        }
        params["forma_pago"] = paymentMode
        // A null code is sent as an empty string, so "codigo_promocional" is always present. For
        // example, a free reservation sends forma_pago "" and codigo_promocional "".
        params["codigo_promocional"] = (promotionalCode ?: "")
        return params
    }
}
