package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Singleton holding the studio effect item list: per category (eyebrows, mustache and beard, lip
 * colour) a title row, then the category's items from FaceMakeupDataMgr, its none item first. One
 * item of each category is chosen.
 */
public class ZmStudioEffectMgr {

    private static final String TAG = "ZmStudioEffectMgr";

    private static final ZmStudioEffectMgr ourInstance = new ZmStudioEffectMgr();

    private static final int[] CATEGORIES = {2, 3, 4};
    private static final int[] CATEGORY_TITLES = {R.string.zm_studio_effect_eyebrows, R.string.zm_studio_effect_mustache,
            R.string.zm_studio_effect_lip_color};

    private List<ConfFaceMakeupItem> mData = new ArrayList<>();

    public static ZmStudioEffectMgr getInstance() {
        return ourInstance;
    }

    public void reloadData() {
        mData.clear();
        for (int c = 0; c < CATEGORIES.length; c++) {
            ConfFaceMakeupItem title = new ConfFaceMakeupItem();
            title.setTitle(true);
            title.setName(VideoBoxApplication.getNonNullInstance().getString(CATEGORY_TITLES[c]));
            mData.add(title);
            int count = FaceMakeupDataMgr.getInstance().getItemsCountOf(CATEGORIES[c]);
            for (int i = 0; i < count; i++) {
                ConfFaceMakeupItem item = FaceMakeupDataMgr.getInstance().getItemByIndex(CATEGORIES[c], i);
                if (item != null) {
                    item.setDrawableRes(item.isNoneBtn() ? R.drawable.zm_ve_item_default_bg : 0);
                    mData.add(item);
                }
            }
        }
    }

    public void init() {
        reloadData();
        initDefaultItem();
    }

    /** Marks in each category the effect the video session keeps, else the category's none item. */
    private void initDefaultItem() {
        VideoSessionMgr vsession = ConfInstManager.getInstance().getConfObj().getVideoObj();
        for (ConfFaceMakeupItem item : mData) {
            int[] applied = vsession == null || item.isTitle() ? null : vsession.getStudioEffect(item.getCategory());
            item.setSelected(!item.isTitle() && (applied == null ? item.isNoneBtn()
                    : !item.isNoneBtn() && applied[0] == item.getType() && applied[1] == item.getIndex()));
        }
    }

    /** Sets the item's effect (none takes its category's off) on my video and chooses it in its category. */
    public boolean onSelectItem(ConfFaceMakeupItem item) {
        VideoSessionMgr vsession = ConfInstManager.getInstance().getConfObj().getVideoObj();
        if (item.isTitle() || item.isSelected() || vsession == null) {
            return false;
        }
        vsession.setStudioEffect(item.getCategory(), item.isNoneBtn() ? null : new int[] {item.getType(), item.getIndex()});
        initDefaultItem();
        return true;
    }

    /**
     * Logs and always returns false.
     */
    public boolean applySEOnRender() {
        ZMLog.i(TAG, "applySEOnRender");
        return false;
    }

    public List<ConfFaceMakeupItem> getItemData() {
        return mData;
    }
}
