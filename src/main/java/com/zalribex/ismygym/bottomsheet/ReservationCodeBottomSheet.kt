/*
 * Shows a bottom sheet that asks for a short code and hands it to a listener. The companion show
 * is the entry point: it builds the sheet with the caller's listener and adds it under a fixed
 * tag. onCreateView inflates the binding, and onViewCreated fills in the texts and wires the field
 * and buttons. The send button passes a non-empty code either to that listener or, when there is
 * none, to the host activity, then closes the sheet.
 */
package com.zalribex.ismygym.bottomsheet

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalribex.ismygym.R
import com.zalribex.ismygym.databinding.BottomSheetReservationCodeBinding
import com.zalribex.ismygym.utils.AlphanumericAllCapsInputFilter
import com.zalribex.ismygym.utils.AppUtils

/**
 * A sheet recreated by the system after a configuration change has no listener of its own and
 * sends the code to its activity.
 */
class ReservationCodeBottomSheet private constructor(private val listener: ReservationCodeListener?) :
    BottomSheetDialogFragment() {
    /**
     * No-argument constructor for when the framework recreates the fragment; listener stays null,
     * so sending falls back to the activity.
     */
    constructor() : this(null)

    private var _binding: BottomSheetReservationCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroy, which set and clear _binding; reading it
     * outside that window throws.
     */
    private val binding: BottomSheetReservationCodeBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetReservationCodeBinding.inflate(
            LayoutInflater.from(requireContext()),
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelDescription.setText(AppUtils.getString("descripcion_formulario_delegar_cuenta"))
        binding.labelCode.setText(AppUtils.getString("codigo_reserva_hint"))
        binding.btnSend.setText(AppUtils.getString("enviar"))
        binding.btnCancel.setText(AppUtils.getString("cancelar"))
        // The code is capped at six characters, and AlphanumericAllCapsInputFilter also runs on
        // every edit.
        val filters = listOf<InputFilter>(
            InputFilter.LengthFilter(6),
            AlphanumericAllCapsInputFilter()
        ).toTypedArray()
        binding.editCode.filters = filters
        binding.editCode.imeOptions = EditorInfo.IME_ACTION_DONE
        // Pressing Done on the keyboard goes through the send button's click handler, so both
        // paths share one check; any other action returns false and is left to the default
        // handling.
        binding.editCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnSend.performClick()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        binding.btnSend.setOnClickListener {
            // A code such as "AB12" is sent and the sheet closes; an empty field shows the
            // incomplete-form message and the sheet closes as well.
            if (binding.editCode.text != null && binding.editCode.text.toString().isNotEmpty()) {
                (listener ?: activity as? ReservationCodeListener)?.onSendCode(binding.editCode.text.toString())
                dismiss()
            } else {
                AppUtils.showDialogMessage("", AppUtils.getString("formulario_incompleto")) { dialog, id -> }
                dismiss()
            }
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    interface ReservationCodeListener {
        fun onSendCode(code: String)
    }

    companion object {
        fun show(
            manager: FragmentManager,
            listener: ReservationCodeListener
        ) {
            ReservationCodeBottomSheet(listener)
                .show(manager, "DelegateBottomSheet")
        }
    }
}
