/*
 * Renames an existing group chat to convert it into a channel and reports progress through
 * LiveData. setGroupId must run first, because it stores the ID that both the listener and
 * modifyGroupName read, and it posts the group's title. convertToChannelWithName emits loading,
 * rejects a name that already exists, then requests the property change. The final success or
 * error arrives later through onGroupAction, which keeps only events for this group owned by the
 * current user. The listener is added at construction and removed in onCleared.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.ptapp.ZoomMessengerUI
import com.belrozo.videobox.ptapp.mm.GroupAction
import com.belrozo.videobox.repository.other.RepositoryResult
import kotlinx.coroutines.launch
import us.zoom.libtools.utils.StringUtils
import us.zoom.proguard.Event
import us.zoom.proguard.emitError
import us.zoom.proguard.emitLoading
import us.zoom.proguard.emitSuccess
import us.zoom.videomeetings.R

class MMConvertToChannelViewModel : ViewModel() {
    private val resultLiveData = MutableLiveData<Event<RepositoryResult<String?>>>()
    private val groupTitle = MutableLiveData<String?>()
    private val channelTitle = MutableLiveData<String?>()
    /**
     * Empty until setGroupId runs, so until then onGroupAction ignores every event and
     * modifyGroupName returns false.
     */
    private var groupId: String = ""

    private val groupActionListener: ZoomMessengerUI.IZoomMessengerUIListener =
        object : ZoomMessengerUI.SimpleZoomMessengerUIListener() {

            override fun onGroupAction(
                actionType: Int,
                groupAction: GroupAction,
                operatorId: String?
            ) {
                if (!StringUtils.isSameString(groupAction.groupId, groupId)) {
                    return
                }

                val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return
                val myself = zoomMessenger.myself ?: return
                if (!StringUtils.isSameString(myself.jid, groupAction.actionOwnerId)) {
                    return
                }

                // Action type 0 counts as success, and any other value is emitted as an error
                // whose message is that number as text.
                if (actionType == 0) {
                    resultLiveData.emitSuccess()
                } else {
                    resultLiveData.emitError(actionType.toString())
                }
            }
        }

    init {
        ZoomMessengerUI.getInstance().addListener(groupActionListener)
    }

    fun getChannelTitle(): LiveData<String?> = channelTitle
    fun getGroupTitle(): LiveData<String?> = groupTitle

    override fun onCleared() {
        ZoomMessengerUI.getInstance().removeListener(groupActionListener)
        super.onCleared()
    }

    fun getConvertResult(): LiveData<Event<RepositoryResult<String?>>> {
        return resultLiveData
    }

    /**
     * Returns an empty string if the messenger or group is missing. With a chat topic, the display
     * name is returned and also posted as the channel title; otherwise the helper's name is
     * returned and channelTitle is left unchanged.
     */
    private fun resolveGroupName(): String {
        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return ""
        val zoomGroup = zoomMessenger.getGroupById(groupId) ?: return ""
        if (zoomGroup.hasChatTopic()) {
            return zoomGroup.getGroupDisplayName(null).orEmpty().apply {
                channelTitle.postValue(this)
            }
        } else {
            return zoomGroup.getChatTopicDisplayNameListHelper(true, 3).orEmpty()
        }
    }

    fun setGroupId(groupId: String) {
        this.groupId = groupId
        // postValue delivers the title to observers later on the main thread, so it may not be
        // visible immediately after this call.
        groupTitle.postValue(resolveGroupName())
    }

    fun convertToChannelWithName(name: String) {
        viewModelScope.launch {
            resultLiveData.emitLoading()
            val zoomMessenger = PTApp.getInstance().zoomMessenger
            // With no messenger, the flow reports success even though no rename was attempted.
            if (zoomMessenger == null) {
                resultLiveData.emitSuccess()
                return@launch
            }
            if (zoomMessenger.checkChannelNameExists(name)) {
                // The error payload is the resource ID converted to text, not the message itself.
                resultLiveData.emitError(R.string.zm_mm_create_same_group_name_error_59554.toString())
                return@launch
            }

            // When the request is accepted, nothing is emitted here, and the result stays at
            // loading until onGroupAction reports the outcome.
            if (!modifyGroupName(groupId, name)) {
                resultLiveData.emitError("10")
                return@launch
            }
        }
    }

    /**
     * Returns false for a blank ID or name, a missing messenger, group or property, or a group
     * whose property is not MUC.
     */
    private fun modifyGroupName(groupId: String, name: String): Boolean {
        if (groupId.isBlank() || name.isBlank()) {
            return false
        }

        val zoomMessenger = PTApp.getInstance().zoomMessenger ?: return false
        val group = zoomMessenger.getGroupById(this.groupId) ?: return false
        val groupProperty = group.groupProperty ?: return false
        if (!groupProperty.isMuc) {
            return false
        }

        // Every property except the name is copied from the current group so that only the title
        // changes, and the eighth argument is always false whatever the group's current state.
        val ret = zoomMessenger.modifyGroupProperty(
            this.groupId, name, group.groupDesc, group.getGroupClassificationID(),
            groupProperty.isPublic,
            groupProperty.isRestrictSameOrg, groupProperty.isNewMemberCanSeeMessageHistory, false,
            groupProperty.isExternalUsersCanAddExternalUsers, groupProperty.announceType, groupProperty.announcersList
        )
        return ret
    }
}
