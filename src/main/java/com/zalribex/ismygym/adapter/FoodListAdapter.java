/*
 * Builds and renders a filterable food list in a RecyclerView. The foods the user picked stay on
 * top, then comes a search row, then the unpicked foods that match the search text, grouped under
 * category headers. Every change goes through processData: new data, picking or unpicking a food,
 * or typing in the search box. processData rebuilds listItems from mData, the selected-food map
 * and the search text, then refreshes the whole list. Row holders call back into the adapter's
 * private methods, and the adapter reports picks, removals, typed quantities and search changes to
 * the FoodSelection listener. Selected FoodWrapper objects live in mDataSelected across rebuilds,
 * so their typed quantity survives filtering and new data.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.application.MainApplication;
import com.zalribex.ismygym.dto.FoodDto;
import com.zalribex.ismygym.interfaces.FoodSelection;
import com.zalribex.ismygym.partials.RowFood;
import com.zalribex.ismygym.utils.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodListAdapter extends RecyclerView.Adapter {

    /**
     * List index handed to searchTextChanged so the screen can scroll to the first matching food;
     * setFirstResultPosition recomputes it on every rebuild, and 2 is the value it gets when no
     * food is selected.
     */
    private int firstResultPosition = 2; //Default position

    private Context mContext;
    /**
     * Source foods, stored as the very list passed to setData and handed back as such by getData;
     * when it is null the rebuilt list is empty, without even the search row.
     */
    private List<FoodDto> mData;
    /**
     * Rows actually shown, in order: selected foods, one SEEK_BAR row, then SEPARATOR and FOOD
     * rows; positions, view types and ids are all read from it.
     */
    private List<FoodWrapper> listItems;
    /**
     * Selected wrappers keyed by food id; the same wrapper object is reused on each rebuild, which
     * keeps its selected flag and typed quantity.
     */
    private Map<Integer, FoodWrapper> mDataSelected;
    private LayoutInflater mInflater;
    /**
     * Current search text; empty means every unselected food is listed.
     */
    private String mSeekText = "";
    private FoodSelection macroChangeListener;
    /**
     * Counter for the negative ids of non-food rows, reset to -1 on each rebuild: the search row
     * takes -1 and each separator the next lower value (-2, -3 and so on).
     */
    private int mNextSeparatorId = -1;

    //---------------------------------------------------------------------------------------------
    public FoodListAdapter(Context context, FoodSelection macroChangeListener) {
        this.mContext = context;
        this.macroChangeListener = macroChangeListener;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId gives food
        // rows their food id and the other rows the negative counter values.
        setHasStableIds(true);

        //Create private vars
        mData = new ArrayList<>();
        mDataSelected = new HashMap<>();
        listItems = new ArrayList<>();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The source is an empty list here, not null, so the first build already holds one row:
        // the search row.
        processData();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type codes come from FoodWrapperType through getItemViewType; any code other than
        // FOOD or SEEK_BAR falls through to a separator row.
        if (viewType == FoodWrapperType.FOOD.getCode()) {
            final RowFood row = (RowFood) mInflater.inflate(R.layout._row_food, parent, false);
            final FoodViewHolder viewHolder = new FoodViewHolder(mContext, row);
            return viewHolder;

        } else if (viewType == FoodWrapperType.SEEK_BAR.getCode()) {
            final View view = mInflater.inflate(R.layout._row_food_seek_bar, parent, false);
            // The seek row's button is forwarded to the FoodSelection listener as
            // onRowBtnClicked(SEEK_BAR), and dropped when no listener was given.
            final FoodSeekBarViewHolder viewHolder = new FoodSeekBarViewHolder(mContext, view, new FoodSeekBarViewHolderListener() {
                @Override
                public void FoodSeekBarViewHolderClicked() {
                    if (macroChangeListener != null) {
                        macroChangeListener.onRowBtnClicked(FoodWrapperType.SEEK_BAR);
                    }
                }
            });
            return viewHolder;

        } else {
            final View view = mInflater.inflate(R.layout._row_food_separator, parent, false);
            final FoodSeparatorViewHolder viewHolder = new FoodSeparatorViewHolder(mContext, view);
            return viewHolder;
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FoodWrapper item = listItems.get(position);

        switch (item.getType()) {
            case FOOD:
                final FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
                foodViewHolder.bind(item);
                break;
            case SEEK_BAR:
                final FoodSeekBarViewHolder seekBarViewHolder = (FoodSeekBarViewHolder) holder;
                // The label text is set here from a looked-up string; bind then fills in the
                // title, the search text and the hint.
                seekBarViewHolder.setText(AppUtils.getString("sugerir_alimento"));
                seekBarViewHolder.bind(item);
                break;
            case SEPARATOR:
                final FoodSeparatorViewHolder separatorViewHolder = (FoodSeparatorViewHolder) holder;
                separatorViewHolder.bind(item);
                break;
            default:
                break;
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return listItems.size();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(int position) {
        final FoodWrapper item = listItems.get(position);
        return item.getType().getCode();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position) {
        final FoodWrapper item = listItems.get(position);
        // Ids stay unique only while food ids differ from the negative ids given to the search row
        // and separators.
        return item.getId();
    }


    //---------------------------------------------------------------------------------------------
    public List<FoodDto> getData() {
        return mData;
    }

    //---------------------------------------------------------------------------------------------
    public void setData(List<FoodDto> data) {
        this.mData = data;
        processData();
    }

    //---------------------------------------------------------------------------------------------
    public Collection<FoodWrapper> getSelectedItems() {
        // A live view of the map's values in no set order, so it reflects later picks and removals
        // rather than being a snapshot.
        return mDataSelected.values();
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    private void processData() {
        // Rebuilds from scratch; the id counter must reset too so the search row gets -1 again and
        // separators restart at -2.
        listItems.clear();
        mNextSeparatorId = -1;

        if (mData != null) {
            List<FoodWrapper> foodSuggested = new ArrayList<>();
            List<FoodWrapper> foodWrappers = new ArrayList<>();

            for (FoodDto food : mData) {
                // Selected foods bypass the search filter and reuse their stored wrapper, in mData
                // order; a selected id missing from new data is not shown but stays in the map and
                // in getSelectedItems.
                if (mDataSelected.keySet().contains(food.getId())) {
                    foodSuggested.add(mDataSelected.get(food.getId()));
                } else {

                    //If no text filter
                    if (TextUtils.isEmpty(mSeekText)) {
                        foodWrappers.add(new FoodWrapper(FoodWrapperType.FOOD, food, false));
                    } else {
                        //If match text filter (contains)
                        if (food.getName().toLowerCase().contains(mSeekText.toLowerCase())
                                || food.getCategory().toLowerCase().contains(mSeekText.toLowerCase())
                        ) {
                            foodWrappers.add(new FoodWrapper(FoodWrapperType.FOOD, food, false));
                        }
                    }
                }
            }

            //Add selected foods
            listItems.addAll(foodSuggested);
            //Add Seek View for filtering
            listItems.add(new FoodWrapper(FoodWrapperType.SEEK_BAR, mSeekText));
            //Set first result position, useful for scroll list
            setFirstResultPosition();
            //Parse list to add separators
            List<FoodWrapper> itemsWithSections = setSectionsHeaders(foodWrappers);
            //Add list with separator items
            listItems.addAll(itemsWithSections);
        }
        // Runs even when mData is null, so the list then shows nothing.
        notifyDataSetChanged();
    }

    //---------------------------------------------------------------------------------------------
    // Iterate food items adding a new section item when the category of the next
    // item differs from the previous one
    private List<FoodWrapper> setSectionsHeaders(final List<FoodWrapper> foods) {
        List<FoodWrapper> items = new ArrayList<>();
        String category, nextCategory = null;

        for (int count = 0; count < foods.size(); count++) {
            final FoodWrapper food = foods.get(count);
            // processData only passes FOOD wrappers, so this skip is never taken by its input.
            if (food.type != FoodWrapperType.FOOD) {
                continue;
            }

            category = food.getFood().getCategory().trim();

            // Check if category changes and insert new separator if needed
            if (category.equalsIgnoreCase(nextCategory) == false) {
                nextCategory = category;
                // Decremented before the separator is built, because the FoodWrapper constructor
                // reads the counter for its id.
                mNextSeparatorId--;

                //Add new separator to the list
                final FoodWrapper separator = new FoodWrapper(FoodWrapperType.SEPARATOR, category.toUpperCase());
                items.add(separator);
            }

            // Finally add foods
            items.add(foods.get(count));
        }
        return items;
    }

    //---------------------------------------------------------------------------------------------
    private void foodRemoved(FoodWrapper wrapper) {
        wrapper.setSelected(true);

        // Unpicking drops the wrapper from the map, tells the listener, then rebuilds; the rebuild
        // makes a fresh unselected wrapper for this food, so its typed quantity no longer shows.
        if (mDataSelected.keySet().contains(wrapper.getFood().getId())) {
            mDataSelected.remove(wrapper.getFood().getId());
        }

        macroChangeListener.onFoodRemoved(wrapper);
        processData();
    }

    //---------------------------------------------------------------------------------------------
    private void foodSelected(FoodWrapper wrapper) {
        wrapper.setSelected(true);

        // Only the first pick of an id is stored, so the map keeps the wrapper that already holds
        // any typed quantity; the rebuild then moves the food into the top group, where bind shows
        // its quantity field.
        if (!mDataSelected.keySet().contains(wrapper.getFood().getId())) {
            mDataSelected.put(wrapper.getFood().getId(), wrapper);
        }

        macroChangeListener.onFoodSelected(wrapper);

        processData();
    }

    //---------------------------------------------------------------------------------------------
    private void onSeek(String searchText) {
        // Each keystroke in the search box lands here and triggers a full rebuild.
        mSeekText = searchText;
        processData();
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    //---------INNER CLASSES---------------------------------------

    //---------------------------------------------------------------------------------------------
    class FoodViewHolder extends BaseViewHolder<FoodWrapper> {

        /**
         * Uses the default locale's decimal separator; with the digit limits set below, 12.34
         * shows as 12.3 and 5 as 5.0.
         */
        private NumberFormat formatter = NumberFormat.getInstance();
        private EditText editText;

        //-----------------------------------------------------------------------------------------
        public FoodViewHolder(Context context, RowFood view) {
            super(context, view);

            //Number formatter
            formatter.setMinimumFractionDigits(1); // always one decimal on display
            formatter.setMaximumFractionDigits(1); // always one decimal on display

            // The quantity field is looked up once and kept, as both the text watcher and the
            // edit-area click listener use it.
            editText = aq.id(R.id.editQuantity).getEditText();
        }

        //-----------------------------------------------------------------------------------------
        @Override
        public void bind(FoodWrapper item) {
            // Kept in the BaseViewHolder field so the click listeners and text watcher, created
            // once per holder, act on whichever item is currently bound.
            this.wrapper = item;

            if (item.getType() == FoodWrapperType.FOOD) {
                final FoodDto food = item.getFood();

                // Holders are recycled, so an item without an image cancels any pending Glide load
                // and clears the drawable; otherwise the previous food's picture could stay
                // visible.
                if (!TextUtils.isEmpty(food.getImage())) {
                    Glide.with(context)
                            .load(food.getImage())
                            .into(aq.id(R.id.imageFood).getImageView());
                } else {
                    Glide.with(context).clear(aq.id(R.id.imageFood).getImageView());
                    aq.id(R.id.imageFood).getImageView().setImageDrawable(null);
                }

                aq.id(R.id.textName).text(food.getName());
                aq.id(R.id.textProteins).text(format("proteinas_por_cantidad", food.getProteins(), food));
                aq.id(R.id.textFat).text(format("grasas_por_cantidad", food.getFat(), food));
                aq.id(R.id.textHydrates).text(format("hidratos_por_cantidad", food.getHydrates(), food));

                if (item.isSelected()) {
                    aq.id(R.id.layoutEdit).visible().clicked(layoutEditClicked);
                    aq.id(R.id.imageArrow).gone();

                    // The watcher is detached while the stored quantity is written back, so
                    // filling the field does not call setValue or onFoodQuantityChanged; a
                    // quantity of 0 shows as an empty field and 150 as 150.0.
                    editText.removeTextChangedListener(textWatcher);
                    editText.setText(item.getValue() > 0 ? String.valueOf(item.getValue()) : "");
                    editText.addTextChangedListener(textWatcher);

                    aq.id(R.id.textUnits).text(wrapper.getFood().getUnit());

                } else {
                    // Unselected rows hide the edit area and drop its click handler, so a recycled
                    // holder does not keep the edit behaviour.
                    aq.id(R.id.layoutEdit).gone().clicked(null);
                    aq.id(R.id.imageArrow).visible();
                }
            }
            // The whole row toggles selection on click, whatever its current state.
            itemView.setOnClickListener(foodSelectedListener);
        }

        //-----------------------------------------------------------------------------------------
        private final View.OnClickListener layoutEditClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only focuses the quantity field for a selected row, the one case where that
                // field is visible.
                if (wrapper != null && wrapper.isSelected()) {
                    editText.requestFocus();
                }
            }
        };

        //-----------------------------------------------------------------------------------------
        private final View.OnClickListener foodSelectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected rows are unpicked and unselected ones picked; both paths end in a full
                // rebuild.
                if (wrapper.getType() == FoodWrapperType.FOOD) {
                    if (wrapper.isSelected()) {
                        foodRemoved(wrapper);
                    } else {
                        foodSelected(wrapper);
                    }
                }
            }
        };

        //-----------------------------------------------------------------------------------------
        private final TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    final String text = s.toString();
                    // Empty text counts as 0; text that Float.valueOf rejects, such as "1,5", is
                    // logged and leaves the previous value, yet the listener below is still told
                    // the quantity changed.
                    float value = TextUtils.isEmpty(text) ? 0 : Float.valueOf(text);
                    wrapper.setValue(value);
                } catch (Exception ex) {
                    Log.d(MainApplication.getInstance().getTagDebug(), ex.getMessage());
                }
                //Call Change listener
                macroChangeListener.onFoodQuantityChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*Do nothing*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /*Do nothing*/ }
        };

        //-----------------------------------------------------------------------------------------
        private String format(String key, float amount, FoodDto food) {
            // Fills a looked-up template with three arguments in order: the one-decimal amount,
            // the food's divider and its unit; the template decides where each one appears.
            String content = String.format(
                    AppUtils.getString(key),
                    formatter.format(amount),
                    String.valueOf(food.getDivider()),
                    food.getUnit()
            );
            return content;
        }
    }

    //---------------------------------------------------------------------------------------------
    class FoodSeekBarViewHolder extends BaseViewHolder<FoodWrapper> {

        private EditText editSeek;
        private FoodSeekBarViewHolderListener listener;
        private FoodWrapper wrapper;

        //-----------------------------------------------------------------------------------------
        public FoodSeekBarViewHolder(Context context, final View view, FoodSeekBarViewHolderListener listener) {
            super(context, view);
            this.listener = listener;

            //Set Seek
            editSeek = aq.id(R.id.editSeek).getEditText();
            AppUtils.addFontTextWatcher(context, editSeek);

            // The button row forwards clicks to the listener given at construction, which the
            // adapter routes on to FoodSelection.
            LinearLayout wrapperBtnSugerir = (LinearLayout) view.findViewById(R.id.wrapperBtnSugerirAlimento);
            wrapperBtnSugerir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.FoodSeekBarViewHolderClicked();
                    }
                }
            });
        }

        //-----------------------------------------------------------------------------------------
        @Override
        public void bind(FoodWrapper wrapper) {
            // Stored in this class's own wrapper field, which the watcher below writes the typed
            // text into.
            this.wrapper = wrapper;

            if (wrapper.getType() == FoodWrapperType.SEEK_BAR) {
                aq.id(R.id.textTitle).text(wrapper.getTitle());

                // The watcher is detached while the stored search text is written back; otherwise
                // setText would fire onSeek, rebuild the list and rebind this row again.
                editSeek.removeTextChangedListener(textWatcher);
                editSeek.setText(wrapper.getSeekText());
                // Puts the cursor after the restored text so typing continues at the end.
                editSeek.setSelection(editSeek.getText().toString().length());
                editSeek.addTextChangedListener(textWatcher);
                editSeek.setOnFocusChangeListener(onFocusChangeListener);
                editSeek.setHint(wrapper.getSeekHint());

                // Each keystroke rebuilds the whole list and rebinds this row, so a non-empty
                // search takes focus back to let the user keep typing.
                if (!TextUtils.isEmpty(wrapper.getSeekText())) {
                    editSeek.requestFocus();
                }
            }
        }

        public void setText(String text) {
            aq.id(R.id.textName).text(text);
        }

        //-----------------------------------------------------------------------------------------
        private final TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //Set text
                if (wrapper != null) {
                    // Saved on the wrapper too, though the rebuild below creates a new search row
                    // wrapper from mSeekText.
                    wrapper.seekText = s.toString();
                }
                //Filter by text
                onSeek(s.toString());
                //Call Listener
                if (macroChangeListener != null) {
                    macroChangeListener.searchTextChanged(s.toString(), firstResultPosition);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*Do nothing*/ }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { /*Do nothing*/ }
        };

        //-----------------------------------------------------------------------------------------
        private final View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }
        };
    }

    /**
     * Callback from the search row's button back to the adapter.
     */
    public interface FoodSeekBarViewHolderListener {
        void FoodSeekBarViewHolderClicked();
    }

    //---------------------------------------------------------------------------------------------
    class FoodSeparatorViewHolder extends BaseViewHolder<FoodWrapper> {

        //-----------------------------------------------------------------------------------------
        public FoodSeparatorViewHolder(Context context, View view) {
            super(context, view);
        }

        //-----------------------------------------------------------------------------------------
        @Override
        public void bind(FoodWrapper item) {
            aq.id(R.id.textTitle).text(item.getTitle());
        }
    }

    //---------------------------------------------------------------------------------------------
    public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        protected Context context;
        /**
         * Item last bound; FoodViewHolder's listeners and watcher read it at click and edit time.
         */
        protected FoodWrapper wrapper;
        /**
         * AQuery bound to the row view, which subclasses use to find child views by id and to set
         * their text or visibility.
         */
        protected AQuery aq;

        public BaseViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.aq = new AQuery(itemView);
        }

        public abstract void bind(T item);
    }

    //---------------------------------------------------------------------------------------------
    public enum FoodWrapperType {
        /**
         * Codes double as RecyclerView view types: getItemViewType returns them and
         * onCreateViewHolder matches on them.
         */
        FOOD(0),
        SEEK_BAR(1),
        SEPARATOR(2);

        private int code;

        private FoodWrapperType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    //---------------------------------------------------------------------------------------------
    public class FoodWrapper {
        private FoodDto food;
        private FoodWrapperType type;
        private String title, seekText, seekHint;
        /**
         * Set when a food is picked; only wrappers kept in the selected map carry it across
         * rebuilds, as all others are re-created unselected.
         */
        private boolean selected;
        /**
         * Food id for FOOD rows, the negative counter value for search and separator rows, and 0
         * when built with the type-only constructor.
         */
        private long id;
        /**
         * Quantity typed in the row's edit field; 0 means none and is shown as an empty field.
         */
        private float value;

        FoodWrapper(FoodWrapperType type) {
            this.type = type;
        }

        FoodWrapper(FoodWrapperType type, String seekText) {
            // Reads the adapter's mNextSeparatorId at construction, so callers set the counter
            // first; any type other than SEEK_BAR or SEPARATOR throws IllegalArgumentException.
            if (type == FoodWrapperType.SEEK_BAR) {
                this.type = type;
                this.seekText = seekText;
                this.title = AppUtils.getString("alimentos_disponbles");
                this.seekHint = AppUtils.getString("buscar");
                this.id = mNextSeparatorId;

            } else if (type == FoodWrapperType.SEPARATOR) {
                this.type = type;
                //Separator title, here by seekText
                this.title = seekText;
                this.id = mNextSeparatorId;

            } else throw new IllegalArgumentException("Unexpected type");
        }

        FoodWrapper(FoodWrapperType type, FoodDto food, boolean selected) {
            this.type = type;
            this.food = food;
            this.selected = selected;
            this.id = food.getId();
        }

        public FoodDto getFood() {
            return food;
        }

        public void setFood(FoodDto food) {
            this.food = food;
        }

        public FoodWrapperType getType() {
            return type;
        }

        public void setType(FoodWrapperType type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSeekText() {
            return seekText;
        }

        public void setSeekText(String seekText) {
            this.seekText = seekText;
        }

        public String getSeekHint() {
            return seekHint;
        }

        public void setSeekHint(String seekHint) {
            this.seekHint = seekHint;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public long getId() {
            return id;
        }
    }

    //---------------------------------------------------------------------------------------------
    private void setFirstResultPosition() {
        // Called right after the search row is added, so the size is the selected count plus 1 and
        // the result is that count plus 2; with 2 selected foods, indices 0 and 1 hold them, 2 the
        // search row, 3 the first header and 4 the first matching food.
        firstResultPosition = listItems.size() + 1;
        //Result position refers to the first position of result
        //for example: 2 is the first position of result(1. selectedFoods, filterBox, 2. firstResult...)
    }

}
