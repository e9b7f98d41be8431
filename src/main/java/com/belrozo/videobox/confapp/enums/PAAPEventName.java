/*
 * Numeric event-name codes, declared as interface constants that are implicitly public static
 * final. Every value from 0 to 231 is used exactly once, but many neighbours are declared out of
 * numeric order. For example, stop_video and start_video at 34 and 35 sit among the teens, so the
 * line above is no guide to the next free number, which is 232. Several names differ only slightly
 * yet carry different values. The numbers also overlap freely with the context, step name and step
 * type interfaces, so a value must be read together with its interface.
 */
package com.belrozo.videobox.confapp.enums;

public interface PAAPEventName {
    /**
     * Zero is the unknown name, the same value used for unknown in the other interfaces.
     */
    int PAAPEventName_Unknown               = 0;
    int PAAPEventName_meeting_join          = 1;
    int PAAPEventName_meeting_displayed     = 2;
    int PAAPEventName_join_before_host_dialog_displayed      =  3;
    int PAAPEventName_waiting_room_displayed                 =  4;
    int PAAPEventName_video_preview_displayed                =  5;
    int PAAPEventName_join_audio_dialog_displayed            =  6;
    int PAAPEventName_sign_in                                =  7;
    int PAAPEventName_test_computer_audio                    =  8;
    int PAAPEventName_close                                  =  9;
    int PAAPEventName_minimize                               = 10;
    int PAAPEventName_maximize                               = 11;
    int PAAPEventName_join_with_video                        = 12;
    int PAAPEventName_join_without_video                     = 13;
    int PAAPEventName_change_virtual_background              = 14;
    /**
     * Three speaker-and-microphone test names exist with separate values: 15 here, 22 and 74.
     * Matching one of them never matches the others.
     */
    int PAAPEventName_test_speaker_and_mic                   = 15;
    int PAAPEventName_mute                                   = 16;
    /**
     * stop_video and start_video take 34 and 35 even though they are declared before unmute at 17.
     * The values from 17 to 33 continue below.
     */
    int PAAPEventName_stop_video                             = 34;
    int PAAPEventName_start_video                            = 35;
    int PAAPEventName_unmute                                 = 17;
    int PAAPEventName_pause                                  = 18;
    int PAAPEventName_play                                   = 19;
    int PAAPEventName_trust_and_safety                       = 20;
    int PAAPEventName_join_with_computer_audio               = 21;
    int PAAPEventName_test_speaker_and_microphone            = 22;
    int PAAPEventName_phone_call                             = 23;
    int PAAPEventName_call_me                                = 24;
    int PAAPEventName_share_screen                           = 25;
    /**
     * desktop_1 and desktop_2 are 27 and 28. Value 26 belongs to share_screen_dialog_displayed,
     * declared further down, and 33 belongs to the share screen popout toolbar name.
     */
    int PAAPEventName_desktop_1                              = 27;
    int PAAPEventName_desktop_2                              = 28;
    int PAAPEventName_whiteboard                             = 29;
    int PAAPEventName_iphone_ipad_via_cable                  = 30;
    int PAAPEventName_google_chrome                          = 31;
    int PAAPEventName_share                                  = 32;
    int PAAPEventName_share_screen_dialog_displayed          = 26;
    int PAAPEventName_share_screen_popout_toolbar_displayed  = 33;
    /**
     * participants is 37 and security is 36, declared in reverse order. Likewise, show_captions at
     * 42 comes before hide_captions at 41.
     */
    int PAAPEventName_participants                           = 37;
    int PAAPEventName_security                               = 36;
    int PAAPEventName_chat                                   = 38;
    int PAAPEventName_polls_quizzes                          = 39;
    int PAAPEventName_record                                 = 40;
    int PAAPEventName_show_captions                          = 42;
    int PAAPEventName_hide_captions                          = 41;
    int PAAPEventName_breakout_rooms                         = 43;
    int PAAPEventName_reactions                              = 44;
    int PAAPEventName_apps                                   = 45;
    int PAAPEventName_whiteboards                            = 46;
    int PAAPEventName_more                                   = 47;
    /**
     * The live streaming targets take the consecutive values 49 to 53, one per service, after
     * start_focus_mode at 48.
     */
    int PAAPEventName_start_focus_mode                       = 48;
    int PAAPEventName_live_on_facebook                       = 49;
    int PAAPEventName_live_on_workplace_by_facebook          = 50;
    int PAAPEventName_live_on_youtube                        = 51;
    int PAAPEventName_live_on_twitch                         = 52;
    int PAAPEventName_live_on_custom_live_streaming_service  = 53;
    /**
     * end is 54, end_meeting is 70 and end_meeting_for_all is 173, three distinct codes. Likewise,
     * leave, leave_shortcut and leave_meeting are 55, 169 and 172.
     */
    int PAAPEventName_end                      = 54;
    int PAAPEventName_leave                    = 55;
    int PAAPEventName_polls                    = 56;
    int PAAPEventName_pause_share              = 57;
    int PAAPEventName_resume_share             = 58;
    int PAAPEventName_annotate                 = 59;
    int PAAPEventName_record_to_the_cloud      = 60;
    int PAAPEventName_record_on_this_computer  = 61;
    int PAAPEventName_live_transcript             = 62;
    int PAAPEventName_support                     = 63;
    int PAAPEventName_disable_annotation_for_others = 64;
    int PAAPEventName_hide_names_of_annotators =  65;
    int PAAPEventName_hide_floating_meeting_controls = 66;
    int PAAPEventName_share_computer_sound    = 67;
    int PAAPEventName_optimize_screen_share_for_video_clip    = 68;
    /**
     * meeting_info at 69 and meeting_information at 152 are separate values.
     */
    int PAAPEventName_meeting_info    = 69;
    int PAAPEventName_end_meeting = 70;
    int PAAPEventName_stop_share = 71;
    int PAAPEventName_select_a_microphone = 72;
    int PAAPEventName_select_a_speaker    = 73;
    int PAAPEventName_test_speaker_microphone    = 74;
    int PAAPEventName_switch_to_phone_audio = 75;
    int PAAPEventName_host_only_can_share   = 76;
    int PAAPEventName_all_participants_can_share = 77;
    int PAAPEventName_reactions_panel            = 78;
    int PAAPEventName_reactions_tapped           = 79;
    int PAAPEventName_reactions_close            = 80;
    int PAAPEventName_chat_displayed             = 81;
    int PAAPEventName_message_sent               = 82;
    int PAAPEventName_message_typed              = 83;
    int PAAPEventName_dropbox                    = 84;
    int PAAPEventName_microsoft_onedrive                    = 85;
    int PAAPEventName_google_drive                          = 86;
    int PAAPEventName_box                                   = 87;
    int PAAPEventName_microsoft_sharepoint                  = 88;
    int PAAPEventName_your_computer                         = 89;
    int PAAPEventName_emoji                                 = 90;
    int PAAPEventName_save_chat                             = 91;
    int PAAPEventName_participant_can_chat_with             = 92;
    int PAAPEventName_merge_to_meeting_window               = 93;
    int PAAPEventName_exit                                  = 94;
    /**
     * These three setting labels, 95 to 97, reuse the wording of context codes 1 to 3 in the event
     * context interface but not their numbers.
     */
    int PAAPEventName_always_show_video_preview_dialog_when_joining_a_video_meeting = 95;
    int PAAPEventName_automatically_join_audio_by_computer_when_joining_a_meeting = 96;
    int PAAPEventName_remember_number_on_this_computer      = 97;
    int PAAPEventName_wifi_or_cellular_data                 = 98;
    int PAAPEventName_no_audio                              = 99;
    /**
     * minimize_meeting is 101 and meeting_settings is 100, declared in reverse order.
     */
    int PAAPEventName_minimize_meeting                      = 101;
    int PAAPEventName_meeting_settings                      = 100;
    int PAAPEventName_backgrounds_and_effects               = 102;
    int PAAPEventName_disconnect_audio                      = 103;
    int PAAPEventName_share_content                         = 104;
    int PAAPEventName_start_broadcast                       = 105;
    int PAAPEventName_screen = 106;
    int PAAPEventName_photos = 107;
    int PAAPEventName_icloud_drive = 108;
    int PAAPEventName_website_url = 109;
    int PAAPEventName_bookmark = 110;
    int PAAPEventName_stop_broadcast = 111;
    int PAAPEventName_reaction_searched = 112;
    int PAAPEventName_reaction_dismissed = 113;
    int PAAPEventName_dismiss = 114;
    int PAAPEventName_translation = 115;
    int PAAPEventName_speaking_language = 116;
    int PAAPEventName_show_original_and_translated = 117;
    int PAAPEventName_close_full_transcript = 118;
    int PAAPEventName_subtitle_set = 119;
    int PAAPEventName_set_up_manual_captioner = 120;
    int PAAPEventName_leave_computer_audio = 121;
    int PAAPEventName_audio_settings = 122;
    int PAAPEventName_select_a_camera = 123;
    int PAAPEventName_blur_my_background = 124;
    int PAAPEventName_choose_virtual_background = 125;
    int PAAPEventName_choose_video_filter = 126;
    int PAAPEventName_video_settings = 127;
    int PAAPEventName_who_can_share = 128;
    int PAAPEventName_who_can_start_sharing = 129;
    int PAAPEventName_create = 130;
    int PAAPEventName_edit_poll = 131;
    int PAAPEventName_launch = 132;

    /**
     * The poll actions fill 130 to 137, with 134 and 135 declared in swapped order. start_activity
     * at 139 is declared before click_open_app at 138.
     */
    int PAAPEventName_relaunch_poll = 133;
    int PAAPEventName_view_results_from_browser = 135;
    int PAAPEventName_download_results = 134;
    int PAAPEventName_share_results = 136;
    int PAAPEventName_end_poll = 137;
    int PAAPEventName_start_activity = 139;
    int PAAPEventName_click_open_app = 138;
    int PAAPEventName_add_app = 140;
    int PAAPEventName_activities = 141;
    int PAAPEventName_events = 142;
    int PAAPEventName_upgrade = 143;
    int PAAPEventName_profile = 144;
    int PAAPEventName_start_event_now = 145;
    int PAAPEventName_collaborate = 146;
    int PAAPEventName_share_app_screen = 147;
    int PAAPEventName_invite_users = 148;
    int PAAPEventName_expand_app_view = 149;
    int PAAPEventName_close_all = 150;
    int PAAPEventName_back = 151;
    int PAAPEventName_meeting_information = 152;
    int PAAPEventName_copy_link = 153;
    int PAAPEventName_report = 154;
    int PAAPEventName_settings = 155;
    int PAAPEventName_security_settings_overview = 156;
    int PAAPEventName_recreate = 157;
    int PAAPEventName_add_room = 158;
    int PAAPEventName_open_all_rooms = 159;
    int PAAPEventName_options = 160;
    int PAAPEventName_join = 161;
    int PAAPEventName_broadcast_message_to_all = 162;
    int PAAPEventName_close_all_rooms = 163;
    int PAAPEventName_view = 164;
    int PAAPEventName_speaker = 165;
    int PAAPEventName_gallery = 166;
    int PAAPEventName_immersive = 167;
    int PAAPEventName_fullscreen = 168;
    /**
     * The shortcut codes 169 to 171 are separate from the plain leave, end and exit codes, so a
     * shortcut event carries its own value.
     */
    int PAAPEventName_leave_shortcut = 169;
    int PAAPEventName_end_shortcut = 170;
    int PAAPEventName_exit_shortcut = 171;
    int PAAPEventName_leave_meeting = 172;
    int PAAPEventName_end_meeting_for_all = 173;
    int PAAPEventName_cancel = 174;
    int PAAPEventName_post_meeting_survey = 175;
    int PAAPEventName_thumbs_up = 176;
    int PAAPEventName_thumbs_down = 177;
    int PAAPEventName_participants_button_tapped = 178;
    int PAAPEventName_pop_out = 179;
    int PAAPEventName_rename = 180;
    int PAAPEventName_edit_profile_picture = 181;
    int PAAPEventName_invite = 182;
    int PAAPEventName_mute_all = 183;
    int PAAPEventName_ask_all_to_unmute = 184;
    int PAAPEventName_clear_all_feedback = 185;
    int PAAPEventName_mute_all_upon_entry = 186;
    int PAAPEventName_play_join_and_leave_sound = 187;
    int PAAPEventName_hosts_and_panelists = 188;
    /**
     * panelists_can_chat_with is 190 and everyone_in_meeting is 189, declared out of order.
     * participant_can_chat_with is a different value, 92.
     */
    int PAAPEventName_panelists_can_chat_with = 190;
    int PAAPEventName_everyone_in_meeting = 189;
    /**
     * From 191 to 198, each recording action has a plain form and a shortcut form. For stop, pause
     * and resume, the plain form takes the odd value and the shortcut takes the next even one; for
     * example, pause_recording is 195 and pause_recording_shortcut is 196. The two record
     * shortcuts, 191 and 192, pair with the plain codes 61 and 60.
     */
    int PAAPEventName_record_on_this_computer_shortcut = 191;
    int PAAPEventName_record_to_the_cloud_shortcut = 192;
    int PAAPEventName_stop_recording_shortcut = 194;
    int PAAPEventName_stop_recording = 193;
    int PAAPEventName_pause_recording_shortcut = 196;
    int PAAPEventName_pause_recording = 195;
    int PAAPEventName_resume_recording_shortcut = 198;
    int PAAPEventName_resume_recording = 197;
    int PAAPEventName_computer_audio = 199;
    int PAAPEventName_iphone_ipad_via_airplay = 200;
    int PAAPEventName_stop_share_icon = 201;
    /**
     * share_device_audio_on is 202 and share_device_audio_off is 204, with share_device taking 203
     * between them.
     */
    int PAAPEventName_share_device_audio_on = 202;
    int PAAPEventName_share_device_audio_off = 204;
    int PAAPEventName_share_device = 203;
    /**
     * The annotation toolbar names run consecutively from 205 to 218, in the same order they are
     * declared.
     */
    int PAAPEventName_annotations_toolbar_displayed = 205;
    int PAAPEventName_mouse = 206;
    int PAAPEventName_select = 207;
    int PAAPEventName_text = 208;
    int PAAPEventName_draw = 209;
    int PAAPEventName_stamp = 210;
    int PAAPEventName_spotlight = 211;
    int PAAPEventName_eraser = 212;
    int PAAPEventName_format = 213;
    int PAAPEventName_undo = 214;
    int PAAPEventName_redo = 215;
    int PAAPEventName_clear = 216;
    int PAAPEventName_save = 217;
    int PAAPEventName_save_annotation_as = 218;
    int PAAPEventName_who_can_see_what_you_share_here = 219;
    int PAAPEventName_share_screen_participant_options_displayed = 220;
    int PAAPEventName_view_options = 221;
    int PAAPEventName_meeting_topic = 222;
    int PAAPEventName_mute_upon_entry = 223;
    int PAAPEventName_always_show_meeting_controls = 224;
    int PAAPEventName_touch_up_my_appearance = 225;
    int PAAPEventName_closed_captioning = 226;
    int PAAPEventName_show_name_when_participants_join = 227;
    int PAAPEventName_show_nonvideo_participants = 228;
    int PAAPEventName_show_self_view = 229;
    int PAAPEventName_stop_incoming_video = 230;
    /**
     * 231 is the highest value declared, so a name appended here would take 232.
     */
    int PAAPEventName_show_my_connected_time = 231;
}
