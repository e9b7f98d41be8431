/*
 * Shows the settings screen as a single RecyclerView list built from a flat list of RowType
 * values. setupCells rebuilds that list from the authenticated user, the selected center and the
 * stored delegate token, and SettingsAdapter maps each row variant to its own layout and view
 * holder. Clicks come back through onNormalRowClicked and onCheckChanged. Toggling a check changes
 * only the four in-memory notification flags; they are posted to "notificacion/save" and written
 * to preferences only when the footer button's save succeeds. onResume calls refreshUser, which
 * draws the cached user at once and redraws after "socio/check" answers.
 */
package com.zalribex.ismygym.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.bottomsheet.ReservationCodeBottomSheet
import com.zalribex.ismygym.custom.AvatarDialog
import com.zalribex.ismygym.databinding.ActivitySettingsBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsAppVersionBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsCheckBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsFooterBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsHeaderBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsNormalRowBinding
import com.zalribex.ismygym.databinding.ViewHolderSettingsSeparatorBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.UsuarioDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.Constants
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygym.utils.biometric.BiometricAccessHelper
import com.zalribex.ismygym.utils.biometric.CryptographyHelper
import com.zalribex.zs.dto.ZSRemoteDto
import org.json.JSONObject
import java.util.HashMap

/**
 * Implements ReservationCodeBottomSheet.ReservationCodeListener so the sheet opened by
 * becomeRepresented() can return the entered code through onSendCode.
 */
class SettingsActivity: MenuNotificationsParentActivity(), ReservationCodeBottomSheet.ReservationCodeListener {

    companion object {
        /**
         * Request code passed when opening RepresentedUsersActivity; onActivityResult scrolls the
         * list to the top only when this request comes back with RESULT_OK.
         */
        private const val CODE_SCROLL_TO_TOP = 43210
    }

    /**
     * Each variant is one list row and picks its layout in getItemViewType. Header, Separator,
     * NormalRow and Check are data classes, so rows with the same contents compare equal.
     */
    sealed class RowType {
        data class Header(val user: UsuarioDto): RowType()
        data class Separator(val title: String): RowType()
        /**
         * type selects the action in onNormalRowClicked; title is the label already resolved
         * through AppUtils.getString.
         */
        data class NormalRow(val type: NormalRowType, val title: String): RowType()
        /**
         * value is a snapshot of the matching flag taken when the list was built. onCheckChanged
         * sets the flag to the inverse of this snapshot, so the holder must be rebound after each
         * toggle for the next click to invert the new state.
         */
        data class Check(val type: CheckType, val value: Boolean, val title: String): RowType()
        object Footer: RowType()
        object AppVersion: RowType()
    }

    /**
     * The actions a NormalRow can trigger; a new variant also needs a branch in onNormalRowClicked
     * to do anything when tapped.
     */
    sealed class NormalRowType {
        object MyProfile: NormalRowType()
        object PendingPayments: NormalRowType()
        object Documents: NormalRowType()
        object ResetCenter: NormalRowType()
        object MyRoutine: NormalRowType()
        object MyCuotes: NormalRowType()
        object MyPases: NormalRowType()
        object MyWeightControl: NormalRowType()
        object MyAgenda: NormalRowType()
        object MyDiet: NormalRowType()
        object Biometrics: NormalRowType()
        object Manager: NormalRowType()
        object RepresentedUsers: NormalRowType()
        object ChangeUser: NormalRowType()
        object BecomeDelegate: NormalRowType()
        object BecomeRepresented: NormalRowType()
        object BecomeUnrepresented: NormalRowType()
        object Invitations: NormalRowType()
        object ChangeFee: NormalRowType()
    }

    /**
     * The four notification switches, each tied to one of the is…Enabled flags and to one
     * PreferenceUtils getter and putter.
     */
    enum class CheckType {
        Schedule, News, Events, Promotions
    }

    /**
     * Assigned in onCreate; read later by onActivityResult and by the refreshUser callbacks, which
     * therefore must not run before onCreate.
     */
    private lateinit var binding: ActivitySettingsBinding

    /**
     * The only row list. setupCells clears and refills it and then gives this same list object to
     * the adapter, so in-place edits such as those in refreshBiometricCell are seen by the adapter
     * without reassigning it.
     */
    private val cells = mutableListOf<RowType>()

    /**
     * Unsaved switch states, read from preferences when the activity object is constructed. Taps
     * change only these fields; btnGuardarConfiguracionClicked persists them, and
     * restoreCheckboxes throws edits away by rereading preferences.
     */
    private var isSchedulesEnabled = PreferenceUtils.getNotificationsOnChangesInSchedule()
    private var isNewsEnabled = PreferenceUtils.getNotificationsOnNews()
    private var isEventsEnabled = PreferenceUtils.getNotificationsOnEvents()
    private var isPromotionsEnabled = PreferenceUtils.getNotificationsOnPromotions()

    /**
     * Starts with no rows; the first real content arrives when onResume calls refreshUser, which
     * calls setupCells.
     */
    private val adapter: SettingsAdapter by lazy {
        return@lazy SettingsAdapter(this, emptyList())
    }
    private val layoutManager: LinearLayoutManager by lazy {
        return@lazy LinearLayoutManager(this)
    }
    /**
     * Read from preferences on every access, so a title built after the stored password changes
     * reflects the new state.
     */
    private val isPasswordSaved: Boolean
        get() = PreferenceUtils.isBiometricAccessEnabled()
    /**
     * Three gates checked in order, each returning false on failure: an API level below P (28),
     * CryptographyHelper reporting no availability, and the selected center not enabling biometric
     * access. Reaching the third gate requires a selected center, because of the non-null
     * assertion.
     */
    private val isBiometricAvailable: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return false
            }

            val helper = CryptographyHelper()
            if (!helper.isAvailable(this)) {
                return false
            }

            val selectedCenter = getSelectedCenter()!!
            if (!selectedCenter.isBiometricAccessEnabled) {
                return false
            }

            return true
        }
    /**
     * The biometric row needs both a usable device and an authenticated session from the parent
     * activity.
     */
    private val showBiometricCell: Boolean
        get() = isBiometricAvailable && isAuthenticated

    /**
     * Only wires the RecyclerView, its layout manager and its divider; the rows are filled in
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        binding = ActivitySettingsBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        // The divider follows the layout manager's orientation (vertical by default) and draws the
        // separator_row drawable, which must exist because of the non-null assertion.
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        val drawable = ContextCompat.getDrawable(context, R.drawable.separator_row)!!
        divider.setDrawable(drawable)
        binding.recyclerView.addItemDecoration(divider)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so changes made in the screens opened from the list
        // appear without restarting the activity.
        refreshUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the RecyclerView's reference to the adapter, an inner class that holds this
        // activity.
        binding.recyclerView.adapter = null
    }

    override fun getActionBarTitle(): String {
        return AppUtils.getString("configuracion")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both conditions must hold; any other request code or result passes through to the parent
        // implementation only.
        if (requestCode == CODE_SCROLL_TO_TOP && resultCode == Activity.RESULT_OK) {
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Called by ReservationCodeBottomSheet with the entered code; the post to "socio/delegar" runs
     * only after the user confirms the dialog.
     */
    override fun onSendCode(code: String) {
        showDialogConfirm(
            AppUtils.getString("mensaje_confirmacion_delegar_cuenta")
        ) { _, _ ->
            becomeRepresented(code)
        }
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 and above; below that this does nothing. The
     * string argument is the name of the onNotificationPermissionsAccepted override below, which
     * resumes saving.
     */
    override fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            handlePermissions(
                arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS
                ), AppUtils.getString(
                    "mensaje_permisos_notificaciones"
                ), "onNotificationPermissionsAccepted",
                null
            )
        }
    }

    // -----
    // PRIVATE HELPERS
    // -----

    private fun setupCells(user: UsuarioDto?, updateIndex: Int? = null) {
        // Rebuilds every row from scratch, and the order of the adds is the display order. With a
        // null user only the ChangeUser row (if the center has an active membership), ResetCenter,
        // the notification section (if there is no delegate token) and AppVersion can appear.
        // Passing updateIndex notifies just that position, which is only correct when the rebuilt
        // list keeps the same length and positions, as after a flag toggle.
        this.cells.clear()

        // The stored delegate token, whose first, second and third parts are used in
        // becomeDelegate. When it is non-null, the biometrics, represented-users and delegation
        // rows and the whole notification section are left out.
        val delegateUserToken = PreferenceUtils.getDelegateUserToken()
        val selectedCenter = getSelectedCenter()

        if (user != null) {
            this.cells.add(RowType.Header(user))
        }
        // The elvis operator binds tighter than the comparison, so this reads (size ?: 0) > 0; a
        // null user or a null list gives 0 > 0, which is false.
        if (user?.pendingPaymentList?.size ?: 0 > 0) {
            val type = NormalRowType.PendingPayments
            this.cells.add(RowType.NormalRow(
                type,
                AppUtils.getString("pagos_pendientes")
            ))
        }
        // Shown when the user has any documents at all. The pending count is appended only when
        // positive, e.g. pendingDocumentsAmount 3 appends " (3)".
        user?.takeIf { it.documentsAmount > 0 }?.let { user ->
            var title = AppUtils.getString("documentos_firma")
            if (user.pendingDocumentsAmount > 0) {
                title += " (%d)".format(user.pendingDocumentsAmount)
            }
            val type = NormalRowType.Documents
            this.cells.add(RowType.NormalRow(
                type, title
            ))
        }
        if (user != null) {
            val type = NormalRowType.MyProfile
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mi_perfil")
            ))
        }
        if (user?.routine != null) {
            val type = NormalRowType.MyRoutine
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mi_rutina")
            ))
        }
        if (user != null) {
            // Short-circuits: selectedCenter is read only when the user has no assigned passes,
            // and at that point a selected center must exist.
            if (user.isAssignedPasses() || selectedCenter!!.purchasableBonds > 0) {
                val type = NormalRowType.MyPases
                this.cells.add(RowType.NormalRow(
                    type, AppUtils.getString("mis_bonos")
                ))
            }
        }
        if (user?.activeCuota == true) {
            val type = NormalRowType.MyCuotes
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mis_cuotas")
            ))
        }
        if (user?.isWeightControlActive == true) {
            val type = NormalRowType.MyWeightControl
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mi_control_peso")
            ))
        }

        if (user?.isActiveDiet == true) {
            val type = NormalRowType.MyDiet
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mi_dieta")
            ))
        }
        if (user?.isActiveAgenda == true) {
            val type = NormalRowType.MyAgenda
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mi_agenda")
            ))
        }
        // Same elvis-then-compare reading as above; a null user or a null count hides the
        // invitations row.
        if (user?.totalInvitations ?: 0 > 0) {
            val type = NormalRowType.Invitations
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("mis_invitaciones")
            ))
        }
        if (
            user != null &&
            selectedCenter?.isAllowedChangePlan == true
        ) {
            val type = NormalRowType.ChangeFee
            this.cells.add(RowType.NormalRow(
                type,
                AppUtils.getString("cambiar_mi_tarifa")
            ))
        }
        // Offered only to a user signed in without a delegate token; the title says whether
        // tapping will turn stored biometric access off or on.
        if (user != null && delegateUserToken == null && showBiometricCell) {
            val title = if (isPasswordSaved) {
                AppUtils.getString("desactivar_acceso_biometrico")
            } else {
                AppUtils.getString("activar_acceso_biometrico")
            }
            val type = NormalRowType.Biometrics
            this.cells.add(RowType.NormalRow(
                type,
                title
            ))
        }
        if (user?.isManager == true) {
            val type = NormalRowType.Manager
            this.cells.add(RowType.NormalRow(
                type, AppUtils.getString("manager")
            ))
        }
        // Lists the users represented by this account; hidden while a delegate token is stored.
        if (
            user != null &&
            user.representedUsers.size > 0 &&
            delegateUserToken == null
        ) {
            val type = NormalRowType.RepresentedUsers
            this.cells.add(RowType.NormalRow(
                type,
                AppUtils.getString("usuarios_delegados")
            ))
        }
        // Needs a center with delegate users enabled. A represented user gets the cancel row, a
        // non-represented non-guest gets the delegate row, and a guest gets neither.
        if (user != null && delegateUserToken == null) {
            getSelectedCenter()?.takeIf { it.isDelegateUsersEnabled }?.let {
                if (user.isRepresentedUser) {
                    val type = NormalRowType.BecomeUnrepresented
                    this.cells.add(RowType.NormalRow(
                        type,
                        AppUtils.getString("cancelar_delegacion")
                    ))
                } else if (!user.isGuest) {
                    // Puede aparecer botón
                    val type = NormalRowType.BecomeRepresented
                    this.cells.add(RowType.NormalRow(
                        type,
                        AppUtils.getString("delegar_cuenta")
                    ))
                }
            }
        }
        // If a delegate token is stored and its second part differs from the user's
        // reservationCode, the row switches back to the delegate account. For example, token part
        // "A" and user code "B" give BecomeDelegate, while matching values give ChangeUser.
        if (user != null) {
            if (
                delegateUserToken != null &&
                delegateUserToken.second != user.reservationCode
            ) {
                val type = NormalRowType.BecomeDelegate
                this.cells.add(RowType.NormalRow(
                    type,
                    AppUtils.getString("recuperar_usuario_delegado")
                ))
            } else {
                val type = NormalRowType.ChangeUser
                this.cells.add(RowType.NormalRow(
                    type,
                    AppUtils.getString("cambiar_socio")
                ))
            }
        } else if (selectedCenter?.hasActiveMembership() == true) {
            val type = NormalRowType.ChangeUser
            this.cells.add(RowType.NormalRow(
                type,
                AppUtils.getString("introduce_socio")
            ))
        }
        // Changing center is offered only when nobody is signed in.
        if (user == null) {
            val type = NormalRowType.ResetCenter
            this.cells.add(RowType.NormalRow(
                type,
                AppUtils.getString("cambiar_de_centro")
            ))
        }

        // The Footer holds the save button, so it appears only together with the checks;
        // AppVersion is always the last row.
        if (delegateUserToken == null) {
            this.cells.add(RowType.Separator(
                AppUtils.getString("notificaciones").uppercase()
            ))
            this.cells.add(RowType.Check(
                CheckType.Schedule,
                isSchedulesEnabled,
                AppUtils.getString("modificaciones_horario")
            ))
            this.cells.add(RowType.Check(
                CheckType.News,
                isNewsEnabled,
                AppUtils.getString("noticias")
            ))
            this.cells.add(RowType.Check(
                CheckType.Events,
                isEventsEnabled,
                AppUtils.getString("eventos")
            ))
            this.cells.add(RowType.Check(
                CheckType.Promotions,
                isPromotionsEnabled,
                AppUtils.getString("promociones")
            ))
            this.cells.add(RowType.Footer)
        }
        this.cells.add(RowType.AppVersion)

        // Assigns the same list object, not a copy, so adapter.data and cells stay the same list.
        adapter.data = cells

        // A single-item notify keeps the check row from a full redraw; without an index the whole
        // list is reloaded.
        updateIndex?.let {
            adapter.notifyItemChanged(updateIndex)
        } ?: run {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Updates the existing Biometrics row in place after the stored password changes. An index of
     * -1 means the row is not shown and nothing happens. If the row should still be shown its
     * title is rebuilt, otherwise it is removed from the list; the adapter is then notified at
     * that position.
     */
    private fun refreshBiometricCell() {
        var index = cells.indexOfFirst {
            it is RowType.NormalRow && it.type == NormalRowType.Biometrics
        }
        index.takeIf { it >= 0 }?.let {

            if (showBiometricCell) {
                val title = if (isPasswordSaved) {
                    AppUtils.getString("desactivar_acceso_biometrico")
                } else {
                    AppUtils.getString("activar_acceso_biometrico")
                }
                cells[it] = RowType.NormalRow(
                    NormalRowType.Biometrics,
                    title
                )
            } else {
                cells.removeAt(it)
            }

            adapter.notifyItemChanged(it)
        }
    }

    /**
     * Draws the cached authenticated user immediately, then, only when a user exists, asks
     * "socio/check" for fresh data. removeDelegateToken is true only when called from
     * becomeDelegate.
     */
    private fun refreshUser(removeDelegateToken: Boolean = false) {
        val user = getAuthenticatedUser()

        setupCells(user)
        if (user == null) {
            return
        }
        showLoading()
        EmptyDto().getAndCache(
            "socio/check",
            UsuarioDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<Any>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
                ) {
                    hideLoading()
                    // A response whose info is not "ok" (compared ignoring case) leaves the cached
                    // list shown after the loading view is hidden.
                    if (!responseInfo.equals("ok", ignoreCase = true)) {
                        return
                    }
                    // Any reply without a UsuarioDto as its first element is ignored the same way.
                    val item = data.getOrNull(0) as? UsuarioDto ?: return
                    // The token is cleared before setupCells, so the rebuilt list already reflects
                    // the absence of a delegate token and shows the biometrics and notification
                    // rows again.
                    if (removeDelegateToken) {
                        PreferenceUtils.saveDelegateUserToken(null)
                    }
                    // Stores the fresh user application-wide before the rows are rebuilt from it.
                    MainApplication.getInstance().login(item, false)
                    setupCells(item)
                    if (removeDelegateToken) {
                        binding.recyclerView.smoothScrollToPosition(0)
                    }
                }

                override fun remoteDtoServerError(
                    endpoint: String,
                    responseCode: Int,
                    responseInfo: String
                ) {
                    hideLoading()
                    showDismissableInfoDialog(responseInfo)
                    // The list keeps showing the cached user drawn before the request.
                    Log.e(Constants.TAG_DEBUG, "Error while refreshing user: $responseInfo")
                }

            });
    }

    /**
     * Used after a failed save: rereads all four flags from preferences and reloads the whole
     * list, discarding unsaved toggles.
     */
    private fun restoreCheckboxes() {
        isSchedulesEnabled = PreferenceUtils.getNotificationsOnChangesInSchedule()
        isNewsEnabled = PreferenceUtils.getNotificationsOnNews()
        isEventsEnabled = PreferenceUtils.getNotificationsOnEvents()
        isPromotionsEnabled = PreferenceUtils.getNotificationsOnPromotions()
        setupCells(getAuthenticatedUser())
    }

    /**
     * One branch for each NormalRowType; tapping a row runs the matching handler below.
     */
    private fun onNormalRowClicked(type: NormalRowType) {
        when (type) {
            NormalRowType.Biometrics -> onBiometricAccessClicked()
            NormalRowType.ChangeUser -> btnLogoutClicked()
            NormalRowType.Documents -> btnReadDocumentsClicked()
            NormalRowType.Manager -> btnManagerClicked()
            NormalRowType.MyAgenda -> btnAgendaClicked()
            NormalRowType.MyCuotes -> btnMisCuotasClicked()
            NormalRowType.MyDiet -> btnNutritionClicked()
            NormalRowType.MyPases -> btnMyBondsClicked()
            NormalRowType.MyProfile -> btnMyProfileClicked()
            NormalRowType.MyRoutine -> btnMyRoutineClicked()
            NormalRowType.MyWeightControl -> btnWeightControlClicked()
            NormalRowType.PendingPayments -> btnPendingPaymentsClicked()
            NormalRowType.ResetCenter -> btnResetCenterClicked()
            NormalRowType.BecomeDelegate -> becomeDelegate()
            NormalRowType.BecomeRepresented -> becomeRepresented()
            NormalRowType.BecomeUnrepresented -> becomeUnrepresented()
            NormalRowType.RepresentedUsers -> onRepresentedUsersClicked()
            NormalRowType.Invitations -> onInvitationsClicked()
            NormalRowType.ChangeFee -> onChangePlanClicked()
        }
    }

    /**
     * Inverts the flag from the check's snapshot, e.g. Check(News, value = true) sets
     * isNewsEnabled to false. Nothing is saved until the footer button is pressed.
     */
    private fun onCheckChanged(check: RowType.Check) {
        when (check.type) {
            CheckType.Schedule -> isSchedulesEnabled = !check.value
            CheckType.News -> isNewsEnabled = !check.value
            CheckType.Events -> isEventsEnabled = !check.value
            CheckType.Promotions -> isPromotionsEnabled = !check.value
        }
        // The position is taken from the list before the rebuild; because a flag toggle changes no
        // other row, setupCells puts the same Check at the same index.
        val index = cells.indexOfFirst {
            it is RowType.Check && it.type == check.type
        }.takeIf { it >= 0 }
        setupCells(getAuthenticatedUser(), index)
    }

    /**
     * No-op without a stored token or a signed-in user. Replaces the user's login token,
     * reservation code and pass hash with the token's three parts and logs in with them. The token
     * is removed only inside refreshUser after "socio/check" succeeds, so a failed check leaves it
     * stored.
     */
    private fun becomeDelegate() {
        val accessToken = PreferenceUtils.getDelegateUserToken() ?: return
        val user = getAuthenticatedUser() ?: return

        user.loginToken = accessToken.first
        user.reservationCode = accessToken.second
        user.passHash = accessToken.third

        MainApplication.getInstance().login(user)

        refreshUser(removeDelegateToken = true)
    }

    /**
     * Posts the reservation code under "codigo_socio". A reply whose first element is a UsuarioDto
     * logs that user in and rebuilds the rows; any other reply only hides the loading view.
     */
    private fun becomeRepresented(code: String) {
        val data = mapOf("codigo_socio" to code)
        showLoading()
        EmptyDto().post(
            "socio/delegar",
            data,
            UsuarioDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {

                override fun remoteDtoServerFinish(
                    data: MutableList<Any>?,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
                ) {
                    hideLoading()
                    val item = data?.getOrNull(0) as? UsuarioDto ?: return

                    MainApplication.getInstance().login(item)

                    setupCells(item)
                }

                override fun remoteDtoServerError(
                    endpoint: String,
                    responseCode: Int,
                    responseInfo: String
                ) {
                    hideLoading()
                    showDialogMessage(responseInfo)
                }

            }
        )
    }

    /**
     * Opens the code sheet; the entered code comes back through onSendCode, which calls the
     * overload above after confirmation.
     */
    private fun becomeRepresented() {
        ReservationCodeBottomSheet.show(supportFragmentManager, this@SettingsActivity)
    }

    /**
     * After confirmation posts an empty body to "socio/eliminarDelegacion"; on success the
     * returned user replaces the current one and the rows are rebuilt, and on error the server
     * message is shown.
     */
    private fun becomeUnrepresented() {
        showDialogConfirm(
            AppUtils.getString("mensaje_confirmacion_cancelar_delegacion")
        ) { _, _ ->
            showLoading()
            EmptyDto().post(
                "socio/eliminarDelegacion",
                emptyMap(),
                UsuarioDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {

                    override fun remoteDtoServerFinish(
                        data: MutableList<Any>?,
                        responseCode: Int,
                        responseInfo: String,
                        endpoint: String,
                        resultJson: JSONObject
                    ) {
                        hideLoading()
                        val item = data?.getOrNull(0) as? UsuarioDto ?: return
                        MainApplication.getInstance().login(item)
                        setupCells(item)
                    }

                    override fun remoteDtoServerError(
                        endpoint: String,
                        responseCode: Int,
                        responseInfo: String
                    ) {
                        hideLoading()
                        showDialogMessage(responseInfo)
                    }

                }
            )
        }
    }

    private fun onRepresentedUsersClicked() {
        // Opened with CODE_SCROLL_TO_TOP so a RESULT_OK return scrolls this list to the top.
        openIntent(RepresentedUsersActivity::class.java, CODE_SCROLL_TO_TOP)
    }

    private fun onInvitationsClicked() {
        openIntent(InvitationsActivity::class.java)
    }

    private fun onChangePlanClicked() {
        openIntent(ChangeFeeActivity::class.java)
    }

    /**
     * When a password is stored, tapping asks to delete it. Otherwise the API and device gates of
     * isBiometricAvailable are repeated, without the center check, and a failing gate returns
     * silently. Passing them shows a prompt whose cipher encrypts the reservation code and pass
     * hash; a null result from encryptData leaves preferences unchanged. Every outcome refreshes
     * the row, so its title shows whether a password ended up stored.
     */
    private fun onBiometricAccessClicked() {
        if (isPasswordSaved) {
            // Delete password saved
            showDialogConfirm(
                AppUtils.getString("desea_desactivar_acceso_biometrico")
            ) { _, _ ->
                // Delete saved password
                PreferenceUtils.setEncryptedPassword(null)
                // Update UI
                refreshBiometricCell()
            }
            return
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // BiometricPrompt not available, do not clickable
            return
        }

        val helper = CryptographyHelper()
        if (!helper.isAvailable(this)) {
            // There is no biometric data saved on this device
            return
        }

        // Save encrypted credentials
        val biometricHelper = BiometricAccessHelper(this, helper)
        biometricHelper.authenticateToEncrypt(object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                val cryptoObject = result.cryptoObject
                val user = getAuthenticatedUser()
                if (cryptoObject != null && user != null) {
                    helper.encryptData(
                        cryptoObject.cipher,
                        user.reservationCode,
                        user.passHash,
                    )?.let {
                        PreferenceUtils.setEncryptedPassword(it)
                    }
                }

                // Update UI
                refreshBiometricCell()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Update UI
                refreshBiometricCell()
            }

            override fun onAuthenticationFailed() {
                // Update UI
                refreshBiometricCell()
            }
        })
    }

    private fun btnManagerClicked() {
        openManagerOrLoginActivity()
    }

    /**
     * extraScreenTitle sets the opened screen's title, and checkOwnProfile marks the profile as
     * the signed-in user's own.
     */
    private fun btnMyProfileClicked() {
        val extras = Bundle()
        extras.putString("extraScreenTitle", AppUtils.getString("mi_perfil"))
        extras.putBoolean("checkOwnProfile", true)
        openIntent(SeeUserDataActivity::class.java, extras)
    }

    private fun btnMyRoutineClicked() {
        // Requires a routine on the authenticated user; the row that leads here is added only when
        // user.routine is non-null.
        val user = MainApplication.getInstance().usuarioAutenticado
        val bundle = Bundle()
        bundle.putLong("extraRoutineString", user.routine.getRoutineId());

        openIntent(RoutineDetailActivity::class.java, bundle);
    }

    private fun btnMisCuotasClicked() {
        // Each navigation handler of this form opens its screen only when AppUtils.testConnection
        // passes and otherwise shows the no-connection message.
        if (AppUtils.testConnection(this)) {
            openIntent(CuotaActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    private fun btnMyBondsClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(PassesListActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    /**
     * Runs after the permission is granted and re-enters the save path, which checks
     * isRequiredNotificationPermission again before posting.
     */
    override fun onNotificationPermissionsAccepted() {
        // Android 13 notifications have been enabled
        btnGuardarConfiguracionClicked()
    }

    /**
     * Checks run in order: connection first, then the permission gate, which applies only when at
     * least one notification flag is on, so saving everything off never asks for permission.
     * Preferences are written only after the server accepts, and the activity then finishes. On
     * error the toggles are rolled back to the stored values.
     */
    private fun btnGuardarConfiguracionClicked() {
        if (!AppUtils.testConnection(this)) {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("conexion_a_internet_necesaria"))
            return
        }

        if (isRequiredNotificationPermission && (isSchedulesEnabled || isNewsEnabled || isEventsEnabled || isPromotionsEnabled)) {
            requestNotificationPermissionIfNeeded()
            return
        }

        showLoading()


        // The four flags go to the server as booleans under these keys.
        val data: MutableMap<String, Any> = HashMap()
        data["notificar_horarios"] = isSchedulesEnabled
        data["notificar_noticias"] = isNewsEnabled
        data["notificar_eventos"] = isEventsEnabled
        data["notificar_promociones"] = isPromotionsEnabled

        // No response class is given, so the reply's data is not used; success alone triggers the
        // preference writes.
        EmptyDto().post("notificacion/save",
            data,
            null, object: ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<Any>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
                ) {
                    hideLoading()
                    PreferenceUtils.putNotificationsOnChangesInSchedule(isSchedulesEnabled)
                    PreferenceUtils.putNoficationsOnNews(isNewsEnabled)
                    PreferenceUtils.putNotificationsOnEvents(isEventsEnabled)
                    PreferenceUtils.putNotificationsOnPromotions(isPromotionsEnabled)
                    finish()
                    showToast(AppUtils.getString("cambios_guardados"))
                }

                override fun remoteDtoServerError(
                    endpoint: String,
                    responseCode: Int,
                    responseInfo: String
                ) {
                    hideLoading()
                    showDismissableInfoDialog(responseInfo)
                    restoreCheckboxes()
                }

            })
    }


    /**
     * Franchise builds reset the app and restart from the splash screen; other builds open the
     * welcome screen instead.
     */
    private fun openWelcome() {
        if (isFranchise) {
            resetApp(false, true)
            openSplashActivity()
        } else {
            openWelcomeActivity(true)
        }
    }

    /**
     * A signed-in user must confirm before leaving the current member number; without a session
     * the welcome screen opens directly.
     */
    private fun btnLogoutClicked() {
        if (isAuthenticated) {
            showDialogConfirm(
                AppUtils.getString("desea_cambiar_numero_socio")
            ) { _, _ ->
                openWelcome()
            }
        } else {
            // Manual login
            openWelcome()
        }
    }

    private fun btnPendingPaymentsClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(PendingPaymentActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    private fun btnWeightControlClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(WeightListActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    private fun btnNutritionClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(MealsListActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    private fun btnAgendaClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(AgendaListActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    private fun btnReadDocumentsClicked() {
        if (AppUtils.testConnection(this)) {
            openIntent(DocumentsListActivity::class.java)
        } else {
            showDialogMessage(AppUtils.getString("sin_conexion_a_internet"), AppUtils.getString("no_connection"))
        }
    }

    /**
     * After confirmation resets the app and restarts from the splash screen so a new center can be
     * chosen.
     */
    private fun btnResetCenterClicked() {
        showDialogConfirm(
            AppUtils.getString("desea_cambiar_centro")
        ) { _, _ ->
            resetApp(true, true)
            openSplashActivity()
        }
    }

    /**
     * Returns a fixed literal; the version row shows this text unchanged.
     */
    private fun getVersionText(): String {
        return "v4.10.39(41039)"
    }

    /**
     * Overrides the parent's hook with true for this screen.
     */
    override fun hideSettingsButton(): Boolean {
        return true
    }

    /**
     * The view type is the layout resource id, so getItemViewType and onCreateViewHolder must list
     * the same six ids; an unknown id throws IllegalArgumentException. data is replaced by
     * setupCells rather than edited by the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    private inner class SettingsAdapter(
        private val context: Context,
        var data: List<RowType>
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(context)

            return when (viewType) {
                R.layout.view_holder_settings_app_version -> {
                    val binding = ViewHolderSettingsAppVersionBinding.inflate(layoutInflater, parent, false)
                    SettingsAppVersionViewHolder(binding)
                }
                R.layout.view_holder_settings_check -> {
                    val binding = ViewHolderSettingsCheckBinding.inflate(layoutInflater, parent, false)
                    SettingsCheckViewHolder(binding)
                }
                R.layout.view_holder_settings_footer -> {
                    val binding = ViewHolderSettingsFooterBinding.inflate(layoutInflater, parent, false)
                    SettingsFooterViewHolder(binding)
                }
                R.layout.view_holder_settings_header -> {
                    val binding = ViewHolderSettingsHeaderBinding.inflate(layoutInflater, parent, false)
                    SettingsHeaderViewHolder(binding)
                }
                R.layout.view_holder_settings_normal_row -> {
                    val binding = ViewHolderSettingsNormalRowBinding.inflate(layoutInflater, parent, false)
                    SettingsNormalRowViewHolder(binding)
                }
                R.layout.view_holder_settings_separator -> {
                    val binding = ViewHolderSettingsSeparatorBinding.inflate(layoutInflater, parent, false)
                    SettingsSeparatorViewHolder(binding)
                }
                else -> throw IllegalArgumentException()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on getItemViewType having chosen the matching holder for each
            // variant. Footer and AppVersion bind nothing here because their holders set
            // themselves up in init.
            when (val item = data[position]) {
                is RowType.Check -> (holder as SettingsCheckViewHolder).setupCheck(item)
                is RowType.Footer -> {
                    // empty
                }
                is RowType.Header -> (holder as SettingsHeaderViewHolder).setupUser(item.user)
                is RowType.NormalRow -> (holder as SettingsNormalRowViewHolder).setupType(item)
                is RowType.Separator -> (holder as SettingsSeparatorViewHolder).binding.subtitleNotificaciones.text = item.title
                is RowType.AppVersion -> {
                    // empty
                }
            }
        }

        override fun getItemCount(): Int {
            return data.count()
        }

        /**
         * Exhaustive over the sealed RowType, so a new variant must also be given a layout here.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = data[position]) {
                is RowType.Header -> R.layout.view_holder_settings_header
                is RowType.NormalRow -> R.layout.view_holder_settings_normal_row
                is RowType.Separator -> R.layout.view_holder_settings_separator
                is RowType.Check -> R.layout.view_holder_settings_check
                is RowType.Footer -> R.layout.view_holder_settings_footer
                is RowType.AppVersion -> R.layout.view_holder_settings_app_version
            }
        }

    }

    /**
     * Fills the profile header, reading some views through AQuery by id and others through the
     * binding.
     */
    private inner class SettingsHeaderViewHolder(
        val binding: ViewHolderSettingsHeaderBinding
    ): RecyclerView.ViewHolder(binding.root) {

        private val aq = AQuery(binding.root)

        fun setupUser(user: UsuarioDto) {
            val urlPhoto = user.getAvatarUrl()
            aq.id(R.id.layoutPerfil).visible()
            aq.id(R.id.textName).text(user.getName())

            setupReservationCode(user)
            setupAvailableReservations(user.getReservationsAvailablePeriod(), user.getCurrentPeriod())

            // A blank fee name hides the label; its text is still formatted either way.
            binding.labelUserFee.visibility = if (user.currentFeeName.isBlank()) View.GONE else View.VISIBLE
            binding.labelUserFee.text = AppUtils.getString("mi_tarifa_actual").format(user.currentFeeName)

            binding.labelAvailableInvitations.text = AppUtils.getString("invitaciones_disponibles")
                .format(user.availableInvitations)
            // Guests and users with a total of zero or fewer invitations get the label hidden even
            // though its text is set.
            binding.labelAvailableInvitations.visibility = if (user.isGuest() || user.totalInvitations<=0) View.GONE else View.VISIBLE
            // The avatar image and its tap-to-enlarge listener are set only when an avatar URL
            // exists.
            if (urlPhoto != null) {
                val options: RequestOptions = RequestOptions()
                    .placeholder(R.drawable.person_placeholder)
                Glide.with(this@SettingsActivity)
                    .load(urlPhoto)
                    .apply(options)
                    .into(aq.id(R.id.imageAvatar).imageView)
                setAvatarClickListener(urlPhoto, user.name)
            }

            // The QR view and the circle_background40 drawable are handed to the parent's
            // setupQRCodeImageView.
            val imageQR = aq.id(R.id.imageViewQR).imageView
            val logoDrawable = resources.getDrawable(R.drawable.circle_background40)
            setupQRCodeImageView(imageQR, logoDrawable)
        }

        /**
         * Each tap creates a new AvatarDialog, shows it, then gives it the URL and name.
         */
        private fun setAvatarClickListener(avatar: String, name: String) {
            binding.imageAvatar.setOnClickListener {
                val fullImageDialog = AvatarDialog(this@SettingsActivity)

                // Show popup dialog
                fullImageDialog.show()
                fullImageDialog.setAvatarUrl(avatar)
                fullImageDialog.setUserName(name)
            }
        }

        private fun setupReservationCode(user: UsuarioDto) {
            // Guests and members use different format strings for their reservation code.
            val key = if (user.isGuest()) "cod_reserva_invitado" else "cod_reserva_usuario"
            val text = AppUtils.getString(key)
            aq.id(R.id.text_cod_reserva).text(text.format(user.getReservationCode()))
        }

        private fun setupAvailableReservations(availableReservations: Int, currentPeriod: String) {
            // A negative count hides the line, e.g. -1 hides it, while 5 formats
            // "info_cuota_socio" with 5 and the current period.
            if (availableReservations >= 0) {
                aq.id(R.id.text_available_reservations).visible().text(
                    AppUtils.getString("info_cuota_socio").format(availableReservations, currentPeriod)
                )
            } else {
                aq.id(R.id.text_available_reservations).gone()
            }
        }

    }

    /**
     * The click listener is set once in init and reads type at click time, so a recycled holder
     * always acts for the row it was last bound to.
     */
    private inner class SettingsNormalRowViewHolder(
        val binding: ViewHolderSettingsNormalRowBinding
    ): RecyclerView.ViewHolder(binding.root) {

        lateinit var type: RowType.NormalRow

        init {
            binding.root.setOnClickListener {
                onNormalRowClicked(type.type)
            }
        }

        fun setupType(type: RowType.NormalRow) {
            this.type = type

            binding.labelTitle.text = type.title
        }

    }

    /**
     * Holds only the binding; the adapter writes the title straight into it.
     */
    private class SettingsSeparatorViewHolder(
        val binding: ViewHolderSettingsSeparatorBinding
    ): RecyclerView.ViewHolder(binding.root) {



    }

    /**
     * Only the check image responds to taps, not the whole row. A checked value uses the on icon
     * tinted with the secondary color; an unchecked one uses the off icon in grey_checkbox_off.
     */
    private inner class SettingsCheckViewHolder(
        val binding: ViewHolderSettingsCheckBinding
    ): RecyclerView.ViewHolder(binding.root) {

        private lateinit var check: RowType.Check

        init {
            binding.imageviewCheck.setOnClickListener {
                onCheckChanged(check)
            }
        }

        fun setupCheck(check: RowType.Check) {
            this.check = check

            binding.labelTitle.text = check.title

            if (check.value) {
                binding.imageviewCheck.setImageResource(R.drawable.custom_check_on)
                binding.imageviewCheck.setColorFilter(AppUtils.getSecondaryColor())
            } else {
                binding.imageviewCheck.setImageResource(R.drawable.custom_check_off)
                binding.imageviewCheck.setColorFilter(ContextCompat.getColor(
                    this@SettingsActivity, R.color.grey_checkbox_off
                ))
            }
        }

    }

    /**
     * Text and listener are set once when the holder is created; the button starts the save flow
     * with the current flags.
     */
    private inner class SettingsFooterViewHolder(
        val binding: ViewHolderSettingsFooterBinding
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnGuardarConfiguracion.text = AppUtils.getString("guardar").uppercase()
            binding.btnGuardarConfiguracion.setOnClickListener {
                btnGuardarConfiguracionClicked()
            }
        }

    }

    /**
     * The label shows getVersionText(), and tapping it calls the parent's clearCenterClicked.
     */
    private inner class SettingsAppVersionViewHolder(
        val binding: ViewHolderSettingsAppVersionBinding
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.labelAppVersion.text = getVersionText()
            binding.labelAppVersion.setOnClickListener {
                clearCenterClicked()
            }
        }

    }

}
