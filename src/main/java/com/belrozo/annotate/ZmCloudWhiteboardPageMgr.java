/*
 * Keeps a local list of whiteboard pages and an in-memory thumbnail cache in step with the page
 * list from the annotation controller. Page lists come in through requestShowPageSnapshot or
 * updatePageIdList. The first pulls the list itself and requests thumbnails for pages with status
 * 1; the second is given page ids and looks up each status. Both go through updatePageList, which
 * evicts memory and disk cache entries for vanished pages, rebuilds the list, updates the disk
 * cache's file names and schedules a refresh. Thumbnails from onPageSnapshotUpdate are cached and
 * the page is marked changed. Refreshes are coalesced on the main thread and publish the list to
 * the view model.
 */
package com.belrozo.annotate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.belrozo.annotate.data.AnnoPageBitmapInfos;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * 云白板的页面控制类
 */
public class ZmCloudWhiteboardPageMgr implements ZmAnnotationInstance.IAnnoModule {

    private static final String TAG = "Annotate_Log_ZmCloudWhiteboardPageMgr";

    /**
     * Bound to the main looper so refreshUIRunnable, and its setValue, always runs on the main
     * thread.
     */
    private final Handler mHandler;

    /**
     * 这里存一份简单的页本地页面信息列表, 每次页面信息变化都需要刷新
     */
    @NonNull
    private final ArrayList<AnnoNewPageInfo> mLocalPages = new ArrayList<>();

    /**
     * 内存的缓存Cache
     */
    @NonNull
    private final AnnoPageBitmapInfos mAnnoPageBitmapInfos = new AnnoPageBitmapInfos();

    public ZmCloudWhiteboardPageMgr() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void release() {
        // Only the bitmap cache and any pending refresh are cleared; mLocalPages keeps its
        // entries.
        mAnnoPageBitmapInfos.clear();

        mHandler.removeCallbacks(refreshUIRunnable);
    }

    /**
     * 获取页面信息列表，并为状态为1的页面请求缩略图
     */
    private List<AnnotationProtos.AnnoWbPageInfo> getPageSnapshot() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return null;
        }
        ZMLog.i(TAG, "getPageSnapshot");
        AnnoUIControllerMgr uiCtrl = instance.getAnnoUIControllerMgr();
        List<AnnotationProtos.AnnoWbPageInfo> pageInfoList = uiCtrl.getPageInfoList();
        // Null means no instance or no pages; requestShowPageSnapshot treats it like an empty
        // list.
        if (pageInfoList == null || pageInfoList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < pageInfoList.size(); i++) {
            AnnotationProtos.AnnoWbPageInfo pageInfo = pageInfoList.get(i);
            if (pageInfo != null && pageInfo.getPageStatus() == 1) {
                // Snapshot requests use 1-based positions. For example, pages at indices 0 and 2
                // with status 1 lead to getPageSnapshot(1) and getPageSnapshot(3).
                uiCtrl.getPageSnapshot(i + 1);
            }
        }

        return pageInfoList;
    }

    /**
     * 请求刷新文档界面信息
     */
    private void requestRefreshUI() {
        // Removing before posting collapses several requests made before the main loop runs into
        // one refresh.
        mHandler.removeCallbacks(refreshUIRunnable);
        mHandler.post(refreshUIRunnable);
    }

    public void requestShowPageSnapshot() {
        List<AnnotationProtos.AnnoWbPageInfo> pageInfoList = getPageSnapshot();
        // Null entries are skipped. A null or empty list produces an empty array, which makes
        // updatePageList drop every page.
        ArrayList<Pair<Long, Integer>> pageIdArr = new ArrayList<>();
        if (pageInfoList != null) {
            for (int i = 0; i < pageInfoList.size(); i ++) {
                AnnotationProtos.AnnoWbPageInfo pageInfo = pageInfoList.get(i);
                if (pageInfo != null) {
                    pageIdArr.add(new Pair<>(pageInfo.getPageId(), pageInfo.getPageStatus()));
                }
            }
        }

        updatePageList(pageIdArr);
    }

    /**
     * 更新页面列表信息,并删除对应的缓存Cache
     * @param pageIdArr 当前页面标识信息列表
     */
    private void updatePageList(List<Pair<Long, Integer>> pageIdArr) {
        for (Pair<Long, Integer> pair : pageIdArr) {
            ZMLog.i(TAG, "onUpdatePageList pageIdArr=" + pair.toString());
        }

        //对比旧页面列表,如果不在新的列表中则清除内存中该Cache不在列表中
        for (AnnoNewPageInfo pageInfo : mLocalPages) {
            // Each old page is searched for in the new list. For example, old {5, 7} and new {7,
            // 9}: page 5 is evicted from memory and disk, while 7 keeps its cached bitmap.
            boolean isContainElementId = false;
            for (Pair<Long, Integer> pair : pageIdArr) {
                long pageId = pair.first;
                if (pageId == pageInfo.getPageId()) {
                    isContainElementId = true;
                    break;
                }
            }
            if (!isContainElementId) {
                mAnnoPageBitmapInfos.removeAnnoPageBitmap(pageInfo.getPageId());
                ZmAnnotateDiskCacheHelper.deletePage(String.valueOf(pageInfo.getPageId()));
            }
        }

        // The list is rebuilt from scratch in the new order with fresh entries. For example, page
        // id 42 becomes disk cache name "42.png".
        mLocalPages.clear();
        ArrayList<String> cachePageList = new ArrayList<>();
        for (Pair<Long, Integer> pageId : pageIdArr) {
            mLocalPages.add(new AnnoNewPageInfo(pageId.first, pageId.second));
            //云白板磁盘缓存写入：imgName 不拼接前缀
            cachePageList.add(pageId.first + ".png");
        }
        // Gets the full list of current names, not just the ones added or removed.
        ZmAnnotateDiskCacheHelper.updatePages(cachePageList);

        // Called even when nothing changed, so observers always receive the new list.
        requestRefreshUI();
    }

    private final Runnable refreshUIRunnable = new Runnable() {
        @Override
        public void run() {
            // With no view model or LiveData available, nothing is published. Otherwise the same
            // mLocalPages instance is set each time rather than a copy.
            ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();
            if (viewModel != null) {
                MutableLiveData2<ArrayList<AnnoNewPageInfo>> annoNewUpdatePageList = viewModel.getAnnoNewUpdatePageList();
                if (annoNewUpdatePageList != null) {
                    annoNewUpdatePageList.setValue(mLocalPages);
                }
            }
        }
    };

    @NonNull
    public AnnoPageBitmapInfos getAnnoPageBitmapInfos() {
        return mAnnoPageBitmapInfos;
    }

    /**
     * 单页导出完成事件
     */
    public void onExportSingleDone(boolean isSuccess) {
        // Dropped when there is no annotation instance or no listener on it.
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        if (instance.getZmAnnoListener() == null) {
            return;
        }
        instance.getZmAnnoListener().onExportSingleDone(isSuccess);
    }

    /**
     * 监听页面截图返回
     *
     * @param pageId 页面标识
     * @param bitmap 截图返回
     */
    public void onPageSnapshotUpdate(long pageId, Bitmap bitmap) {
        ZMLog.i(TAG, "onPageSnapshotUpdate pageId=" + pageId);
        // Snapshots are ignored until a page list exists.
        if (mLocalPages.isEmpty() || bitmap == null) {
            return;
        }
        //更新内存Cache
        mAnnoPageBitmapInfos.putAnnoPageBitmap(pageId, bitmap);

        //更新临时页面列表中的缓存信息
        int index = -1;
        for (int i = 0; i < mLocalPages.size(); i++) {
            AnnoNewPageInfo page = mLocalPages.get(i);

            if (page != null && pageId == page.getPageId()) {
                // 通知该页的缩略图已更新
                page.onBitmapChange();
                index = i;
                break;
            }
        }
        ZMLog.i(TAG, "updatePage index=" + index);

        requestRefreshUI();
    }

    public void updatePageIdList(long[] argsArr) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        ArrayList<Pair<Long, Integer>> pageIdArr = new ArrayList<>();
        if (argsArr != null) {
            for (int i = 0; i < argsArr.length; i++) {
                long pageId = argsArr[i];
                // The status is queried from the controller for each id. A null argsArr gives an
                // empty list, which clears all pages.
                int wbPageStatus = instance.getAnnoUIControllerMgr().getWbPageStatus(pageId);
                pageIdArr.add(new Pair<>(pageId, wbPageStatus));
            }
        }

        updatePageList(pageIdArr);
    }

    public void updateSinglePageStatus(long pageId, int status) {
        // An empty list ignores the update. An unknown id leaves index at -1 and is logged, but a
        // refresh is still posted.
        if (mLocalPages.isEmpty()) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mLocalPages.size(); i++) {
            AnnoNewPageInfo page = mLocalPages.get(i);

            if (page != null && pageId == page.getPageId()) {
                page.setWbPageStatus(status);
                index = i;
                break;
            }
        }
        ZMLog.i(TAG, "updatePageState index=" + index + " status=" + status);

        requestRefreshUI();
    }
}
