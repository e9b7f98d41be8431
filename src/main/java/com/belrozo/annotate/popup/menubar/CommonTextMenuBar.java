/*
 * Text-formatting toolbar that adds bold, italic, underline and alignment buttons to the
 * BaseMenuBar color and more buttons. Its state lives in the LiveData of a NoteConfigSaver plus a
 * color LiveData supplied by the subclass. Clicks and popup picks write to that LiveData.
 * Observers registered by initObserver then push each new value back into the button icons and
 * selected states. The buttons reflect nothing until initObserver runs, and removeAllObserver must
 * be called to undo its observeForever registrations.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.menupopup.AlignPopup;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import us.zoom.videomeetings.R;

public abstract class CommonTextMenuBar extends BaseMenuBar implements
        View.OnClickListener {

    /**
     * Shared holder of the text-style LiveData that this bar both reads and writes.
     */
    protected final NoteConfigSaver configSaver;

    protected abstract MutableLiveData<Integer> getColorLiveData();

    protected abstract int getDefaultColor();

    /**
     * Kept so removeAllObserver can detach exactly the instances that were attached.
     */
    private Observer<Integer> mColorObserver;
    private Observer<Boolean> mBoldObserver;
    private Observer<Boolean> mItalicObserver;
    private Observer<Boolean> mUnderLineObserver;
    private Observer<Integer> mAlignObserver;

    private ImageView mIvAlign;
    private ImageView mIvBold;
    private ImageView mIvItalic;
    private ImageView mIvUnderLine;
    private AlignPopup mAlignPopup;

    public CommonTextMenuBar(@NonNull Context context, NoteConfigSaver config) {
        super(context);
        configSaver = config;
        init(context);
    }

    private void init(Context context) {
        View contentView = getContentView();
        mIvBold = contentView.findViewById(R.id.ivBold);
        mIvItalic = contentView.findViewById(R.id.ivItalic);
        mIvUnderLine = contentView.findViewById(R.id.ivUnderLine);
        mIvAlign = contentView.findViewById(R.id.ivAlign);
        if (mIvBold != null) {
            mIvBold.setOnClickListener(this);
        }
        if (mIvItalic != null) {
            mIvItalic.setOnClickListener(this);
        }
        if (mIvUnderLine != null) {
            mIvUnderLine.setOnClickListener(this);
        }
        if (mIvAlign != null) {
            mIvAlign.setOnClickListener(this);
        }
    }

    @Override
    protected int getColorPopupShowColor() {
        // Falls back to the subclass default while the color LiveData has no value yet.
        if (getColorLiveData().getValue() != null) {
            return getColorLiveData().getValue();
        }
        return getDefaultColor();
    }

    public void initObserver() {
        // Observers are created once and reused, so a second call hands observeForever the same
        // instances instead of new ones.
        if (mBoldObserver == null) {
            mBoldObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isBold) {
                    setBold(isBold);
                }
            };
        }
        // observeForever must run on the main thread and, when the LiveData already holds a value,
        // delivers it at once, so the buttons sync as soon as they are registered.
        configSaver.mNoteBoldLiveData.observeForever(mBoldObserver);
        if (mItalicObserver == null) {
            mItalicObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isItalic) {
                    setItalic(isItalic);
                }
            };
        }
        configSaver.mNoteItalicLiveData.observeForever(mItalicObserver);
        if (mUnderLineObserver == null) {
            mUnderLineObserver = new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isUnderline) {
                    setUnderline(isUnderline);
                }
            };
        }
        configSaver.mNoteUnderLineLiveData.observeForever(mUnderLineObserver);
        if (mAlignObserver == null) {
            mAlignObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer align) {
                    setAlign(align);
                }
            };
        }
        configSaver.mTextAlignLiveData.observeForever(mAlignObserver);
        if (mColorObserver == null) {
            mColorObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer color) {
                    // Calls BaseMenuBar's version directly to update the icon. Calling this
                    // class's override here would write the color LiveData again from inside its
                    // own observer.
                    CommonTextMenuBar.super.setShowColor(color);
                }
            };
        }
        getColorLiveData().observeForever(mColorObserver);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        // The base handles the color and more buttons, and the checks below handle the rest; each
        // view matches at most one branch.
        super.onClick(view);
        if (view == mIvAlign) {
            showAlignPopup(ctx, mIvAlign);
        } else if (view == mIvBold) {
            // Toggles only when a value exists, so with null the click does nothing. The button's
            // selected state changes through the observer, not here.
            if (configSaver.mNoteBoldLiveData.getValue() != null) {
                boolean bold = configSaver.mNoteBoldLiveData.getValue();
                configSaver.mNoteBoldLiveData.setValue(!bold);
            }
        } else if (view == mIvItalic) {
            if (configSaver.mNoteItalicLiveData.getValue() != null) {
                boolean italic = configSaver.mNoteItalicLiveData.getValue();
                configSaver.mNoteItalicLiveData.setValue(!italic);
            }
        } else if (view == mIvUnderLine) {
            if (configSaver.mNoteUnderLineLiveData.getValue() != null) {
                boolean underline = configSaver.mNoteUnderLineLiveData.getValue();
                configSaver.mNoteUnderLineLiveData.setValue(!underline);
            }
        }
    }

    @Override
    protected void onColorPopupSelected(int color) {
        // Picks are stored in the color LiveData, and its observer then updates the icon.
        getColorLiveData().setValue(color);
    }

    /**
     * Needed because observeForever registrations are never removed automatically; until this
     * runs, the LiveData keeps references to these observers and through them to this bar.
     */
    public void removeAllObserver() {
        if (mBoldObserver != null) {
            configSaver.mNoteBoldLiveData.removeObserver(mBoldObserver);
        }
        if (mItalicObserver != null) {
            configSaver.mNoteItalicLiveData.removeObserver(mItalicObserver);
        }
        if (mUnderLineObserver != null) {
            configSaver.mNoteUnderLineLiveData.removeObserver(mUnderLineObserver);
        }
        if (mAlignObserver != null) {
            configSaver.mTextAlignLiveData.removeObserver(mAlignObserver);
        }
        if (mColorObserver != null) {
            getColorLiveData().removeObserver(mColorObserver);
        }
    }

    private void setBold(boolean isBold) {
        if (mIvBold != null) {
            mIvBold.setSelected(isBold);
        }
    }

    private void setItalic(boolean isItalic) {
        if (mIvItalic != null) {
            mIvItalic.setSelected(isItalic);
        }
    }

    private void setUnderline(boolean isUnderline) {
        if (mIvUnderLine != null) {
            mIvUnderLine.setSelected(isUnderline);
        }
    }

    @Override
    public void setShowColor(int color) {
        // Routes through the color LiveData instead of setting the icon directly. Every color
        // change, including popup picks passed down from BaseMenuBar, therefore reaches the
        // observer and any other observers of that LiveData.
        getColorLiveData().setValue(color);
    }

    private void setAlign(int align) {
        // When the align value has no toolbar icon the -1 check skips both the icon and the open
        // popup.
        int resId = AlignPopup.getToolbarResIdByAligh(align);
        if (resId != -1) {
            if (mIvAlign != null) {
                mIvAlign.setImageResource(resId);
            }
            //如果Popup已显示，需要重置Popup
            if (mAlignPopup != null) {
                if (mAlignPopup.isShowing()) {
                    mAlignPopup.setSelectedValue(align);
                }
            }
        }
    }

    private void showAlignPopup(Context context, View anchor) {
        if (mAlignPopup == null) {
            mAlignPopup = new AlignPopup(context);
        }
        // The listener is replaced on every show; a pick only writes the align LiveData, and the
        // icon follows through the observer.
        mAlignPopup.setListener(new MenuListPopup.OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int selectValue, int funcId) {
                configSaver.mTextAlignLiveData.setValue(selectValue);
            }
        });
        Integer align = configSaver.mTextAlignLiveData.getValue();
        // With no stored align value the popup keeps whatever selection it last had.
        if (align != null) {
            mAlignPopup.setSelectedValue(align);
        }
        mAlignPopup.showMenubarPopup(anchor, showLocX, showLocY);
    }
}
