package com.belrozo.videobox.conference.model.data;

/** The meeting engine began to move me into or out of the webinar backstage. */
public class JoinLeaveBackstageInfo {
}
