/*
 * Writes a single NDEF URI record, built from the intent's data string, to the next NDEF tag the
 * user taps. onCreate reads the intent extras and sets the state to WRITE_ON, and onResume then
 * turns reader mode on. The NfcState property is the shared state: its setter relabels the toggle
 * button, and onPause and onResume read it to stop and restart reader mode. Tags arrive in
 * onTagDiscovered, which writes the record and, after a success, turns reader mode off and shows a
 * dialog whose dismissal finishes the activity.
 */
package com.zalribex.ismygym.activities

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.zalribex.ismygym.databinding.ActivityNfcTagWriterBinding
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener

class NfcTagWriterActivity : MenuNotificationsParentActivity(), NfcAdapter.ReaderCallback {
    /**
     * WRITE_ON_PAUSED marks reader mode that was on when the activity paused, so onResume turns it
     * back on. WRITE_OFF means it was turned off, whether by the button, after a write or for lack
     * of an adapter, and it stays off on resume.
     */
    private enum class NfcState {
        WRITE_ON,
        WRITE_OFF,
        WRITE_ON_PAUSED,
    }

    companion object {
        /**
         * Intent extras: the message is shown as a label, and the data is both shown and written
         * to the tag as a URI.
         */
        const val KEY_TAG_MESSAGE = "KEY_TAG_MESSAGE"
        const val KEY_TAG_DATA = "KEY_TAG_DATA"
    }

    /**
     * Null when the device has no NFC adapter; the two reader-mode helpers then only update the
     * state.
     */
    private var adapter: NfcAdapter? = null
    private lateinit var binding: ActivityNfcTagWriterBinding
    /**
     * The initial WRITE_OFF is stored without running the setter, which touches binding. Later
     * assignments must only happen after onCreate has inflated binding.
     */
    private var state = NfcState.WRITE_OFF
        set(v) {
            field = v
            binding.btnWriteMode.text =
                when (state) {
                    NfcState.WRITE_ON -> AppUtils.getString("desactivar_escritura_nfc")
                    NfcState.WRITE_OFF, NfcState.WRITE_ON_PAUSED -> AppUtils.getString("activar_escritura_nfc")
                }
        }
    private lateinit var data: String

    override fun getActionBarTitle() = AppUtils.getString("nfc")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNfcTagWriterBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Missing extras become empty strings.
        data = intent.getStringExtra(KEY_TAG_DATA) ?: ""
        adapter = NfcAdapter.getDefaultAdapter(this)

        binding.labelMessage.text = intent.getStringExtra(KEY_TAG_MESSAGE) ?: ""
        binding.labelData.text = data

        // Writing starts on: onResume turns reader mode on.
        state = NfcState.WRITE_ON
        binding.btnWriteMode.setSafeClickListener {
            toggleState()
        }
    }

    override fun onResume() {
        super.onResume()
        if (state != NfcState.WRITE_OFF) {
            enableForegroundDispatch()
        }
    }

    override fun onPause() {
        // Only an active reader mode is paused. WRITE_OFF is left alone, so a user's choice to
        // stop writing survives a pause and resume.
        if (state == NfcState.WRITE_ON) {
            disableForegroundDispatch(NfcState.WRITE_ON_PAUSED)
        }

        super.onPause()
    }

    override fun onTagDiscovered(tag: Tag?) {
        if (tag == null) return
        // Tags without NDEF support give null and are ignored, leaving reader mode on.
        val tech = Ndef.get(tag) ?: return

        runOnUiThread { showLoading() }
        val message = NdefMessage(NdefRecord.createUri(data))

        try {
            tech.connect()
            tech.writeNdefMessage(message)
        } catch (e: Exception) {
            Log.e(TAG, e.stackTraceToString())
            // A failed connect or write is only logged. Returning here skips the success dialog,
            // so reader mode stays on and another tap can retry. The finally block still runs
            // first, closing the tag and hiding loading.
            return
        } finally {
            try {
                // An Exception from close is caught here so it does not escape the callback.
                tech.close()
            } catch (e: Exception) {
                Log.e(TAG, e.stackTraceToString())
            }

            hideLoading()
        }

        // After one successful write, reader mode stops and closing the dialog finishes the
        // activity.
        // Tags are discovered on a binder thread: the screen changes on the UI thread.
        runOnUiThread {
            disableForegroundDispatch()
            showDialogMessage(AppUtils.getString("nfc_tag_ok")) { _, _ -> finish() }
        }
    }

    private fun toggleState() {
        when (state) {
            NfcState.WRITE_ON -> disableForegroundDispatch()
            NfcState.WRITE_OFF, NfcState.WRITE_ON_PAUSED -> enableForegroundDispatch()
        }
    }

    private fun enableForegroundDispatch() {
        val adapter = adapter
        if (adapter == null) {
            // Reader mode cannot start without an adapter, so the state falls back to WRITE_OFF
            // and the button offers activation again.
            state = NfcState.WRITE_OFF
            return
        }

        val options =
            Bundle().apply {
                // NfcAdapter reads the "presence" key as the presence-check delay in milliseconds,
                // here 250.
                putInt("presence", 250)
            }
        // Reader mode for NFC-A, NFC-B, NFC-F and NFC-V tags
        val flags =
            NfcAdapter.FLAG_READER_NFC_A or
                NfcAdapter.FLAG_READER_NFC_B or
                NfcAdapter.FLAG_READER_NFC_F or
                NfcAdapter.FLAG_READER_NFC_V
        adapter.enableReaderMode(this, this, flags, options)
        state = NfcState.WRITE_ON
    }

    /**
     * newState defaults to WRITE_OFF, and onPause passes WRITE_ON_PAUSED. Without an adapter only
     * the state changes.
     */
    private fun disableForegroundDispatch(newState: NfcState = NfcState.WRITE_OFF) {
        val adapter = adapter
        if (adapter == null) {
            state = newState
            return
        }

        adapter.disableReaderMode(this)
        state = newState
    }
}
