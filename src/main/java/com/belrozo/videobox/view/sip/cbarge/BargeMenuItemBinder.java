/*
 * Renders one member row of the barge menu: a name, an optional number line, a verified badge and
 * a divider, all read from the BargeMenuItem node given to convert. Its view type 1 matches
 * BargeMenuAdapter.TYPE_ITEM, which routes member nodes here.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.PbxNumberManager;
import com.belrozo.videobox.utils.pbx.ZmPbxUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.BaseNodeProvider;
import us.zoom.proguard.PbxMonitorEndpoint;
import us.zoom.proguard.BaseNode;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.videomeetings.R;

/**
 * to show barge menu item in PbxConferenceBargeMenuDialog
 * for {@link BargeMenuAdapter}
 */
public class BargeMenuItemBinder extends BaseNodeProvider {
    @Override
    protected int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_item;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BaseNode item) {
        // Any node that is not a BargeMenuItem leaves the row unchanged.
        BargeMenuItem menuItem = null;
        if (item instanceof BargeMenuItem) {
            menuItem = (BargeMenuItem) item;
        }

        if (menuItem == null) {
            return;
        }

        viewHolder.setVisible(R.id.menu_divider, menuItem.dividerMode == BargeMenuItem.DIVIDER_VISIBLE);

        // The alternate name is used when the display name is null or empty; for the current user
        // it is then wrapped in the zm_pbx_you_100064 format string.
        String uname = menuItem.participant.getDisplayName();
        if (StringUtils.isEmptyOrNull(uname)) {
            uname = menuItem.participant.getAlternateName();
        }

        String showName = uname;
        if (menuItem.participant.isMyself()) {
            showName = viewHolder.itemView.getContext().getString(R.string.zm_pbx_you_100064, uname);
        }
        viewHolder.setText(R.id.menu_text, showName);


        // number
        String number = "";
        // For the current user whose number equals the extension of the buddy found by jid, with
        // cloud PBX enabled, the line shows the main site number with the user's cloud PBX
        // extension. If any of these checks fails, or the site number or PBX info is missing,
        // number stays empty and the formatted endpoint number is shown instead.
        if (menuItem.participant.isMyself() && menuItem.participant.getJid() != null) {
            IMAddrBookItem buddyByJid = ZMBuddySyncInstance.getInsatance().getBuddyByJid(menuItem.participant.getJid());
            if (CmmSIPCallManager.getInstance().isCloudPBXEnabled() && buddyByJid != null
                    && StringUtils.isSameString(menuItem.participant.getNumber(),
                    buddyByJid.getExtensionNumber())) {
                PhoneProtos.CloudPBX cloudPBX = CmmSIPCallManager.getInstance().getCloudPBXInfo();
                String siteNumber = PbxNumberManager.getInstance().getMainNumber();
                if (cloudPBX != null && !StringUtils.isEmptyOrNull(siteNumber)) {
                    number = viewHolder.itemView.getContext().getString(R.string.zm_pbx_number_with_ext_289112,
                            siteNumber, cloudPBX.getExtension());
                }
            }
        }
        viewHolder.setText(R.id.menu_desc,
                TextUtils.isEmpty(number)
                        ? ZmPbxUtils.formatPhoneNumber(menuItem.participant.getNumber(), false)
                        : number);
        // Visibility follows the endpoint's own number, so the line is hidden when that number is
        // empty even if a site-number text was built.
        viewHolder.setVisible(R.id.menu_desc, !TextUtils.isEmpty(menuItem.participant.getNumber()));

        viewHolder.setVisible(R.id.tv_verified, menuItem.verified);
    }

    @Override
    protected int getItemViewType() {
        return 1;
    }

    /**
     * Leaf node for one endpoint; getChildNodes returns null because it has no children.
     */
    static class BargeMenuItem extends BaseNode {
        static final int DIVIDER_VISIBLE = 0;
        /**
         * dividerMode starts at 0, so rows show a divider unless DIVIDER_HIDDEN is set.
         */
        static final int DIVIDER_HIDDEN = 1;

        private final PbxMonitorEndpoint participant;
        private final boolean verified;
        private int dividerMode;

        public BargeMenuItem(PbxMonitorEndpoint participant, boolean verified) {
            this.participant = participant;
            this.verified = verified;
        }

        public void setDividerMode(int dividerMode) {
            this.dividerMode = dividerMode;
        }

        @Override
        public ArrayList<BaseNode> getChildNodes() {
            return null;
        }
    }
}
