/*
 * Shows the member's groups from "socio/grupos" in a ZSListView and opens a group's detail screen
 * on tap. The list is refetched on every onResume, so it is reloaded after returning from a group.
 * The anonymous ZSListView reads the mData field on each getData call, so replacing that field in
 * the response before reloadContenidos is enough to show new data.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.GroupDto;
import com.zalribex.ismygym.partials.RowGroup;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.custom.ZSListView;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupsActivity extends MenuNotificationsParentActivity {

  private ZSListView mListView;
  private List<GroupDto> mData;

  // <editor-fold defaultstate="collapsed" desc="Activity Lifecycle">
  @Override
  protected String getActionBarTitle() {
    return AppUtils.getString("grupos");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_groups);
    setupListView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    requestGroups();
  }
  // </editor-fold>

  private void setupListView() {
    mData = new ArrayList<>();
    final RelativeLayout wrapper = findViewById(R.id.wrapperList);

    mListView =
        new ZSListView(this) {
          @Override
          public List<Object> getData() {
            // Reads the field at call time, so a later reassignment of mData in requestGroups is
            // picked up.
            return (List<Object>) (Object) mData;
          }

          @Override
          public RelativeLayout getRelativeLayoutWrapper() {
            return wrapper;
          }

          @Override
          public int[] getListViewItemLayoutIds() {
            return new int[] {R.layout._row_group};
          }

          @Override
          public void bindDataList(
              AQuery aq, Object item, int position, View convertView, ViewGroup parent) {
            ((RowGroup) convertView).set((GroupDto) item);
          }

          @Override
          public void loadNextPageList(Object item, int position) {}

          @Override
          public void onSelectedItem(Object item, View view, int type, long object_id) {
            GroupDto groupDto = (GroupDto) item;
            openGroup(groupDto);
          }

          @Override
          public void onRefresh(ZSListView mListView) {}
        };
  }

  // <editor-fold defaultstate="collapsed" desc="Request">
  private void requestGroups() {
    showLoading();
    EmptyDto emptyDto = new EmptyDto();
    emptyDto.get(
        "socio/grupos",
        GroupDto.class,
        new ZSRemoteDto.RemoteDtoResponseListener() {
          @Override
          public void remoteDtoServerFinish(
              List<Object> arr,
              int status_code,
              String status,
              String message,
              JSONObject str_response) {
            hideLoading();
            // A null or empty response keeps the previously loaded groups rather than clearing
            // them.
            if (arr != null && arr.size() > 0) {
              mData = (List<GroupDto>) (Object) arr;
            }

            mListView.setShowNoResultsCell(true);
            mListView.reloadContenidos();
          }

          @Override
          public void remoteDtoServerError(String status, int status_code, String message) {
            hideLoading();
            showDialogMessage(message);
          }
        });
  }
  // </editor-fold>

  private void openGroup(GroupDto group) {
    Bundle bundle = new Bundle();

    Gson gson = new Gson();
    // The group is serialized before its pending count is reset below, so the detail screen
    // receives the group's original pending-message count.
    String gsonString = gson.toJson(group, GroupDto.class);

    bundle.putString("extraScreenTitle", group.getName());
    bundle.putString("extraGroupString", gsonString);
    openIntent(GroupDetailActivity.class, bundle);

    // Set pending messages count to 0 and update the row
    group.setPendingMessages(0);
    mListView.setShowNoResultsCell(true);
    mListView.reloadContenidos();
  }
}
