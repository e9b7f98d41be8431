package com.belrozo.videobox.conference.viewmodel;

/**
 * The view model of the meeting's picture-in-picture window: the meeting screen's models and events, for the
 * small window (its models tell it apart by this type).
 */
public class ZmConfPipViewModel extends ZmBaseConfViewModel {
}
