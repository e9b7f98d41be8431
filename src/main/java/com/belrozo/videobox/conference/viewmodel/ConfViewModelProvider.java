/*
 * Resolves the view model of a meeting screen and the conference models registered inside it by
 * name. Every lookup goes through getConfViewModel, which scopes the view model to the activity
 * with ViewModelProvider. A PiP activity gets a ZmConfPipViewModel, any other activity a
 * ZmBaseConfViewModel. The getViewModel, getConfModel, get and getModel methods are
 * interchangeable entry points to the same name lookup. A single shared instance also holds one
 * process-wide flag.
 */
package com.belrozo.videobox.conference.viewmodel;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;

/**
 * Finds the view model of a meeting screen (kept by the activity) and its conference models by name.
 */
public class ConfViewModelProvider {
    /**
     * Created eagerly and never replaced; getInstance always returns this object.
     */
    private static final ConfViewModelProvider instance = new ConfViewModelProvider();
    /**
     * Lives in the singleton, so it is shared by every screen and keeps its value across
     * activities.
     */
    private boolean grMoveSucceeded;

    private ConfViewModelProvider() {
    }

    public static ConfViewModelProvider getInstance() {
        return instance;
    }

    /** Null without an activity. */
    public ZmBaseConfViewModel getConfViewModel(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        // the picture-in-picture screen has the PiP view model, which its models tell apart
        Class<? extends ZmBaseConfViewModel> modelClass = activity instanceof ZmConfPipActivity
                ? ZmConfPipViewModel.class : ZmBaseConfViewModel.class;
        // ViewModelProvider returns the same instance for this activity and class while the
        // activity's ViewModelStore lives, creating it with the no-argument constructor on first
        // use. The PiP and normal screens each get their own instance.
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(modelClass);
    }

    public ZmBaseConfViewModel getBaseConfViewModel(FragmentActivity activity) {
        // Same result as getConfViewModel.
        return getConfViewModel(activity);
    }

    /** The screen's model known under the name, null when the screen has none. */
    @SuppressWarnings("unchecked")
    public <T extends BaseConfModel> T getViewModel(FragmentActivity activity, String name) {
        ZmBaseConfViewModel viewModel = getConfViewModel(activity);
        // The cast is unchecked, so asking for the wrong T fails with a ClassCastException at the
        // caller's assignment, not here. An unknown name returns null.
        return viewModel == null ? null : (T) viewModel.getConfModel(name);
    }

    public <T extends BaseConfModel> T getConfModel(FragmentActivity activity, String name) {
        // Alias of getViewModel, as are get and getModel below.
        return getViewModel(activity, name);
    }

    public <T extends BaseConfModel> T get(FragmentActivity activity, String name) {
        return getViewModel(activity, name);
    }

    public <T extends BaseConfModel> T getModel(FragmentActivity activity, String name) {
        return getViewModel(activity, name);
    }

    /** Whether the last move into or out of the webinar backstage succeeded. */
    public void setGrMoveSucceeded(boolean succeeded) {
        // Only stores the value; nothing in this class reads it apart from isGrMoveSucceeded.
        grMoveSucceeded = succeeded;
    }

    public boolean isGrMoveSucceeded() {
        return grMoveSucceeded;
    }
}
