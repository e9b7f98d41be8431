/*
 * A screen-scoped ViewModel that owns the screen's LiveData manager and a name-to-model map. The
 * constructor fills the map, sometimes storing one model under several names, and only then
 * registers for every UI command type with ConfUiCommandMgr. Incoming single commands and
 * single-user status changes go to the models in turn until one reports them handled; otherwise
 * their data is posted to the matching LiveData. Multi-user and user-event notifications reach
 * every distinct model. onCleared unregisters first, then clears the models and the LiveData.
 */
package com.belrozo.videobox.conference.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModel;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfUiCommandMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataManager;
import com.belrozo.videobox.conference.viewmodel.model.AppIconViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AvatarViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.CallConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.CaptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.DisplayOrientationModel;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.MeetingStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModelKey;
import com.belrozo.videobox.conference.viewmodel.model.RaiseHandViewModel;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.UserNameViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserCmdInfo;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.RecordStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareConfModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfMainViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfLeaveViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewStateModel;
import com.belrozo.videobox.conference.viewmodel.model.NamePassCodeViewModel;
import com.belrozo.videobox.conference.viewmodel.model.WaitingRoomViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PresentModel;
import com.belrozo.videobox.conference.viewmodel.model.CallingModel;
import com.belrozo.videobox.conference.viewmodel.model.FeccViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfVideoStatusModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoConfModel;
import com.belrozo.videobox.conference.viewmodel.model.VideoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.AudioViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfAlertViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.MainSceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ShareSceneModel;
import com.belrozo.videobox.conference.viewmodel.model.ShareViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ImmersivePipModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ChatMessageItem;
import us.zoom.proguard.ChatMessagesInfo;
import us.zoom.proguard.ConfCmdStatusInfo;
import us.zoom.proguard.IConfUICommandHandler;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.UICommand;

/**
 * The view model of a meeting screen: its event LiveData and the conference models of the screen, found by
 * the class name they are known under (the screen's main, session, state, call, leave, view-state, avatar, name/passcode and app icon models
 * are made with it). While it lives it takes every UI command of the meeting: a model may handle it, else its
 * data goes on the UI command's LiveData. It follows the screen's lifecycle; models are released with the screen.
 */
public class ZmBaseConfViewModel extends ViewModel implements DefaultLifecycleObserver, IConfUICommandHandler {
    /**
     * Returned by every LiveData getter below; they are aliases of the same object.
     */
    private final ConfLiveDataManager liveDataMgr = new ConfLiveDataManager();
    /**
     * Keys are class names. Several keys may point to the same instance, so values() can repeat a
     * model.
     */
    private final Map<String, BaseConfModel> models = new HashMap<>();
    /**
     * Covers all ZmConfUICmdType values. The same set is used to register and to unregister, so
     * both calls match.
     */
    private final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>(Arrays.asList(ZmConfUICmdType.values()));

    public ZmBaseConfViewModel() {
        // Every model receives this view model, presumably to reach the LiveData manager and the
        // other models.
        putConfModel(ConfMainViewModel.class.getName(), new ConfMainViewModel(this));
        putConfModel(ConfSessionModel.class.getName(), new ConfSessionModel(this));
        putConfModel(ConfStateViewModel.class.getName(), new ConfStateViewModel(this));
        putConfModel(CallConfViewModel.class.getName(), new CallConfViewModel(this));
        // one leave model, known under both of its names
        ConfLeaveViewModel leaveModel = new ConfLeaveViewModel(this);
        // One ConfLeaveViewModel instance answers lookups under both names, so both names share
        // its state.
        putConfModel(ConfViewModel.class.getName(), leaveModel);
        putConfModel(ConfLeaveViewModel.class.getName(), leaveModel);
        putConfModel(ConfViewStateModel.class.getName(), new ConfViewStateModel(this));
        putConfModel(AvatarViewModel.class.getName(), new AvatarViewModel(this));
        putConfModel(ShareConfModel.class.getName(), new ShareConfModel(this));
        putConfModel(NamePassCodeViewModel.class.getName(), new NamePassCodeViewModel(this));
        putConfModel(AppIconViewModel.class.getName(), new AppIconViewModel(this));
        putConfModel(FeccViewModel.class.getName(), new FeccViewModel(this));
        putConfModel(ConfSceneViewModel.class.getName(), new ConfSceneViewModel(this));
        MainSceneViewModel mainSceneModel = new MainSceneViewModel(this);
        putConfModel(MainSceneViewModel.class.getName(), mainSceneModel);
        // The main scene model also answers for SceneViewModel.
        putConfModel(SceneViewModel.class.getName(), mainSceneModel);
        putConfModel(WaitingRoomViewModel.class.getName(), new WaitingRoomViewModel(this));
        putConfModel(PresentModel.class.getName(), new PresentModel(this));
        putConfModel(CallingModel.class.getName(), new CallingModel(this));
        putConfModel(ShareSceneModel.class.getName(), new ShareSceneModel(this));
        putConfModel(ShareViewModel.class.getName(), new ShareViewModel(this));
        VideoConfModel videoModel = new VideoConfModel(this);
        putConfModel(VideoConfModel.class.getName(), videoModel);
        // The video model also answers for VideoViewModel.
        putConfModel(VideoViewModel.class.getName(), videoModel);
        putConfModel(GalleryViewModel.class.getName(), new GalleryViewModel(this));
        putConfModel(ImmersivePipModel.class.getName(), new ImmersivePipModel(this));
        putConfModel(ConfVideoStatusModel.class.getName(), new ConfVideoStatusModel(this));
        putConfModel(CaptionViewModel.class.getName(), new CaptionViewModel(this));
        putConfModel(MeetingStatusViewModel.class.getName(), new MeetingStatusViewModel(this));
        putConfModel(LobbyViewModel.class.getName(), new LobbyViewModel(this));
        putConfModel(DisplayOrientationModel.class.getName(), new DisplayOrientationModel(this));
        putConfModel(UserNameViewModel.class.getName(), new UserNameViewModel(this));
        putConfModel(RaiseHandViewModel.class.getName(), new RaiseHandViewModel(this));
        putConfModel(RecordStatusModel.class.getName(), new RecordStatusModel(this));
        putConfModel(ConfStatusViewModel.class.getName(), new ConfStatusViewModel(this));
        putConfModel(ConfAlertViewModel.class.getName(), new ConfAlertViewModel(this));
        // the audio model follows the recording too: the status strip finds it under both names
        AudioConfPipModel audioModel = new AudioViewModel(this);
        putConfModel(AudioViewModel.class.getName(), audioModel);
        putConfModel(RecordStatusViewModel.class.getName(), audioModel);
        putConfModel(PipModelKey.class.getName(), audioModel);
        putConfModel(ConfModel.class.getName(), audioModel);
        putConfModel(AudioConfViewModel.class.getName(), audioModel);
        // Registered after every model is in the map, so a command arriving right away already
        // finds the full set.
        ConfUiCommandMgr.getInstance().addUiCommands(this, uiCmdTypes);
    }

    /**
     * This and the following getters all return liveDataMgr; use any of them.
     */
    public ConfLiveDataManager getLiveDataHolder() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getLiveDataMgr() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getLiveDataManager() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getHost() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getConfLiveData() {
        return liveDataMgr;
    }

    public ConfLiveDataManager getConfDialogLiveData() {
        return liveDataMgr;
    }

    /** Makes the model known under the name (a screen may register its own model under a shared name). */
    protected void putConfModel(String name, BaseConfModel model) {
        models.put(name, model);
    }

    public BaseConfModel getConfModel(String name) {
        // Null for a name that was never registered.
        return models.get(name);
    }

    public BaseConfModel getModel(String name) {
        return getConfModel(name);
    }

    /** Each model once, however many names it is known under, in the map's order. */
    private BaseConfModel[] distinctModels() {
        return new LinkedHashSet<>(models.values()).toArray(new BaseConfModel[0]);
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> command) {
        ZmConfUICmdType type = command.getCmdInfo().getType();
        // A command without a type is left unhandled (false) and posted nowhere.
        if (type == null) {
            return false;
        }
        // Status-change data is posted for spoken accessibility before the models run, so it is
        // announced even when a model handles the command.
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && command.getData() instanceof ConfCmdStatusInfo) {
            liveDataMgr.<ConfCmdStatusInfo>getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_CONF_CMD)
                    .setValue((ConfCmdStatusInfo) command.getData());
        }
        // Iterates values() with repeats, and the first model returning true ends the loop. Map
        // order decides which model gets first chance.
        for (BaseConfModel model : models.values()) {
            if (model.handleUICommand(command, command.getData())) {
                return true;
            }
        }
        // Reached only when no model handled the command. The data goes to that type's LiveData,
        // and the command still counts as handled.
        liveDataMgr.<T>getUICmdLiveData(type).setValue(command.getData());
        return true;
    }

    /**
     * A model may handle a user's status change, else it goes on the user command's LiveData; it is told
     * to the spoken announcements too.
     */
    @Override
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        // Posted before the models are asked, so every status change is announced whatever happens
        // next.
        liveDataMgr.<UserCmdInfo>getLiveData(ZmConfLiveDataType.PROCESS_SPOKEN_ACCESSIBILITY_FOR_USER_CMD)
                .setValue(new UserCmdInfo(cmd, userId));
        // Each distinct model is asked once; the first that returns true stops both the loop and
        // the fallback post.
        for (BaseConfModel model : distinctModels()) {
            if (model.onUserStatusChanged(instType, cmd, userId, userAction)) {
                return true;
            }
        }
        // Fallback when no model claimed the change: the LiveData for this cmd gets the instance
        // type and user id.
        liveDataMgr.<ActiveUserData>getUserCmdLiveData(cmd).setValue(new ActiveUserData(instType, userId));
        return true;
    }

    /** Several users' status changed at once (their audio status among it), to the models. */
    @Override
    public boolean onUsersStatusChanged(int instType, boolean needRefreshAll, int cmd, List<Long> userIds) {
        boolean handled = false;
        for (BaseConfModel model : distinctModels()) {
            // The model call sits on the left of ||, so it always runs. Every model sees the
            // change even after an earlier one returned true; the result is true if any model
            // handled it.
            handled = model.onUsersStatusChanged(instType, needRefreshAll, cmd, userIds) || handled;
        }
        return handled;
    }

    /** The engine's user events (joined, left, updated), to the models. */
    @Override
    public boolean onUserEvents(int instType, boolean needRefreshAll, int eventType, List<PListUserEvent> events) {
        boolean handled = false;
        for (BaseConfModel model : distinctModels()) {
            // Same pattern: every distinct model gets the events, and the result is the OR of all
            // their answers.
            handled = model.onUserEvents(instType, needRefreshAll, eventType, events) || handled;
        }
        return handled;
    }

    /** In-meeting chat messages, to the screens that follow them and to the screen reader's announcements. */
    @Override
    public boolean onChatMessagesReceived(int instType, boolean needRefreshAll, List<ChatMessageItem> messages) {
        // One info object goes to both the general chat LiveData and the accessibility one; the
        // models are not consulted, and the result is always true.
        ChatMessagesInfo info = new ChatMessagesInfo(instType, messages);
        liveDataMgr.<ChatMessagesInfo>getLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED).setValue(info);
        liveDataMgr.<ChatMessagesInfo>getLiveData(ZmConfLiveDataType.CHAT_MESSAGES_RECEIVED_AX).setValue(info);
        return true;
    }

    @Override
    protected void onCleared() {
        // Unregistered first, so no command reaches a model that is being cleared.
        ConfUiCommandMgr.getInstance().removeUiCommands(this, uiCmdTypes);
        // values() can repeat a model, so one stored under several names gets onCleared once per
        // name.
        for (BaseConfModel model : models.values()) {
            model.onCleared();
        }
        // After this, getConfModel returns null for every name.
        models.clear();
        liveDataMgr.clear();
    }

    public ConfLiveDataManager getDialogLiveDataMgr() {
        return liveDataMgr;
    }
}
