package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.ReorderGalleryFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The meeting's video jobs, in a meeting joined from the gym app with the other users the engine has. */
@RunWith(RobolectricTestRunner.class)
public class MeetingVideoTest {

    @After
    public void leaveMeeting() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /** Dragging a user to another place of the gallery order, then closing, changes the order shown. */
    @Test
    public void reorderingTheGalleryChangesTheOrderShown() throws Exception {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        int confInstType = ConfInstManager.getInstance().getConfInst().getConfinstType();

        RecyclerView list = showReorder(activity, confInstType);
        assertEquals(Arrays.asList("Socio", "Marta Ruiz", "Carlos Gil", "Elena Sanz"), names(list));

        // the drag that the grid's touch helper hands to its callback: Elena (4th) onto Marta (2nd)
        Field helperField = ReorderGalleryFragment.class.getDeclaredField("itemTouchHelper");
        helperField.setAccessible(true);
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callbackField.get(helperField.get(
                activity.getSupportFragmentManager().findFragmentByTag("ZmReorderGalleryFragment")));
        drag.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(1));
        ReorderGalleryFragment.dismissByTag(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Socio", "Elena Sanz", "Marta Ruiz", "Carlos Gil"),
                names(showReorder(activity, confInstType)));
    }

    private static RecyclerView showReorder(ZmFoldableConfActivity activity, int confInstType) {
        ReorderGalleryFragment.showForActivity(activity, confInstType);
        shadowOf(Looper.getMainLooper()).idle();
        ReorderGalleryFragment dialog = (ReorderGalleryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ZmReorderGalleryFragment");
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtName))
                    .getText().toString());
        }
        return names;
    }
}
