/*
 * Maps integer service and storage codes and CommonErrorType values to string resource IDs, and
 * builds user-facing error text from such an ID. getErrorMessageRes picks a resource for an error,
 * and getErrorMessage turns that resource into text. When the resource is the resource-not-ready
 * message and a known file type is given, getErrorMessage fills in a storage name from
 * getStorageTypeRes. The object holds no state, so its functions can be called in any order.
 */
package com.belrozo.videobox.util.fileintegration

import android.content.Context
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType
import us.zoom.proguard.exhaustive
import us.zoom.videomeetings.R

object FileIntegrationUtils {

    @JvmStatic
    fun getServiceNameRes(serviceType: Int): Int {
        return when (serviceType) {
            1 -> R.string.zm_btn_share_dropbox
            2 -> R.string.zm_btn_share_one_drive
            3 -> R.string.zm_btn_share_google_drive
            4 -> R.string.zm_btn_share_box
            5 -> R.string.zm_btn_share_share_point_139850
            else -> R.string.zm_empty_string
        }
    }

    @JvmStatic
    fun getStorageTypeRes(storageType: Int): Int? {
        return when (storageType) {
            2 -> R.string.zm_file_storage_type_sharepoint_212554
            3 -> R.string.zm_file_storage_type_box_212554
            else -> null
        }.exhaustive
    }

    @JvmStatic
    fun getErrorMessageRes(error: CommonErrorType): Int? {
        return when (error) {
            CommonErrorType.UNKNOWN_ERROR -> R.string.zm_msg_error_message_unknown_error_212554
            CommonErrorType.NO_PERMISSION -> R.string.zm_msg_error_message_no_permission_212554
            CommonErrorType.APP_DISABLED_BY_ADMIN -> R.string.zm_msg_error_message_app_disabled_by_admin_212554
            CommonErrorType.APP_DISABLED_BY_ZOOM -> R.string.zm_msg_error_message_app_disabled_by_zoom_212554
            CommonErrorType.APP_NOT_FOUND -> R.string.zm_msg_error_message_app_not_found_212554
            CommonErrorType.RESOURCE_NOT_EXIST -> R.string.zm_msg_error_message_resource_not_exist_212554
            CommonErrorType.RESOURCE_CONFLICTS -> R.string.zm_msg_error_message_resource_conflicts_212554
            CommonErrorType.SYSTEM_BUSY -> R.string.zm_msg_error_message_system_busy_212554
            // NO_ERROR and FILE_INTEGRATION_ERROR_NEED_OAUTH return null instead of a resource, so
            // callers must handle a missing message for those two cases.
            CommonErrorType.FILE_INTEGRATION_ERROR_NEED_OAUTH -> null
            CommonErrorType.FILE_INTEGRATION_ERROR_FILE_NOT_FOUND -> R.string.zm_msg_error_message_perform_action_error_file_not_found_212554
            CommonErrorType.FILE_INTEGRATION_ERROR_NAME_EXISTED -> R.string.zm_msg_error_message_perform_action_error_file_name_existed_212554
            CommonErrorType.FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY -> R.string.zm_msg_error_message_perform_action_error_resource_not_ready_352125
            CommonErrorType.FILE_INTEGRATION_ERROR_FILE_IS_OPENING -> R.string.zm_msg_error_message_perform_action_error_file_is_open_212554
            CommonErrorType.NO_ERROR -> null
            CommonErrorType.NO_NETWORK -> R.string.zm_msg_disconnected_try_again
            CommonErrorType.DELETE_ERROR -> R.string.zm_alert_unshare_file_failed
        }.exhaustive
    }

    @JvmStatic
    fun getErrorMessage(context: Context, messageRes: Int, fileType: Int?): String {
        // The unformatted text is fetched for every resource and is the result in every branch
        // except the one where a storage name can be inserted.
        val generalMessage = context.getString(messageRes)
        return when (messageRes) {
            R.string.zm_msg_error_message_perform_action_error_resource_not_ready_352125 -> {
                if (fileType != null) {
                    val storageTypeRes = getStorageTypeRes(fileType)
                    if (storageTypeRes != null) {
                        val storageTypeName = context.getString(storageTypeRes)
                        // Example: fileType 3 resolves to the box storage name, which becomes the
                        // format argument of the resource-not-ready text, while fileType 1 gets
                        // null from getStorageTypeRes and falls back to the unformatted text.
                        context.getString(messageRes, storageTypeName)
                    } else {
                        generalMessage
                    }
                } else {
                    generalMessage
                }
            }

            else -> generalMessage
        }
    }
}
