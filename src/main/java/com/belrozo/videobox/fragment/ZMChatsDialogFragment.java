package com.belrozo.videobox.fragment;

/** The chats home shown as a dialog over another screen. */
public class ZMChatsDialogFragment extends ChatsFragment {
}
