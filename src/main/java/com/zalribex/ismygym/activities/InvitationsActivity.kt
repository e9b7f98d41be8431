/*
 * Lists the signed-in member's invitations, with a "new invitation" row always first once a fetch
 * succeeds. onCreate sets up the RecyclerView and calls fetchInvitations, which loads
 * "socio/invitaciones". setupData wraps the returned InvitationDto objects in Data rows and hands
 * them to Adapter, which picks a view holder by row type. Tapping the first row opens
 * NewInvitationActivity for a result, and a RESULT_OK from it triggers a new fetch. Tapping a
 * pending invitation shares its link through the system chooser.
 */
package com.zalribex.ismygym.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalribex.ismygym.R
import com.zalribex.ismygym.databinding.ActivityInvitationsBinding
import com.zalribex.ismygym.databinding.ViewHolderInvitationBinding
import com.zalribex.ismygym.databinding.ViewHolderNewInvitationBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.InvitationDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener
import com.zalribex.zs.dto.ZSRemoteDto
import org.json.JSONObject

class InvitationsActivity : MenuNotificationsParentActivity() {

    /**
     * Request code that links NewInvitationActivity's result back to onActivityResult.
     */
    private val CODE_NEW_INVITATION = 44123
    private lateinit var binding: ActivityInvitationsBinding
    /**
     * Starts with an empty list, so no rows show until setupData replaces it; the two lambdas
     * route row taps back into this activity.
     */
    private val adapter = Adapter(emptyList(),
        { onNewInvitation() },
        { shareInvitation(it) })

    override fun getActionBarTitle(): String {
        return AppUtils.getString("mis_invitaciones")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvitationsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.recyclerView.addItemDecoration(getDefaultSeparator())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Runs on every creation, so a recreated activity fetches the list again.
        fetchInvitations()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and a cancelled or failed new invitation, leave the list untouched.
        if (requestCode == CODE_NEW_INVITATION && resultCode == RESULT_OK) {
            // Se ha emitido una nueva invitacion correctamente
            fetchInvitations()
        }
    }

    /** OBTENER INVITACIONES DE USUARIO ******************************************************************** **/

    private fun fetchInvitations() {
        // Both callbacks below hide the loading indicator, so it never stays visible after the
        // request ends.
        showLoading()
        EmptyDto().get("socio/invitaciones", InvitationDto::class.java,
            object: ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<out Any>,
                    responseCode: Int,
                    responseInfo: String?,
                    endpoint: String?,
                    resultJson: JSONObject?
                ) {
                    hideLoading()
                    // The list is untyped here; setupData drops anything that is not an
                    // InvitationDto.
                    setupData(data)
                }

                override fun remoteDtoServerError(
                    endpoint: String?,
                    responseCode: Int,
                    responseInfo: String?
                ) {
                    hideLoading()
                    // With a null responseInfo the error is silent and the current rows stay as
                    // they were.
                    responseInfo?.let { showDialogMessage(it) }
                }
            })
    }

    private fun setupData(invitations: List<Any>) {
        // Example: two InvitationDto objects plus one other object become [SendInvitation,
        // Invitation, Invitation]. The send row is inserted at index 0 even when no invitations
        // arrive.
        adapter.invitations = invitations.mapNotNull { it as? InvitationDto }
            .map(Data::Invitation)
            .toMutableList<Data>()
            .apply { add(0, Data.SendInvitation) }
        // The whole list is replaced, so a full refresh is used rather than per-item updates.
        adapter.notifyDataSetChanged()
    }

    /** START ACTIVITY NEW INVITACION ********************************************************************* **/

    private fun onNewInvitation() {
        // Abrimos activity para generar nueva invitacion
        val user = getAuthenticatedUser()
        // A missing user, or zero or fewer available invitations, shows a message instead of
        // opening the form.
        if (user == null || user.availableInvitations <= 0) {
            showDialogMessage(AppUtils.getString("no_invitaciones_disponibles"))
            return
        }

        // Started with the request code so that onActivityResult can see the outcome.
        openIntent(NewInvitationActivity::class.java, CODE_NEW_INVITATION)
    }

    /** SHARE INVITATION **************************************************************************** **/

    private fun shareInvitation(invitation: InvitationDto) {
        // Taps on redeemed or other non-pending invitations do nothing.
        if (invitation.state != InvitationDto.InvitationState.Pending) {
            return
        }

        // Obtenemos url de invitacion
        val invitationLink = invitation.url
        if (invitationLink.isBlank()) {
            // No hay url de invitacion
            return
        }

        // Compartimos invitacion
        val message = String.format(AppUtils.getString("mensaje_compartir_invitacion"), invitationLink)
        // The share text comes from a translated template whose placeholder receives the link.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, AppUtils.getString("nueva_invitacion"))
            putExtra(Intent.EXTRA_TEXT, message)
        }

        // Any failure to open the chooser is swallowed, and the user gets no feedback.
        try {
            startActivity(Intent.createChooser(sendIntent, AppUtils.getString("nueva_invitacion")))
        } catch (ignore: Throwable) {}
    }

    /** ADAPTER ************************************************************************************ **/

    private sealed class Data {
        /**
         * One row per fetched invitation.
         */
        data class Invitation(val invitation: InvitationDto): Data()
        /**
         * Single marker for the "new invitation" row, which carries no data.
         */
        object SendInvitation: Data()
    }

    private class InvitationVH private constructor(private val binding: ViewHolderInvitationBinding,
                               private val listener: (InvitationDto) -> Unit): RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in setup before the row can be tapped. Holders are recycled, so it always holds the
         * invitation bound most recently.
         */
        private lateinit var invitation: InvitationDto

        constructor(parent: ViewGroup, listener: (InvitationDto) -> Unit): this(ViewHolderInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener)

        init {
            // Registered once per holder; the invitation is read when the tap happens, not when
            // the holder is created.
            binding.root.setSafeClickListener { listener(invitation) }
        }

        fun setup(invitation: InvitationDto) {
            this.invitation = invitation

            binding.labelName.text = invitation.email
            // Redeemed and Pending get their own icons; any other state passes 0, which clears the
            // image.
            binding.imageStatus.setImageResource(when (invitation.state) {
                InvitationDto.InvitationState.Redeemed -> R.drawable.ic_check
                InvitationDto.InvitationState.Pending -> R.drawable.ic_social_share
                else -> 0
            })
            // The state label is looked up by the state's translationKey.
            binding.labelState.text = AppUtils.getString(invitation.state.translationKey)
        }
    }

    /**
     * All of its content is set once in init, so it never needs binding per position.
     */
    private class NewInvitationVH private constructor(binding: ViewHolderNewInvitationBinding, private val listener: () -> Unit): RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup, listener: () -> Unit): this(ViewHolderNewInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener)

        init {
            binding.root.setSafeClickListener { listener() }
            binding.labelNewInvitation.text = AppUtils.getString("nueva_invitacion")
        }
    }

    private class Adapter(var invitations: List<Data>,
                          private val newInvitationListener: () -> Unit,
                          private val shareInvitationListener: (InvitationDto) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return invitations.size
        }

        /**
         * 0 marks an invitation row and 1 the send row; onCreateViewHolder relies on the same
         * numbers.
         */
        override fun getItemViewType(position: Int): Int {
            return when (invitations[position]) {
                is Data.Invitation -> 0
                else -> 1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                InvitationVH(parent, shareInvitationListener)
            } else {
                NewInvitationVH(parent, newInvitationListener)
            }
        }

        /**
         * Only invitation rows need per-position binding.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is InvitationVH) {
                // The cast holds because the holder type was chosen by getItemViewType for the
                // same entry.
                holder.setup((invitations[position] as Data.Invitation).invitation)
            }
        }
    }

}
