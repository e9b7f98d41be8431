/*
 * Each constant keys its own LiveData, reached through ConfLiveDataManager.getAnnotationLiveData;
 * CommandLiveData's type routing has no branch for these keys.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

/** The annotation events of a shared screen that the share model hands to the share views. */
public enum ZmAnnotationLiveDataType {
    CLOSE_ANNOTATION_VIEW,
    SHAREVIEW_ANNOTATIONENABLE,
    SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW,
    SHAREVIEW_ONANNOTATESHUTDOWN,
    SHAREVIEW_ONANNOTATESTARTEDUP
}
