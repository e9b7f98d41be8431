package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/** Questions the meeting scheduling screens ask about the signed-in user's meeting settings. */
public class MeetingTemplateUtils {

    /** Whether this user may schedule an end-to-end encrypted meeting. */
    public static boolean canUseE2E(String userId) {
        return PTApp.getInstance().getUserSetting().canScheduleE2eeMeeting(userId);
    }

    /** The data regions this user may choose for a meeting; never null. */
    public static List<CustomDCInfo> getCustomDCList(String userId) {
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        List<CustomDCInfo> list = setting == null ? null : setting.getUncheckedCustomDC(userId);
        return list == null ? new ArrayList<>() : list;
    }

    /** The meeting templates this user may schedule with, in the settings' order, none selected; never null. */
    public static List<TemplateItem> getMeetingTemplates(String userId) {
        List<TemplateItem> items = new ArrayList<>();
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        MeetingInfoProtos.arrMeetingTemplates templates = setting == null ? null : setting.getMeetingTemplates(userId);
        if (templates == null) {
            return items;
        }
        for (MeetingInfoProtos.MeetingTemplate template : templates.getTemplatesList()) {
            items.add(new TemplateItem(template.getId(), template.getName(), template.getType()));
        }
        return items;
    }
}
