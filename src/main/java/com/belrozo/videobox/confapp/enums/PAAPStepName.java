/*
 * Numeric step-name codes, declared as interface constants that are implicitly public static
 * final. Values 0 to 46 are declared in strict numeric order with no gaps or repeats, so a new
 * step takes 47. Zero is the unknown step, and these numbers are independent of the event name and
 * context codes.
 */
package com.belrozo.videobox.confapp.enums;

public interface PAAPStepName {
    int PAAPStepName_Unknown               = 0;
    /**
     * The first five named steps, 1 to 5, are followed by meeting at 6 and the share screen steps
     * at 7 to 13.
     */
    int PAAPStepName_JoinBeforHost          = 1;
    int PAAPStepName_WaitingRoom            = 2;
    int PAAPStepName_VideoPreview           = 3;
    int PAAPStepName_JoinAudioDialog        = 4;
    int PAAPStepName_JoinMeeting            = 5;
    int PAAPStepName_meeting                = 6;
    int PAAPStepName_share_screen           = 7;
    int PAAPStepName_share_screen_dialog    = 8;
    int PAAPStepName_share_button_tapped    = 9;
    int PAAPStepName_share_screen_dialog_closed = 10;
    int PAAPStepName_share_screen_toolbar_displayed = 11;
    int PAAPStepName_share_screen_toolbar_tapped = 12;
    int PAAPStepName_stop_share_button_tapped = 13;

    /**
     * This group, 14 to 33, continues the numbering without restarting, so each step name is
     * unique across all the groups.
     */
    int PAAPStepName_main_meeting_toolbar_interaction = 14;
    int PAAPStepName_reactions                        = 15;
    int PAAPStepName_reactions_panel                  = 16;
    int PAAPStepName_client_chat_displayed            = 17;
    int PAAPStepName_message_typed                    = 18;
    int PAAPStepName_message_sent                     = 19;
    int PAAPStepName_message_panel_interaction        = 20;
    int PAAPStepName_chat_tapped                      = 21;
    int PAAPStepName_chat_closed                      = 22;
    int PAAPStepName_reaction_dismissed               = 23;
    int PAAPStepName_apps                             = 24;
    int PAAPStepName_navigate_apps                    = 25;
    int PAAPStepName_add_app                          = 26;
    int PAAPStepName_start_event                      = 27;
    int PAAPStepName_meeting_information              = 28;
    int PAAPStepName_meeting_information_interaction  = 29;
    int PAAPStepName_breakout_rooms_tapped            = 30;
    int PAAPStepName_create_breakout_rooms            = 31;
    int PAAPStepName_view                             = 32;
    int PAAPStepName_select_view                      = 33;

    /**
     * This group starts at 34, directly after select_view at 33.
     */
    int PAAPStepName_initiate_leaving_meeting         = 34;
    int PAAPStepName_leave_meeting                    = 35;
    int PAAPStepName_survey_shown                     = 36;
    int PAAPStepName_survey_interacted                = 37;
    int PAAPStepName_participants                     = 38;
    int PAAPStepName_participants_panel               = 39;
    int PAAPStepName_search_reaction                  = 40;
    int PAAPStepName_reaction_selected                = 41;
    int PAAPStepName_you_are_sharing_screen           = 42;
    int PAAPStepName_annotations_toolbar_displayed    = 43;
    int PAAPStepName_annotations_toolbar_interacted   = 44;
    //share and annotation
    int PAAPStepName_share_screen_participant_options_displayed = 45;
    /**
     * 46 is the highest step value declared.
     */
    int PAAPStepName_share_screen_participant_options_interacted = 46;
}
