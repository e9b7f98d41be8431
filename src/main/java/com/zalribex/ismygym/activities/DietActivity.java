/*
 * Fetches the member's diet from "socio/dieta" and shows one page per day in a ViewPager2.
 * Previous and next buttons and a day label follow the selected page. After loading, the pager
 * jumps to the first day marked as today, and the PDF button appears only when the diet has a
 * download URL. The days list and diet field are shared with the inner adapter, which builds a
 * DietDayFragment for each day with the diet's notes.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zalribex.ismygym.databinding.ActivityDietBinding;
import com.zalribex.ismygym.dto.DietDayDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.MyDietDto;
import com.zalribex.ismygym.fragments.DietDayFragment;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.dto.ZSRemoteDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DietActivity extends MenuNotificationsParentActivity {
    private ActivityDietBinding binding;
    private Adapter adapter;
    /**
     * Starts empty, so the adapter reports zero pages until setDiet replaces the list.
     */
    private List<DietDayDto> days = new ArrayList<>();
    private MyDietDto diet;

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("dieta");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDietBinding.inflate(LayoutInflater.from(this), mViewContainer, false);
        setContentView(binding.getRoot());

        adapter = new Adapter(this);

        // With no days loaded yet, both buttons start hidden. INVISIBLE rather than GONE keeps
        // their layout space.
        updateButtons(0);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateButtons(position);
                binding.labelDay.setText(days.get(position).getDay());
            }
        });

        binding.btnDownloadDiet.setText(AppUtils.getString("ver_en_pdf"));
        binding.btnDownloadDiet.setVisibility(View.GONE);
        // The button stays hidden until setDiet shows it, so diet is already set whenever it can
        // be clicked.
        binding.btnDownloadDiet.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_FILE_URL", diet.getDietDownloadUrl());
            bundle.putString("EXTRA_FILE_NAME", diet.getPdfName());
            openIntent(ReadPDFActivity.class, bundle);
        });

        binding.btnPrevious.setOnClickListener(view -> binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1));

        binding.btnNext.setOnClickListener(view -> binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1));

        binding.viewPager.setAdapter(adapter);

        fetchDiet();
    }

    private void updateButtons(int position) {
        // Worked example: with 3 days, position 0 shows only next, position 2 shows only previous,
        // and a single day shows neither.
        boolean showPrevious = days.size() > 1 && position > 0;
        boolean showNext = days.size() > 1 && position < days.size() - 1;
        binding.btnPrevious.setVisibility(showPrevious ? View.VISIBLE : View.INVISIBLE);
        binding.btnNext.setVisibility(showNext ? View.VISIBLE : View.INVISIBLE);
    }

    private void setDiet(MyDietDto dto) {
        diet = dto;
        days = dto.getDays();
        binding.btnDownloadDiet.setVisibility(TextUtils.isEmpty(dto.getDietDownloadUrl()) ? View.GONE : View.VISIBLE);
        // Must follow the days replacement, so the adapter's getItemCount reflects the new list.
        adapter.notifyDataSetChanged();

        // -1 means no day is marked as today, so the pager stays on its current page. Otherwise it
        // jumps there without animation.
        int currentDay = -1;
        for (int i = 0; i < days.size(); i++) {
            DietDayDto day = days.get(i);
            if (day.isToday()) {
                currentDay = i;
                break;
            }
        }
        if (currentDay >= 0) {
            binding.viewPager.setCurrentItem(currentDay, false);
        }
    }

    private void fetchDiet() {
        showLoading();
        EmptyDto dto = new EmptyDto();
        dto.get("socio/dieta", MyDietDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> data, int totalItems, String status, String message, JSONObject meta) {
                hideLoading();
                // Only the first element is used; an empty response leaves the pager empty.
                if (data.size() > 0) {
                    MyDietDto diet = (MyDietDto) data.get(0);
                    setDiet(diet);
                }
            }

            @Override
            public void remoteDtoServerError(String status, int errorCode, String errorMsg) {
                hideLoading();
                showDialogMessage(errorMsg);
            }
        });
    }

    private class Adapter extends FragmentStateAdapter {

        public Adapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Each page gets its day plus the shared notes; days is only non-empty after setDiet
            // has also set diet.
            return new DietDayFragment(days.get(position), diet.getNotes());
        }

        @Override
        public int getItemCount() {
            return days.size();
        }
    }
}
