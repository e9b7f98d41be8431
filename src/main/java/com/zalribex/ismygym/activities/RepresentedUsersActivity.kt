/*
 * Lists the users the signed-in account represents and, when a row is tapped, signs in as that
 * user. onCreate copies the list once from the authenticated user's representedUsers and shows it
 * through an inner RecyclerView adapter whose view holders keep their bound user. A tap posts the
 * chosen id to the delegate-login endpoint. On success the previously signed-in account is saved
 * as the delegate token, the returned account is logged in and the activity finishes with
 * RESULT_OK. A server error is shown in a dialog instead.
 */
package com.zalribex.ismygym.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.databinding.ActivityRepresentedUsersBinding
import com.zalribex.ismygym.databinding.ViewHolderRepresentedUserBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.RepresentedUserDto
import com.zalribex.ismygym.dto.UsuarioDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.zs.dto.ZSRemoteDto
import org.json.JSONObject

class RepresentedUsersActivity : MenuNotificationsParentActivity() {
    private lateinit var binding: ActivityRepresentedUsersBinding
    /**
     * Filled once in onCreate and never refreshed, so adapter positions index into this snapshot.
     * It stays empty when there is no authenticated user.
     */
    private val users = mutableListOf<RepresentedUserDto>()
    /**
     * Lazy, so the inner Adapter is created on its first access in onCreate.
     */
    private val adapter by lazy { Adapter() }

    override fun getActionBarTitle() = AppUtils.getString("usuarios_delegados")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepresentedUsersBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        users.addAll(getAuthenticatedUser()?.representedUsers ?: emptyList())
        binding.recyclerview.adapter = adapter
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        val sepAdapter = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The divider drawable is required: a null result from getDrawable throws here.
        sepAdapter.setDrawable(ContextCompat.getDrawable(this, R.drawable.separator_row)!!)
        binding.recyclerview.addItemDecoration(sepAdapter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter on destroy drops the RecyclerView's reference to it.
        binding.recyclerview.adapter = null
    }

    private inner class UserVH(val binding: ViewHolderRepresentedUserBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set in onBindViewHolder before the row is shown, so a click on a bound row finds its
         * user.
         */
        lateinit var user: RepresentedUserDto

        init {
            binding.root.setOnClickListener {
                becomeRepresented(user)
            }
        }
    }

    private fun becomeRepresented(user: RepresentedUserDto) {
        // Read before the request, so me is the account that was signed in when the row was
        // tapped. With no such account nothing happens, and no loading is shown.
        val me = getAuthenticatedUser() ?: return
        showLoading()
        EmptyDto().post(
            "socio/loginDelegado",
            mapOf("id_socio" to user.id),
            UsuarioDto::class.java,
            object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<Any>?,
                    responseCode: Int,
                    responseInfo: String?,
                    endpoint: String?,
                    resultJson: JSONObject?,
                ) {
                    hideLoading()

                    // The response must carry a UsuarioDto as its first item. Otherwise the
                    // callback returns with loading hidden, no message shown and the activity
                    // still open. This user shadows the tapped one.
                    val user = data?.getOrNull(0) as? UsuarioDto ?: return

                    // The former account is stored first, and only then is login given the
                    // returned account.
                    PreferenceUtils.saveDelegateUserToken(me)
                    MainApplication.getInstance().login(user)
                    setResult(RESULT_OK)
                    finish()
                }

                override fun remoteDtoServerError(
                    endpoint: String?,
                    responseCode: Int,
                    responseInfo: String?,
                ) {
                    hideLoading()
                    // responseInfo may be null and is passed on as it is.
                    showDialogMessage(responseInfo)
                }
            },
        )
    }

    private inner class Adapter : RecyclerView.Adapter<UserVH>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ) = UserVH(ViewHolderRepresentedUserBinding.inflate(LayoutInflater.from(this@RepresentedUsersActivity), parent, false))

        override fun onBindViewHolder(
            holder: UserVH,
            position: Int,
        ) {
            // The holder keeps the DTO for click handling; only the name is displayed.
            holder.user = users[position]
            holder.binding.labelName.text = users[position].name
        }

        override fun getItemCount(): Int = users.size
    }
}
