/*
 * Shows one diet day as a vertical list: one row per entry of the day's food info, then a notes
 * row only when the notes string is not empty. The fragment keeps the day and notes it was
 * constructed with. onCreateView inflates the layout binding, and onViewCreated attaches the inner
 * Adapter, which reads those two fields on every count, type and bind call. The binding is only
 * valid between onCreateView and onDestroyView.
 */
package com.zalribex.ismygym.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.databinding.FragmentDietDayBinding;
import com.zalribex.ismygym.databinding.ViewHolderDayMealBinding;
import com.zalribex.ismygym.databinding.ViewHolderNotesBinding;
import com.zalribex.ismygym.dto.DietDayDto;
import com.zalribex.ismygym.dto.FoodInfo;
import com.zalribex.ismygym.utils.AppUtils;

public class DietDayFragment extends Fragment {

    private FragmentDietDayBinding binding;
    private final DietDayDto day;
    private final String notes;
    private Adapter adapter;

    /**
     * Both values are held only on this instance, not in the fragment's argument Bundle.
     */
    public DietDayFragment(DietDayDto day, String notes) {
        this.day = day;
        this.notes = notes;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentDietDayBinding.inflate(LayoutInflater.from(requireContext()), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding once the view hierarchy is destroyed so the fragment does not
        // keep it alive; any use of binding after this point would throw a NullPointerException.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter keeps no copy of the data; it reads day and notes from the enclosing
        // fragment each time RecyclerView asks.
        adapter = new Adapter();
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerview.setAdapter(adapter);
    }

    private static class MealVH extends RecyclerView.ViewHolder {

        private final ViewHolderDayMealBinding binding;

        public MealVH(ViewHolderDayMealBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setFood(final FoodInfo info) {
            binding.labelTitle.setText(info.getTitle());
            binding.labelFoodInfo.setText(info.getInfo());
        }
    }

    private static class NotesVH extends RecyclerView.ViewHolder {

        private final ViewHolderNotesBinding binding;

        public NotesVH(ViewHolderNotesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Sets initial text from AppUtils.getString with the key "notas"; onBindViewHolder
            // replaces it with the notes string on every bind.
            binding.labelNotes.setText(AppUtils.getString("notas"));
        }

        private void setNotes(final String notes) {
            binding.labelNotes.setText(notes);
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Positions 0 to size-1 of the food list are meals; position size, when present, is the
         * notes row.
         */
        private final int TYPE_MEAL = 0;
        private final int TYPE_NOTES = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            if (type == TYPE_NOTES) {
                return new NotesVH(ViewHolderNotesBinding.inflate(LayoutInflater.from(requireContext()), parent, false));
            }
            return new MealVH(ViewHolderDayMealBinding.inflate(LayoutInflater.from(requireContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(
                @NonNull RecyclerView.ViewHolder holder,
                int position
        ) {
            // The holder class follows getItemViewType, and because meals come first, a meal's
            // adapter position is also its index in getFoodInfo().
            if (holder instanceof MealVH) {
                ((MealVH) holder).setFood(day.getFoodInfo().get(position));
            } else if (holder instanceof NotesVH) {
                ((NotesVH) holder).setNotes(notes);
            }
        }

        @Override
        public int getItemCount() {
            // TextUtils.isEmpty treats null and "" alike, so the notes row is counted only for
            // real text; for example, 3 foods with notes "x" give 4 items, while 3 foods with
            // empty notes give 3.
            return TextUtils.isEmpty(notes)
                    ? day.getFoodInfo().size()
                    : day.getFoodInfo().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position size exists only when getItemCount added the notes row, so with empty notes
            // this branch is never reached.
            if (position == day.getFoodInfo().size()) {
                return TYPE_NOTES;
            }
            return TYPE_MEAL;
        }
    }
}
