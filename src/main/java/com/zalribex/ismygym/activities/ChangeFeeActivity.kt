/*
 * Lets the logged-in member choose a new fee from a server list and submit it. onCreate attaches
 * the adapter to the spinner, sets the texts and calls requestFees. Its GET result goes to
 * setFees, which fills the fees list and the adapter in the same order and preselects the user's
 * current fee. The save button needs a selection and the ticked terms box, then asks for
 * confirmation. After that, changeFee posts the id, passes the returned user to MainApplication
 * login and closes the screen once its message is dismissed.
 */
package com.zalribex.ismygym.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter

import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.databinding.ActivityChangePlanBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.FeeDto
import com.zalribex.ismygym.dto.UsuarioDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener
import com.zalribex.zs.dto.ZSRemoteDto

import org.json.JSONObject

class ChangeFeeActivity : MenuNotificationsParentActivity() {
    private lateinit var binding: ActivityChangePlanBinding

    override fun getActionBarTitle(): String {
        return AppUtils.getString("cambiar_mi_tarifa")
    }

    /**
     * Kept in step with the adapter entries, so spinner position i always refers to fees[i];
     * setFees replaces it as a whole.
     */
    private var fees = listOf<FeeDto>()
    /**
     * Lazy because the adapter needs the activity as context; it is first built when onCreate
     * assigns it to the spinner.
     */
    private val adapter: ArrayAdapter<String> by lazy {
        ArrayAdapter<String>(
            this,
            R.layout.spinner_custom
        )
    }

    /**
     * Clears the adapter before adding, so each response replaces the titles instead of appending
     * to them; an empty list leaves the spinner empty.
     */
    private fun setFees(fees: List<FeeDto>) {
        this.fees = fees
        adapter.clear()
        adapter.addAll(fees.map { it.title })
        adapter.notifyDataSetChanged()
        // For example, currentFeeId 7 with fee ids [3, 7, 9] gives index 1, so position 1 is
        // selected. With no match, indexOfFirst gives -1, takeIf drops it and the spinner keeps
        // its default. Without a user or a current fee, nothing is selected.
        getAuthenticatedUser()?.let { user ->
            user.currentFeeId?.let { currentFeeId ->
                fees.indexOfFirst { it.feeId == currentFeeId }.takeIf { it >= 0 }?.let {
                    binding.spinnerFee.setSelection(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePlanBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.labelMessage.text = AppUtils.getString("mensaje_cambiar_tarifa")
        binding.spinnerFee.adapter = adapter
        setCenterTerms(binding.labelAcceptTerms)
        binding.btnChangeFee.text = AppUtils.getString("guardar")
        binding.btnChangeFee.setSafeClickListener {
            // The position is -1 when nothing is selected, and getOrNull also covers a position
            // past the end of fees. In both cases, and when feeId is null, the click does nothing.
            val selectedIdx = binding.spinnerFee.selectedItemPosition
            val selectedItem = if (selectedIdx >= 0) {
                fees.getOrNull(selectedIdx)
            } else {
                null
            }
            selectedItem?.feeId?.let { feeId ->
                if (binding.checkAcceptTerms.isChecked.not()) {
                    showDialogMessage(AppUtils.getString("debe_aceptar_terminos"))
                    return@setSafeClickListener
                }

                // changeFee runs only from the positive button of the confirmation dialog.
                showDialogConfirm(AppUtils.getString("mensaje_confirm_cambiar_tarifa")) { _, _ ->
                    changeFee(feeId)
                }
            }
        }
        // Called after the adapter is attached, so setFees can update the spinner when the
        // response arrives.
        requestFees()
    }

    private fun requestFees() {
        val dto = EmptyDto()
        showLoading() //  Mostrar el diálogo cargando
        dto.get(
            "tarifa/list?parasocios=true",
            FeeDto::class.java,
            object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<*>,
                    responseCode: Int,
                    responseInfo: String?,
                    endpoint: String?,
                    resultJson: JSONObject?
                ) {
                    hideLoading()  //   Ocultar el diálogo cargando
                    // Elements that are not FeeDto are dropped; if none remain, the spinner is
                    // cleared.
                    val dtos = data.filterIsInstance<FeeDto>()
                    setFees(dtos)
                }

                override fun remoteDtoServerError(
                    endpoint: String?,
                    responseCode: Int,
                    responseInfo: String?
                ) {
                    hideLoading()  //   Ocultar el diálogo cargando también en error
                    // Without responseInfo the loading dialog is hidden and no message is shown.
                    responseInfo?.let {
                        showDialogMessage(it)
                    }
                }
            }
        )
    }

    private fun changeFee(id: Long) {
        val params = mapOf("id_tarifa" to id)
        val dto = EmptyDto()
        showLoading()  //   Mostrar el diálogo cargando
        dto.post(
            "socio/cambiarTarifa",
            params,
            UsuarioDto::class.java,
            object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<*>,
                    responseCode: Int,
                    responseInfo: String?,
                    endpoint: String?,
                    resultJson: JSONObject?
                ) {
                    hideLoading()  //   Ocultar el diálogo cargando
                    // If the first element is missing or not a UsuarioDto, the method returns with
                    // no message and the screen stays open.
                    if (data.getOrNull(0) !is UsuarioDto) return
                    MainApplication.getInstance().login(data.getOrNull(0) as UsuarioDto)
                    // finish runs only from the dialog callback, so the success message stays
                    // visible until the user dismisses it.
                    showDialogMessage(AppUtils.getString("cambio_tarifa_ok")) { _, _ ->
                        finish()
                    }
                }

                override fun remoteDtoServerError(
                    endpoint: String?,
                    responseCode: Int,
                    responseInfo: String?
                ) {
                    hideLoading()  //   Ocultar el diálogo cargando también en error
                    responseInfo?.let {
                        showDialogMessage(it)
                    }
                }
            }
        )
    }
}
