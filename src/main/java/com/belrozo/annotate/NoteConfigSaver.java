/*
 * Groups the note formatting settings, each in its own LiveData that holds no value until one is
 * set.
 */
package com.belrozo.annotate;

import androidx.lifecycle.MutableLiveData;

public class NoteConfigSaver {
    /**
     * The fields are final, so observers keep the same holder objects; only their values change.
     */
    public final MutableLiveData<Boolean> mNoteBoldLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mNoteItalicLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mNoteUnderLineLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mTextAlignLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mBgColorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mTextSizeLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> mTextColorLiveData = new MutableLiveData<>();
}
