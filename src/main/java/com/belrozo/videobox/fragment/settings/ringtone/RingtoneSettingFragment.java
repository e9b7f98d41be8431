/*
 * Lists the ringtones held by the ringtone manager, lets the user pick one, plays a short preview
 * of it, and hands the chosen id back when the screen closes. restoreSelection runs from
 * onViewCreated. It reads the chosen id from saved state or launch arguments, sets up the list
 * layout, asks the manager to load ringtones, then builds the adapter. A row click updates the
 * adapter's selection and selectedRingtoneId, then posts a delayed message that the main-thread
 * handler turns into playback. Pause and view destruction stop the player and drop any pending
 * play. finishWithResult returns the arguments plus the chosen id, and on tablets also passes them
 * to onFragmentResult.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.RingtoneDataProto;
import com.belrozo.videobox.view.DuduVoicePlayer;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.interfaces.OnFragmentResultListener;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DeviceUtils;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.SelectableItem;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class RingtoneSettingFragment extends BaseDialogFragment implements View.OnClickListener, SimpleActivity.HostListener, OnFragmentResultListener {
   /**
    * Message code for a delayed preview; stopPlayer and scheduleRingtonePlay remove pending
    * messages with this code, so only the latest click can start playing.
    */
   private static final int MSG_PLAY_RINGTONE = 1;

   /**
    * scheduleRingtonePlay waits this long normally and LONG_DELAY_MS when TalkBack is enabled.
    */
   private static final long SHORT_DELAY_MS = 200;
   private static final long LONG_DELAY_MS = 2000;

   /**
    * Key shared by the launch arguments, the saved instance state and the result Intent and
    * Bundle.
    */
   public static final String SELECTED_RINGTONE_ID = "selected_ringtone_id";
   public static final int REQUEST_CODE_RINGTONE = 1201;

   private View btnBack;

   private RecyclerView recyclerView;
   private String selectedRingtoneId;

   private DuduVoicePlayer ringtonePlayer;

   @SuppressLint("HandlerLeak")
   private Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
         super.handleMessage(msg);
         // A delayed play can arrive after the fragment has been removed; this check stops
         // playback from starting then.
         if (!isAdded()) {
            return;
         }
         switch (msg.what) {
            case MSG_PLAY_RINGTONE:
               // Only a RingtoneDataProto payload plays; any other object is ignored.
               if (msg.obj instanceof RingtoneDataProto) {
                  playRingtone((RingtoneDataProto)msg.obj);
               }
               break;
            default:
               break;
         }
      }
   };

   /**
    * Row model for the list; RingtoneAdapter.selectItem changes its selected flag directly rather
    * than rebuilding items.
    */
   private static class RingtoneItem implements SelectableItem {
      private boolean selected;
      private RingtoneDataProto ringtoneData;

      public RingtoneItem(RingtoneDataProto data, boolean selected) {
         ringtoneData = data;
         this.selected = selected;
      }

      @Override
      public String getLabel() {
         return ringtoneData.getDisplayName();
      }

      @Nullable
      @Override
      public String getSubLabel() {
         return null;
      }

      @Override
      public boolean isSelected() {
         return selected;
      }

      @Override
      public int hashCode() {
         // Derived from the ringtone id. getItemId uses it as the stable row id when stable ids
         // are on. Rows with null or empty ids are never created, so getId() is non-empty here.
         return ringtoneData.getId().hashCode();
      }

      @Override
      public void init(Context context) {
      }
   }

   private static class RingtoneViewHolder extends RecyclerView.ViewHolder {
      private View itemRoot;
      private TextView labelView;
      private ImageView selectIcon;
      private View divider;

      public RingtoneViewHolder(@NonNull View itemView) {
         super(itemView);

         itemRoot = itemView;
         labelView = itemView.findViewById(R.id.txtLabel);
         selectIcon = itemView.findViewById(R.id.ivSelect);
         divider = itemView.findViewById(R.id.divider);
      }
   }

   private static class RingtoneAdapter extends RecyclerView.Adapter<RingtoneViewHolder> {
      private LayoutInflater inflater;
      private List<RingtoneItem> items;
      private OnItemClickListener itemClickListener;

      public RingtoneAdapter(Context context, List<RingtoneItem> items, OnItemClickListener itemClickListener) {
         this.items =items;
         this.inflater = LayoutInflater.from(context);
         this.itemClickListener = itemClickListener;
      }

      /**
       * Keeps exactly one row selected. It walks every row, sets the flag only at position, and
       * notifies only the rows whose flag flipped. Example: with 4 rows and the selection moving
       * from 0 to 2, only rows 0 and 2 rebind. A position past the end clears every row.
       */
      public void selectItem(int position) {
         int itemCount = getItemCount();
         for (int index = 0; index < itemCount; index++) {
            RingtoneItem item = getItem(index);
            if (item == null) {
               continue;
            }
            boolean selected = (index == position);
            boolean changed = (item.selected != selected);
            item.selected = selected;
            if (changed) {
               notifyItemChanged(index);
            }
         }
      }

      @Override
      public int getItemCount() {
         return items != null ? items.size() : 0;
      }

      @Override
      public long getItemId(int position) {
         // Stable ids are turned on only under TalkBack (see loadRingtoneList). The int hash of
         // the ringtone id widens to the long id.
         if (hasStableIds()) {
            RingtoneItem item = getItem(position);
            if (item == null) {
               return super.getItemId(position);
            }
            return item.hashCode();
         }
         return super.getItemId(position);
      }

      @NonNull
      @Override
      public RingtoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
         RingtoneViewHolder holder = new RingtoneViewHolder(view);
         return holder;
      }

      @Override
      public void onBindViewHolder(@NonNull RingtoneViewHolder holder, final int position) {
         final RingtoneItem item = items != null ? items.get(position) : null;
         if (item == null) {
            return;
         }
         holder.labelView.setText(item.getLabel());
         holder.selectIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
         // The last row hides its divider but keeps its space; with 5 rows, row 4 is INVISIBLE and
         // the others are VISIBLE.
         holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

         // The listener captures the position the row was bound at and reports it to the
         // fragment's click handler.
         holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (itemClickListener != null) {
                  itemClickListener.onClick(position);
               }
            }
         });
      }

      public RingtoneItem getItem(int position) {
         if (items != null && items.size() > position) {
            return items.get(position);
         }
         return null;
      }

      private interface OnItemClickListener {
         void onClick(int position);
      }
   }

   /**
    * A null args gets a fresh Bundle. The id is stored only when non-empty; without one,
    * loadRingtoneList marks the first ringtone as selected.
    */
   public static void launch(Fragment fragment, int requestCode, String selectedRingtoneId, Bundle args) {
      if (args == null) {
         args = new Bundle();
      }
      if (!StringUtils.isEmptyOrNull(selectedRingtoneId)) {
         args.putString(SELECTED_RINGTONE_ID, selectedRingtoneId);
      }

      SimpleActivity.show(fragment, RingtoneSettingFragment.class.getName(), args, requestCode, 3, false, 0);
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      // Both buttons close the screen; btnClose is made visible only on tablets, where btnBack is
      // hidden.
      if (id == R.id.btnBack || id == R.id.btnClose) {
         closeSelf();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_setting_ringtone, null);

      btnBack = view.findViewById(R.id.btnBack);
      recyclerView = view.findViewById(R.id.recyclerView);

      this.btnBack.setOnClickListener(this);
      view.findViewById(R.id.btnClose).setOnClickListener(this);

      // Tablet styling: white title bar, primary text colour, close button shown and back button
      // hidden.
      if(DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())){
         view.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
         ((TextView)view.findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
         view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);

         btnBack.setVisibility(View.GONE);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();

      // Stopping here and in onPause also cancels a queued preview, so sound does not start or
      // continue once the screen is left.
      stopPlayer();
   }

   @Override
   public void onPause() {
      super.onPause();

      stopPlayer();
   }

   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);

      // Saved state is read before the launch arguments in restoreSelection, so the user's latest
      // choice survives recreation.
      outState.putString(SELECTED_RINGTONE_ID, selectedRingtoneId);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      restoreSelection(savedInstanceState);
   }

   private boolean isPlayerPlaying() {
      return ringtonePlayer != null && ringtonePlayer.isPlaying();
   }

   private void closeSelf() {
      // When shown as a dialog it is dismissed; otherwise it finishes with the selected id as the
      // result.
      if (getDialog() != null) {
         dismiss();
      } else {
         finishWithResult();
      }
   }

   private void stopPlayer() {
      // The pending message is removed before stopping, so a queued play cannot start right after
      // the stop.
      handler.removeMessages(MSG_PLAY_RINGTONE);

      if (ringtonePlayer != null) {
         ringtonePlayer.stop();
      }
   }

   private void focusItemAt(int index) {
      if (recyclerView == null) {
         return;
      }
      // Returns null when the row is not laid out; then no accessibility event is sent.
      RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
      if (holder instanceof RingtoneViewHolder) {
         AccessibilityUtils.sendEventIfEnabled(holder.itemView, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      }
   }

   private void prepareRingtoneMgr() {
      // Loading is asked for only when the mainboard is initialized, ringtones are supported and
      // the manager exists; otherwise the list uses whatever the manager already holds.
      if (Mainboard.getMainboard() == null || !Mainboard.getMainboard().isInitialized()) {
         return;
      }
      if (!ZMRingtoneMgr.isRingtoneSupported()) {
         return;
      }
      ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
      if (ringtoneMgr == null) {
         return;
      }
      ringtoneMgr.loadRingtones(true);
   }

   private void loadRingtoneList() {
      ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
      if (ringtoneMgr == null) {
         // Without a manager there is nothing to show, so the fragment closes at once.
         finishFragment(true);
         return;
      }

      List<RingtoneItem> items = new ArrayList<>();

      List<RingtoneDataProto> ringtoneDataList = ringtoneMgr.getRingtoneList();
      if (ringtoneDataList != null) {
         // index counts entries of the raw list, so skipped entries still use up indexes. Example:
         // for [null, A, B] with no saved id, index 0 is skipped and A is compared against the
         // missing id instead of defaulting to selected.
         for (int index = 0; index < ringtoneDataList.size(); index++) {
            RingtoneDataProto data = ringtoneDataList.get(index);
            if (data == null) {
               continue;
            }
            if (StringUtils.isEmptyOrNull(data.getId())) {
               continue;
            }

            // With no saved selection, the first ringtone counts as selected.
            boolean selected;
            if (index == 0 && StringUtils.isEmptyOrNull(this.selectedRingtoneId)) {
               selected = true;
            } else {
               // A saved id that matches no ringtone leaves every row unselected.
               selected = StringUtils.isSameString(this.selectedRingtoneId, data.getId());
            }
            items.add(new RingtoneItem(data, selected));
         }
      }

      RingtoneAdapter adapter = new RingtoneAdapter(requireContext(), items, new RingtoneAdapter.OnItemClickListener() {
         @Override
         public void onClick(final int position) {
            final RingtoneAdapter currAdapter = (RingtoneAdapter) recyclerView.getAdapter();
            if (currAdapter == null) {
               return;
            }
            final RingtoneItem item = currAdapter.getItem(position);
            if (item == null) {
               return;
            }

            // A click while a preview is playing stops it first. Clicking the already selected row
            // acts only as a stop, refocusing that row for TalkBack. Clicking another row falls
            // through to select and play it.
            if (isPlayerPlaying()) {
               stopPlayer();

               if (item.isSelected()) {
                  if (AccessibilityUtils.isTalkBackEnabled(getContext())) {
                     focusItemAt(position);
                  }
                  return;
               }
            }

            currAdapter.selectItem(position);
            selectedRingtoneId = item.ringtoneData.getId();

            if (AccessibilityUtils.isTalkBackEnabled(getContext())) {
               // Under TalkBack, focus and play are posted to a later main-thread turn, after the
               // selection change has been handled.
               recyclerView.post(new Runnable() {
                  @Override
                  public void run() {
                     focusItemAt(position);
                     scheduleRingtonePlay(item.ringtoneData);
                  }
               });
            } else {
               scheduleRingtonePlay(item.ringtoneData);
            }
         }
      });
      // Stable ids, keyed by ringtone id hash, are enabled only when TalkBack is on.
      adapter.setHasStableIds(AccessibilityUtils.isTalkBackEnabled(getContext()));

      // With no item animator, the notifyItemChanged calls from selectItem redraw rows without
      // change animation.
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(adapter);
   }

   @Override
   public boolean onBackPressed() {
      // Back always returns the result and consumes the event.
      finishWithResult();
      return true;
   }

   protected void finishWithResult() {
      // The result carries a copy of the launch arguments plus the selected id; -1 is the value of
      // Activity.RESULT_OK.
      Intent res = new Intent();

      Bundle data = getArguments();
      if (data != null) {
         res.putExtras(data);
      }
      res.putExtra(SELECTED_RINGTONE_ID, selectedRingtoneId);
      finishFragment(-1, res);

      if(DeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance())){
         // Tablets also receive the result through onFragmentResult as a Bundle built from the
         // arguments.
         Bundle result = new Bundle(getArguments());
         result.putString(SELECTED_RINGTONE_ID, selectedRingtoneId);
         onFragmentResult(result);
      }
   }

   @Override
   public void onKeyboardOpen() {

   }

   @Override
   public void onKeyboardClosed() {

   }

   @Override
   public boolean onSearchRequested() {
      return false;
   }

   @Override
   public boolean onTouchOutside() {
      return false;
   }

   private void restoreSelection(Bundle savedInstanceState) {
      // Saved state wins over launch arguments. With neither, selectedRingtoneId keeps its current
      // value.
      if (savedInstanceState != null) {
         selectedRingtoneId = savedInstanceState.getString(SELECTED_RINGTONE_ID, null);
      } else {
         Bundle args = getArguments();
         if (args != null) {
            selectedRingtoneId = args.getString(SELECTED_RINGTONE_ID, null);
         }
      }

      // The layout manager is set before loadRingtoneList attaches the adapter.
      LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
      layoutManager.setOrientation(RecyclerView.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);

      // Loading is requested before the list is read, so getRingtoneList sees freshly loaded
      // ringtones.
      prepareRingtoneMgr();
      loadRingtoneList();
   }

   private void scheduleRingtonePlay(RingtoneDataProto data) {
      // Only the most recently scheduled preview survives. A null data only cancels and stops.
      handler.removeMessages(MSG_PLAY_RINGTONE);

      stopPlayer();

      if (data == null) {
         return;
      }

      Message msg = handler.obtainMessage(MSG_PLAY_RINGTONE, data);

      // 200 ms normally, 2000 ms with TalkBack enabled.
      long delayTime = AccessibilityUtils.isTalkBackEnabled(VideoBoxApplication.getGlobalContext()) ? LONG_DELAY_MS : SHORT_DELAY_MS;
      handler.sendMessageDelayed(msg, delayTime);
   }

   private void playRingtone(RingtoneDataProto data) {
      // The player is created on first play on the ring stream, with the manager's volume. Later
      // plays reuse it: they stop it if needed and switch its data source, without setting the
      // volume again.
      if (ringtonePlayer == null) {
         ringtonePlayer = new DuduVoicePlayer(data.getPath(), AudioManager.STREAM_RING);

         ZMRingtoneMgr mgr = PTApp.getInstance().getZMRingtoneMgr();
         if (mgr != null) {
            ringtonePlayer.setVolume(mgr.getVolume());
         }
      } else {
         if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
         }
         ringtonePlayer.setDataSource(data.getPath());
      }
      // Playback starts only if the player is not already playing.
      if (!ringtonePlayer.isPlaying()) {
         ringtonePlayer.play(3);
      }
   }
}
