/*
 * Holds either a folder or a file, chosen by isFolder, and the public getters expose the private
 * constructor values read-only. The name falls back to an empty string, so isFolder true with no
 * folder gives "".
 */
package us.zoom.proguard

import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.view.mm.MMZoomFile

/**
 * One entry of a chat's files list: a folder or a file (shared to the session sessionId).
 */
class SessionFileItem(
    val id: String,
    val isFolder: Boolean,
    private val _folder: ZmFolder? = null,
    private val _file: MMZoomFile? = null,
    val sessionId: String? = null
) {
    val folder: ZmFolder?
        get() = _folder

    val file: MMZoomFile?
        get() = _file

    /** The folder's or the file's name. */
    val name: String
        get() = (if (isFolder) _folder?.name else _file?.fileName) ?: ""
}
