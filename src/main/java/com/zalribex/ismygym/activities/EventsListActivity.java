/*
 * Shows the gym's events in a list and opens either an event's detail or a participant's profile
 * when one is tapped. onCreate builds the list once. Each onResume registers for the no-connection
 * notice and fetches the events again, and onPause unregisters, so the notice only opens a screen
 * while this one is in front. A server reply replaces mData, which the list reads back through
 * getData. The row holder receives both click listeners declared as fields.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.EventsListAdapter;
import com.zalribex.ismygym.custom.AvatarDialog;
import com.zalribex.ismygym.dto.EventDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.holders.EventViewHolder;
import com.zalribex.ismygym.partials.ReservationAvatarView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSRecyclerView;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.partials.ZSRowNoResults;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class EventsListActivity extends MenuNotificationsParentActivity {

    private ZSRecyclerView<EventDto> mRecyclerView;
    /**
     * A non-empty server reply replaces this whole list rather than adding to it. The anonymous
     * list reads the field on every getData call, so it picks up the new reference.
     */
    private List<EventDto> mData;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("eventos");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_list);

        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the observer is held only between resume and
        // pause.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);
        // Runs on every resume, so coming back from a detail or profile screen reloads the list
        // from the server.
        requestEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object o) {
        super.update(observable, o);
        final ZSNotification notification = (ZSNotification) o;
        // Any other notification is handled only by the parent's update.
        if("notificationNoInternetConnection".equals(notification.getNotification())) {
            openNoInternetConnection();
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so this listener
     * is set by the time rows bind. A visible avatar opens the member's profile screen with nick,
     * avatar URL, guest and public flags and member id. Otherwise only a dialog with the picture
     * and nick is shown.
     */
    private ReservationAvatarView.AvatarClickListener mAvatarClickListener = new ReservationAvatarView.AvatarClickListener() {
        @Override
        public void onAvatarClicked(UsuarioDto user, boolean isAvatarVisible) {
            if(isAvatarVisible) {
                Bundle bundle = new Bundle();
                bundle.putString("extraScreenTitle", AppUtils.getString("perfil"));
                bundle.putString("extraNickName", user.getNick());
                bundle.putString("extraAvatarUrl", user.getAvatarUrl());
                bundle.putBoolean("checkOwnProfile", false);
                bundle.putBoolean("invitedProfile", user.isGuest());
                bundle.putBoolean("publicProfile", user.isPublicProfile());
                bundle.putInt("profileDataId", user.getIdSocio());
                openIntent(SeeUserDataActivity.class, bundle);
            } else {
                AvatarDialog avatarDialog = new AvatarDialog(EventsListActivity.this);
                avatarDialog.show();
                avatarDialog.setAvatarUrl(user.getAvatarUrl());
                avatarDialog.setUserName(user.getNick());
            }
        }
    };

    private void setupRecyclerView() {
        mData = new ArrayList<>();
        // The paging and refresh hooks are stubs. isLastPage is always false but loadNextPage does
        // nothing, so the rows come only from requestEvents.
        mRecyclerView = new ZSRecyclerView<EventDto>(this) {
            @Override
            public List<EventDto> getData() {
                return mData;
            }

            @Override
            public boolean isLastPage(EventDto dataObject, int pageNumber) {
                return false;
            }

            @Override
            public ViewGroup getRelativeLayoutWrapper() {
                return EventsListActivity.this.findViewById(R.id.recyclerView);
            }

            @Override
            public void loadNextPage(EventDto dataObject, int pageNumber) {
            }

            @Override
            public void onBindView(ZSViewHolder viewHolder, EventDto data) {
                ((EventViewHolder)viewHolder).setupItem(data, mEventClickListener, mAvatarClickListener);
            }

            @Override
            public void onBindNoResultCell(ZSViewHolder viewHolder) {
                ((ZSRowNoResults)viewHolder.itemView).setText(AppUtils.getString("lista_vacia_mensaje"));
            }

            @Override
            public void onSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
            }

            @Override
            public void onItemClicked(EventDto data, int position) {

            }
        };
        // Pull-to-refresh is switched off, so reloading happens only through onResume.
        mRecyclerView.getSwipeRefreshLayout().setEnabled(false);
    }

    /**
     * Listener que gestiona los click de los eventos
     */
    private EventsListAdapter.EventListener mEventClickListener = new EventsListAdapter.EventListener() {
        @Override
        public void onEventClick(EventDto event) {
            // The event travels as a Gson JSON string, so the detail screen must parse it back
            // with the same EventDto shape. The title is added only when mScreenName is non-empty;
            // otherwise the receiver gets no title extra.
            Bundle bundle = new Bundle();
            String eventJson = new Gson().toJson(event, EventDto.class);
            if(!TextUtils.isEmpty(mScreenName)) {
                bundle.putString("extraScreenTitle", mScreenName);
            }
            bundle.putString("extraEventString", eventJson);
            openIntent(EventDetailActivity.class, bundle);
        }
    };

    private void requestEvents() {
        showLoading();
        // The result arrives in remoteDtoServerFinish or remoteDtoServerError below. Both call
        // hideLoading to match the showLoading above.
        new EventDto().getAndCache(
                "evento/list",
                EventDto.class,
                remoteDtoServerFinish);
    }

    /**
     * This is a field initialized at construction, so it already exists when the first onResume
     * calls requestEvents.
     */
    private ZSRemoteDto.RemoteDtoResponseListener remoteDtoServerFinish = new ZSRemoteDto.RemoteDtoResponseListener() {
        @Override
        public void remoteDtoServerFinish(List<Object> dataObject, int connectionStatusCode, String message, String error, JSONObject response) {
            hideLoading();
            // A null or empty reply keeps the previous mData, so an earlier list stays on screen.
            // For example, a first load that returns nothing leaves the empty list created in
            // setupRecyclerView.
            if(dataObject != null && dataObject.size() > 0) {
                // Raw cast: the elements are taken to be EventDto, matching the EventDto.class
                // passed with the request.
                mData = (List) dataObject;
            }
            mRecyclerView.setShowNoResultCell(true);
            mRecyclerView.notifyDataSetChanged();
        }

        @Override
        public void remoteDtoServerError(String message, int connectionStatusCode, String error) {
            hideLoading();
            // The server's error text is handed to the parent's error dialog.
            showFinishingErrorDialog(error);
        }
    };
}
