/*
 * Keeps a chat's folder and file lists in LiveData handed over by bindData and replaces them with
 * whole new lists on every change. Files are reread from the engine's file manager by web id,
 * search pages are merged in, and folders are added, renamed or removed. Every write goes through
 * publish, which sets the value directly on the main thread and posts it otherwise. Until bindData
 * is called, reads see empty lists and writes go nowhere.
 */
package com.belrozo.videobox.repository

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTApp
import com.belrozo.videobox.view.mm.MMZoomFile
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.core.helper.ZMLog

/**
 * The folders and files of a chat's files list: the pages a search brings are merged into the lists bound
 * with bindData, and a file the engine tells of is read again from its file manager.
 */
class FilesContentRepository {
    companion object {
        private const val TAG = "FilesContentRepository"
    }

    private var folderList: MutableLiveData<List<ZmFolder>>? = null
    private var fileList: MutableLiveData<List<MMZoomFile>>? = null
    private var outdatedHistoryTime: MutableStateFlow<Long>? = null

    fun bindData(
        folders: MutableLiveData<List<ZmFolder>>,
        files: MutableLiveData<List<MMZoomFile>>,
        outdatedTime: MutableStateFlow<Long>
    ) {
        folderList = folders
        fileList = files
        outdatedHistoryTime = outdatedTime
    }

    private fun <T> publish(liveData: MutableLiveData<List<T>>?, list: List<T>) {
        // On the main thread the value is set at once and seen by the next read; elsewhere
        // postValue applies it later, so reads in between still see the old list.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData?.value = list
        } else {
            liveData?.postValue(list)
        }
    }

    /**
     * A null LiveData or a null value reads as an empty list.
     */
    private fun files(): List<MMZoomFile> = fileList?.value ?: emptyList()

    private fun folders(): List<ZmFolder> = folderList?.value ?: emptyList()

    fun getFile(fileId: String): MMZoomFile? = files().firstOrNull { it.webID == fileId }

    /** The ids of the listed files that the user with that jid owns. */
    fun getFileIdsWithJid(jid: String): List<String> = files().filter { it.ownerJid == jid }.map { it.webID }

    /**
     * Reads a file again from the engine: replaced in place, added when new, removed when gone; with resort,
     * the list is put back in name order.
     */
    fun refreshFile(fileId: String, sessionId: String, reason: String, resort: Boolean = false) {
        val list = files().toMutableList()
        // Without the file manager nothing changes and nothing is published.
        if (!reread(fileId, reason, list)) return
        if (resort) {
            // Sorting uses the lowercased name, so "A.pdf" comes before "b.txt" whatever their
            // case.
            list.sortBy { it.fileName.lowercase() }
        }
        publish(fileList, list)
    }

    /** Reads the files again into one list, published once (a posted list is not read back). */
    fun refreshFiles(fileIds: List<String>, sessionId: String) {
        val list = files().toMutableList()
        // The all call stops at the first false, and then nothing is published; otherwise every
        // file is reread into the same copy and a single list is published.
        if (fileIds.all { reread(it, "refreshFiles", list) }) publish(fileList, list)
    }

    /** Reads a file again from the engine into the list; false without the engine's file manager. */
    private fun reread(fileId: String, reason: String, list: MutableList<MMZoomFile>): Boolean {
        ZMLog.d(TAG, "refreshFile %s (%s)", fileId, reason)
        val mgr = PTApp.getInstance().zoomFileContentMgr ?: return false
        val zoomFile = mgr.getFileWithWebFileID(fileId)
        // The position is found before the change. A gone file is removed if listed, a reread file
        // replaces the old one at the same position, and a new file goes to the front.
        val index = list.indexOfFirst { it.webID == fileId }
        if (zoomFile == null) {
            if (index >= 0) list.removeAt(index)
        } else {
            val file = MMZoomFile.initWithZoomFile(zoomFile)
            // The engine's object is released once it has been copied into an MMZoomFile; only the
            // copy is kept.
            mgr.destroyFileObject(zoomFile)
            if (index >= 0) list[index] = file else list.add(0, file)
        }
        return true
    }

    fun removeFile(fileId: String) {
        if (files().any { it.webID == fileId }) {
            publish(fileList, files().filter { it.webID != fileId })
        }
    }

    fun removeFolder(folderId: String) {
        if (folders().any { it.id == folderId }) {
            publish(folderList, folders().filter { it.id != folderId })
        }
    }

    fun renameFolder(name: String, folderId: String) {
        // A list is published even when no folder has that id, with the same contents.
        publish(folderList, folders().map { if (it.id == folderId) it.copy(name = name) else it })
    }

    fun addFolder(name: String, folderId: String) {
        if (folders().none { it.id == folderId }) {
            publish(folderList, folders() + ZmFolder(folderId, name))
        }
    }

    /** Drops the files last shared to the session before the history's clearing time. */
    fun clearOutdatedFiles(sessionId: String) {
        // With no outdated time bound or set, nothing is published. Files shared at or after the
        // time are kept, so with 1000 a file last shared at 999 is dropped and one shared at 1000
        // stays.
        val before = outdatedHistoryTime?.value ?: return
        publish(fileList, files().filter { it.getLastedShareTime(sessionId) >= before })
    }

    /** A page of a folder search: its folders are added to the list. */
    fun saveSearchResults(results: List<IMProtos.FileFilterSearchResult>) {
        // Folder ids already listed are skipped, and the new folders are appended in result order.
        val known = folders().map { it.id }.toSet()
        publish(folderList, folders() + results.filter { it.fileId !in known }.map { ZmFolder(it.fileId, it.fileName) })
    }

    /**
     * A page of a file search: its files, read from the engine, are added to the list after those already
     * there (the search already chose them by type, so ignoreExt changes nothing here).
     */
    fun updateWithSearchResults(results: IMProtos.FileFilterSearchResults, sessionId: String, ignoreExt: Boolean) {
        // Without the file manager the page is ignored and nothing is published.
        val mgr = PTApp.getInstance().zoomFileContentMgr ?: return
        val list = files().toMutableList()
        for (result in results.searchResultList) {
            // Results the manager can't find are skipped. New files are appended at the end,
            // unlike reread, which puts them at the front. Files already listed keep their place
            // and their old data.
            val zoomFile = mgr.getFileWithWebFileID(result.fileId) ?: continue
            val file = MMZoomFile.initWithZoomFile(zoomFile)
            mgr.destroyFileObject(zoomFile)
            if (list.none { it.webID == file.webID }) {
                list.add(file)
            }
        }
        publish(fileList, list)
    }
}
