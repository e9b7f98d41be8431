/*
 * Keeps the child visibilities of ConstraintLayout Group and Flow helpers from being lost when the
 * helper goes GONE and then VISIBLE again. Each helper carries a SparseIntArray, stored as a view
 * tag under zm_tag_constraint_helper, that maps each referenced view id to the visibility that
 * view should have. The table is snapshotted from the children on first use and updated by
 * setViewVisibilityInFlow. When a helper is made VISIBLE with myMethod set, a posted pass writes
 * back every recorded value that differs from the helper's own.
 */
package us.zoom.libtools.utils;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import us.zoom.videomeetings.R;

/**
 * 解决group/flow在gone状态下visible后，子view显示与GONE时不一致的问题
 */
public class ConstraintVisibilityUtils {

    /**
     * 定制setVisibility
     * use area 仅用于constraintlayout的Group，Flow
     */
    public static void setGroupVisibility(final Group group, final int visibility, boolean myMethod) {

        // The table is created only once per helper, so the snapshot records the children as they
        // were at the first call, before this visibility change.
        SparseIntArray visibilitys = (SparseIntArray) group.getTag(R.id.zm_tag_constraint_helper);
        if (visibilitys == null) {
            initVisibilityTag(group);
        }

        // Setting the helper's visibility lets ConstraintLayout push that same value onto every
        // referenced child, overwriting any child that should stay hidden.
        group.setVisibility(visibility);
        if (myMethod) {
            if (visibility == View.VISIBLE) {
                // The restore is posted so it runs after the layout has copied the helper's
                // visibility to the children; running it now would be overwritten. Only VISIBLE
                // triggers it, because hiding the helper should hide all children.
                group.post(new Runnable() {
                    @Override
                    public void run() {
                        applyVisibilityToGroupReferences(group, visibility);

                    }
                });
            }
        }
    }

    /**
     * Works the same way as setGroupVisibility, but for a Flow, and recursion in the restore pass
     * follows nested Flows instead of Groups.
     */
    public static void setFlowVisibility(final Flow flow, final int visibility, boolean myMethod) {

        SparseIntArray visibilitys = (SparseIntArray) flow.getTag(R.id.zm_tag_constraint_helper);
        if (visibilitys == null) {
            initVisibilityTag(flow);
        }

        flow.setVisibility(visibility);
        if (myMethod) {
            if (visibility == View.VISIBLE) {
                flow.post(new Runnable() {
                    @Override
                    public void run() {
                        applyVisibilityToFlowReferences(flow, visibility);

                    }
                });
            }
        }
    }

    public static void setViewVisibilityInFlow(Flow flow, View view, int visibility) {

        if (flow == null) {
            DebugUtils.throwNullPointer("setVisibility");
            return;
        }

        // tooltag中取出数据
        SparseIntArray visibilitys = (SparseIntArray) flow.getTag(R.id.zm_tag_constraint_helper);
        // The table is read again after init because initVisibilityTag stores it on the tag rather
        // than returning it.
        if (visibilitys == null) {
            initVisibilityTag(flow);
            visibilitys = (SparseIntArray) flow.getTag(R.id.zm_tag_constraint_helper);
        }

        if (visibilitys == null) {
            DebugUtils.throwNullPointer("setVisibility");
            return;
        }

        // The desired value is recorded even when it cannot be shown yet, so a later restore pass
        // can apply it.
        visibilitys.put(view.getId(), visibility);

        // The change is applied only when the Flow is VISIBLE or already has this same value. For
        // example, with the Flow GONE, asking for VISIBLE is only recorded, while asking for GONE
        // is applied at once.
        if (flow.getVisibility() == visibility || flow.getVisibility() == View.VISIBLE) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 按扭转表恢复引用子视图的可见性
     */
    private static void applyVisibilityToGroupReferences(Group group, int visibility){
        // Detached helpers or helpers outside a ConstraintLayout are skipped, since their
        // referenced ids cannot be resolved through the parent.
        if (!group.isAttachedToWindow()) {
            return;
        }

        ViewParent parent = group.getParent();

        if (!(parent instanceof ConstraintLayout)) {
            return;
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) parent;

        int ids[] = group.getReferencedIds();
        if (ids == null || ids.length == 0) {
            return;
        }

        // tooltag中取出数据
        SparseIntArray visibilitys = (SparseIntArray) group.getTag(R.id.zm_tag_constraint_helper);
        if (visibilitys == null) {
            DebugUtils.throwNullPointer("setVisibility");
            return;
        }

        // An empty table means nothing was snapshotted, for example because the helper had no
        // references at first use.
        if (visibilitys.size() <= 0) {
            return;
        }

        for (int i = 0; i < ids.length; i++) {
            int key = ids[i];
            int value = visibilitys.get(key, -1);

            View target = constraintLayout.findViewById(key);
            // Only children whose recorded value differs from the helper's new value are touched.
            // With the table {A: GONE, B: VISIBLE} and the group made VISIBLE, A is set back to
            // GONE and B is left alone.
            if (target != null && value != -1 && value != visibility) {
                // A nested Group is restored through setGroupVisibility so its own children are
                // also fixed in a later posted pass.
                if (target instanceof Group) {
                    setGroupVisibility((Group) target, value, true);
                } else {
                    target.setVisibility(value);
                }
            }
        }
    }

    /**
     * Same restore pass as applyVisibilityToGroupReferences, but it recurses into nested Flows
     * instead of Groups.
     */
    private static void applyVisibilityToFlowReferences(Flow flow, int visibility){
        if (!flow.isAttachedToWindow()) {
            return;
        }

        ViewParent parent = flow.getParent();

        if (!(parent instanceof ConstraintLayout)) {
            return;
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) parent;

        int ids[] = flow.getReferencedIds();
        if (ids == null || ids.length == 0) {
            return;
        }

        // tooltag中取出数据
        SparseIntArray visibilitys = (SparseIntArray) flow.getTag(R.id.zm_tag_constraint_helper);
        if (visibilitys == null) {
            DebugUtils.throwNullPointer("setVisibility");
            return;
        }

        if (visibilitys.size() <= 0) {
            return;
        }

        for (int i = 0; i < ids.length; i++) {
            int key = ids[i];
            int value = visibilitys.get(key, -1);

            View target = constraintLayout.findViewById(key);
            if (target != null && value != -1 && value != visibility) {
                if (target instanceof Flow) {
                    setFlowVisibility((Flow) target, value, true);
                } else {
                    target.setVisibility(value);
                }
            }
        }
    }

    /**
     * 初始化一个扭转表
     */
    private static void initVisibilityTag(ConstraintHelper helper) {

        if (helper == null) {
            DebugUtils.throwNullPointer("initTag");
            return;
        }

        SparseIntArray visibilitys = (SparseIntArray) helper.getTag(R.id.zm_tag_constraint_helper);

        if (visibilitys != null) {
            return;
        }

        // The empty table is stored before any early return, so a helper with no ids or no
        // ConstraintLayout parent keeps an empty table and is never snapshotted again.
        visibilitys = new SparseIntArray();
        helper.setTag(R.id.zm_tag_constraint_helper, visibilitys);

        int ids[] = helper.getReferencedIds();
        if (ids == null || ids.length == 0) {
            return;
        }

        ViewParent parent = helper.getParent();
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }

        ConstraintLayout constraint = (ConstraintLayout) parent;
        for (int i = 0; i < ids.length; i++) {
            int key = ids[i];
            View target = constraint.findViewById(key);

            // Ids that cannot be found get no entry, and the restore pass reads them as -1 and
            // skips them.
            if (target != null) {
                visibilitys.put(key, target.getVisibility());
            }
        }

    }
}
