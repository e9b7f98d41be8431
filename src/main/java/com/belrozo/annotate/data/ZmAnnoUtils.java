/*
 * Static helpers that forward whiteboard actions to the current annotation instance's UI
 * controller manager. Each does nothing when no instance exists. moveToTrash also ignores a null
 * or empty document id. The feedback address is a fixed string that the more-actions dialog opens.
 */
package com.belrozo.annotate.data;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.libtools.utils.StringUtils;

public class ZmAnnoUtils {

    public static void moveToTrash(@Nullable String docId) {
        if (StringUtils.isEmpty(docId)) {
            return;
        }
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().asyncRequestDeleteWhiteboard(docId);
    }

    public static void notifyToSave() {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().export(1);
    }

    public static void setIndicatorVisibility(boolean isShow) {
        ZmAnnotationInstance annotationInstance = ZmAnnotationMgr.getInstance();
        if (annotationInstance == null) {
            return;
        }
        annotationInstance.getAnnoUIControllerMgr().setIndicatorVisibility(isShow);
    }

    public static String getNewWhiteboardFeedbackUrl() {
        return "https://survey.example/jfe/form/FORM_ID";
    }

}
