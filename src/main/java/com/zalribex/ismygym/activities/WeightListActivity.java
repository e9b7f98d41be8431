/*
 * Shows the member's weight records in a list, loaded from the "socio/controlPeso" endpoint when
 * the screen is created and again on each "wightsUpdated" notification. onCreate registers the
 * observer, builds the list, then starts the request. The response listener refills the shared
 * mData list and redraws the adapter. Tapping the first row opens a blank detail screen, and
 * tapping any other row opens the detail screen for that record.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.WeightListAdapter;
import com.zalribex.ismygym.dto.WeightDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class WeightListActivity extends MenuNotificationsParentActivity{

    private RecyclerView mRecyclerView;
    /**
     * The adapter reads this list and the response listener writes it. It is cleared and refilled
     * in place, so the adapter's getData keeps returning the same instance.
     */
    private List<WeightDto> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZSNotificationCenter.getInstance().addObserver("wightsUpdated", this);

        setContentView(R.layout.activity_weight_list);

        setupRecyclerView();

        requestWeights();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the notification center no longer calls
        // update on this destroyed activity.
        ZSNotificationCenter.getInstance().removeObserver("wightsUpdated", this);
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        final ZSNotification zsNotification = (ZSNotification) arg;
        if ("wightsUpdated".equals(zsNotification.getNotification())) {
            requestWeights();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("control_peso");
    }

    private void setupRecyclerView() {
        mData = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        WeightListAdapter mAdapter = new WeightListAdapter(this) {
            @Override
            protected List<WeightDto> getData() {
                return mData;
            }

            @Override
            protected void onItemClicked(int position) {

                // Row 0 stands for no record, so record rows are shifted by one: tapping position
                // 3 opens the record at mData index 2.
                if(position == 0){

                    openIntent(WeightDetailActivity.class);

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putInt("extraWeight", mData.get(position - 1).getId());

                    openIntent(WeightDetailActivity.class, bundle);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestWeights() {

        showLoading();

        new WeightDto().getAndCache("socio/controlPeso", WeightDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int i, String s, String s1, JSONObject jsonObject) {
                hideLoading();

                // The list is cleared before the null or empty check. A null or empty response
                // therefore leaves the list empty instead of keeping the old records.
                mData.clear();
                if(list != null && list.size() > 0){

                    mData.addAll((List) list);
                }
                // notifyDataSetChanged is posted through runOnUiThread, so the RecyclerView is
                // updated on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void remoteDtoServerError(String s, int i, String detail) {
                hideLoading();
                showFinishingErrorDialog(detail);
            }
        });


    }


}
