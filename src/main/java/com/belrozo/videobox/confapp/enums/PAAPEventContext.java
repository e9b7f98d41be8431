/*
 * Numeric context codes, declared as interface constants so they are implicitly public static
 * final and can be read through the interface name or a static import. Values run from 0 to 137,
 * and each number is used exactly once, though from 79 up the declarations are not in value order.
 * The numbers are independent of those in the event name, step name and step type interfaces, so
 * 18 means chat here but pause among the event names. A value is only meaningful together with the
 * interface it came from.
 */
package com.belrozo.videobox.confapp.enums;

public interface PAAPEventContext {
    /**
     * Zero is the unknown context, matching zero as the unknown value in the event name, step name
     * and step type interfaces.
     */
    int PAAPEventContext_Unknow                             = 0;
    /**
     * This long setting label gets code 1 here, while the same wording is 95 in the event name
     * interface, so the two numbers are not interchangeable.
     */
    int PAAPEventContext_always_show_video_preview_dialog_when_joining_a_video_meeting = 1;
    int PAAPEventContext_automatically_join_audio_by_computer_when_joining_a_meeting = 2;
    int PAAPEventContext_remember_number_on_this_computer   =  3;
    int PAAPEventContext_more                               =  4;
    int PAAPEventContext_share_sound_only                   =  5;
    int PAAPEventContext_optimize_for_video_clip_onlys      =  6;
    int PAAPEventContext_share_sound_and_optimize_for_video_clip                   =  7;
    int PAAPEventContext_same_as_system                     =  8;
    int PAAPEventContext_jabra_link_370                     =  9;
    int PAAPEventContext_macbook_pro_microphone             = 10;
    int PAAPEventContext_host_only_can_start                = 11;
    int PAAPEventContext_all_participants_can_start         = 12;
    int PAAPEventContext_no_one                             = 13;
    int PAAPEventContext_host_and_cohosts                   = 14;

    int PAAPEventContext_everyone                           = 15;
    int PAAPEventContext_everyone_and_anyone_directly      =  16;
    int PAAPEventContext_to_everyone                     =  17;
    int PAAPEventContext_chat                               = 18;
    int PAAPEventContext_close                              = 19;
    /**
     * Besides the generic checked and unchecked codes 38 and 39, specific pairs exist for the
     * video preview (20, 21), join audio (42, 43) and remember number (44, 45) options, each with
     * its own number. Code that matches one of these values will not match the others.
     */
    int PAAPEventContext_always_show_video_preview_unchecked=20;
    int PAAPEventContext_always_show_video_preview_checked  = 21;
    int PAAPEventContext_microphone_on                      = 22;
    int PAAPEventContext_microphone_off                     = 23;
    int PAAPEventContext_text_searched                      = 24;
    int PAAPEventContext_krisp_speaker                      = 25;
    /**
     * The generic toggles on and off, 26 and 27, are separate from microphone_on and
     * microphone_off at 22 and 23.
     */
    int PAAPEventContext_on                                 = 26;
    int PAAPEventContext_off                                = 27;
    int PAAPEventContext_assign_a_participant_to_type       = 28;
    int PAAPEventContext_i_will_type                        = 29;
    int PAAPEventContext_copy_the_api_token                 = 30;
    int PAAPEventContext_blur_my_background                 = 31;
    int PAAPEventContext_choose_virtual_background          = 32;
    int PAAPEventContext_host_only                          = 33;
    int PAAPEventContext_all_participants                   = 34;
    int PAAPEventContext_assign_automatically               = 35;
    int PAAPEventContext_assign_manually                    = 36;
    int PAAPEventContext_let_participants_choose_room       = 37;
    int PAAPEventContext_checked                            = 38;
    int PAAPEventContext_unchecked                          = 39;
    int PAAPEventContext_hosts_and_panelists                = 40;
    int PAAPEventContext_everyone_in_meeting                = 41;
    int PAAPEventContext_automatically_join_audio_by_computer_checked = 42;
    int PAAPEventContext_automatically_join_audio_by_computer_unchecked= 43;
    int PAAPEventContext_remember_number_checked            = 44;
    int PAAPEventContext_remember_number_unchecked          = 45;

    /**
     * Language codes fill the contiguous block 46 to 78, one per language. 78 is the last value
     * declared in numeric order.
     */
    int PAAPEventContext_English                            = 46;
    int PAAPEventContext_ChineseSimplified                  = 47;
    int PAAPEventContext_Japanese                           = 48;
    int PAAPEventContext_German                             = 49;
    int PAAPEventContext_French                             = 50;
    int PAAPEventContext_Russian                            = 51;
    int PAAPEventContext_Portuguese                         = 52;
    int PAAPEventContext_Spanish                            = 53;
    int PAAPEventContext_Korean                             = 54;
    int PAAPEventContext_Italian                            = 55;
    int PAAPEventContext_Vietnamese                         = 56;
    int PAAPEventContext_Dutch                              = 57;
    int PAAPEventContext_Ukrainian                          = 58;
    int PAAPEventContext_Arabic                             = 59;
    int PAAPEventContext_Bengali                            = 60;
    int PAAPEventContext_ChineseTraditional                 = 61;
    int PAAPEventContext_Czech                              = 62;
    int PAAPEventContext_Estonian                           = 63;
    int PAAPEventContext_Finnish                            = 64;
    int PAAPEventContext_Greek                              = 65;
    int PAAPEventContext_Hebrew                             = 66;
    int PAAPEventContext_Hindi                              = 67;
    int PAAPEventContext_Hungarian                          = 68;
    int PAAPEventContext_Indonesian                         = 69;
    int PAAPEventContext_Malay                              = 70;
    int PAAPEventContext_Persian                            = 71;
    int PAAPEventContext_Polish                             = 72;
    int PAAPEventContext_Romanian                           = 73;
    int PAAPEventContext_Swedish                            = 74;
    int PAAPEventContext_Tamil                              = 75;
    int PAAPEventContext_Telugu                             = 76;
    int PAAPEventContext_Tagalog                            = 77;
    int PAAPEventContext_Turkish                            = 78;



    /**
     * From here on, values 79 to 137 are declared out of numeric order, but together they fill
     * that range with no gaps or repeats, so a new code should take 138. Scale codes rise with
     * their value: 129 is 50 percent, and 130, 131, 132 and 133 are 100, 150, 200 and 300 percent.
     */
    int PAAPEventContext_100_pct                            = 130;
    int PAAPEventContext_150_pct                            = 131;
    int PAAPEventContext_200_pct                            = 132;
    int PAAPEventContext_300_pct                            = 133;
    /**
     * Font-size codes also rise with the size: 121 to 127 map in turn to 12, 14, 18, 24, 36, 48
     * and 72, although they are declared in a different order.
     */
    int PAAPEventContext_24                                 = 124;
    int PAAPEventContext_36                                 = 125;
    int PAAPEventContext_48                                 = 126;
    int PAAPEventContext_72                                 = 127;
    /**
     * Bold and Italic take 119 and 120, just below the smallest font-size code, 121.
     */
    int PAAPEventContext_Bold                               = 119;
    int PAAPEventContext_Italic                             = 120;
    int PAAPEventContext_18                                 = 123;
    int PAAPEventContext_50_pct                             = 129;
    int PAAPEventContext_12                                 = 121;
    int PAAPEventContext_14                                 = 122;
    /**
     * Drawing-tool codes start at 79 with squiggle and run to 99. Shapes such as rectangle 81 and
     * oval 82 are distinct from their shaded forms (85, 86) and filled forms (89, 90).
     */
    int PAAPEventContext_slash                              = 80;
    int PAAPEventContext_squiggle                           = 79;
    int PAAPEventContext_thick_squiggle                     = 83;
    int PAAPEventContext_oval                               = 82;
    int PAAPEventContext_arrow                              = 98;
    int PAAPEventContext_rectangle                          = 81;
    int PAAPEventContext_vanishing_pen                      = 99;
    int PAAPEventContext_spotlight                          = 97;
    /**
     * png and pdf take 100 and 101, between the drawing-tool range that ends at 99 and the colour
     * range that starts at 102.
     */
    int PAAPEventContext_png                                = 100;
    int PAAPEventContext_pdf                                = 101;
    /**
     * Colour codes run from 102 to 114 in declaration order. The four line widths follow at 115 to
     * 118, where the width plus 114 gives the code; for example, width 3 is 117.
     */
    int PAAPEventContext_white                              = 102;
    int PAAPEventContext_red                                = 103;
    int PAAPEventContext_yellow                             = 104;
    int PAAPEventContext_light_green                        = 105;
    int PAAPEventContext_sky_blue                           = 106;
    int PAAPEventContext_lavender                           = 107;
    int PAAPEventContext_pink                               = 108;
    int PAAPEventContext_orange                             = 109;
    int PAAPEventContext_green                              = 110;
    int PAAPEventContext_black                              = 111;
    int PAAPEventContext_dark_red                           = 112;
    int PAAPEventContext_brown                              = 113;
    int PAAPEventContext_navy_blue                          = 114;
    int PAAPEventContext_line_width_1                       = 115;
    int PAAPEventContext_line_width_2                       = 116;
    int PAAPEventContext_line_width_3                       = 117;
    int PAAPEventContext_line_width_4                       = 118;
    int PAAPEventContext_question                           = 96;
    int PAAPEventContext_check                              = 92;
    int PAAPEventContext_right_arrow                        = 91;
    int PAAPEventContext_cross                              = 93;
    int PAAPEventContext_star                               = 94;
    int PAAPEventContext_diagonal_arrow                     = 84;
    int PAAPEventContext_diagonal_arrow_two_sided           = 88;
    int PAAPEventContext_shaded_rectangle                   = 85;
    int PAAPEventContext_filled_rectangle                   = 89;
    int PAAPEventContext_shaded_oval                        = 86;
    int PAAPEventContext_filled_oval                        = 90;
    int PAAPEventContext_diamond                            = 87;
    int PAAPEventContext_stamp                              = 95;
    /**
     * The final declarations use 136, 128, 137, 134 and 135, in that order. 128 fills the slot
     * between the last font size, 127, and the first scale code, 129, and 137 is the highest value
     * in the interface.
     */
    int PAAPEventContext_annotate                           = 136;
    int PAAPEventContext_fit_to_window                      = 128;
    int PAAPEventContext_hide_video_panel                   = 137;
    int PAAPEventContext_request_remote_control             = 134;
    int PAAPEventContext_exit_fullscreen                    = 135;
}
