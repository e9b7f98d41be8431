/*
 * Returned by the share sender and the share-source helper, with SDKERR_SUCCESS marking success.
 */
package us.zoom.sdk;

/**
 * Results of the SDK's calls. A non-zero engine code maps onto the entries from SDKERR_OTHER_ERROR on.
 */
public enum MobileRTCSDKError {
    SDKERR_SUCCESS,
    SDKERR_WRONG_USEAGE,
    SDKERR_INVALID_PARAMETER,
    SDKERR_UNINITIALIZE,
    SDKERR_OTHER_ERROR
}
