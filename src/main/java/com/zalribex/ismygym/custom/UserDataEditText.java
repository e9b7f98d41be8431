/*
 * An EditText that draws fixed prefix and suffix text beside the input as left and right compound
 * drawables, painted with the field's own paint. Colours default to the input text colours. Set
 * them before setPrefixAndSuffix, because each drawable keeps the ColorStateList it was created
 * with.
 */
package com.zalribex.ismygym.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

public class UserDataEditText extends AppCompatEditText {

    /**
     * Field initialisers run after the superclass constructor has applied the style, so both
     * defaults match the input text colour.
     */
    private ColorStateList mPrefixTextColor = getTextColors();
    private ColorStateList mSuffixTextColor = getTextColors();

    public UserDataEditText(Context context) {
        this(context,null);
    }

    public UserDataEditText(Context context, AttributeSet attrs) {
        // Chains with the platform editTextStyle so the standard edit-text look applies when
        // inflated without an explicit style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public UserDataEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    public void setPrefixAndSuffix(String prefix, String suffix){

        TextDrawable dSuffix = new TextDrawable(suffix,mSuffixTextColor);
        TextDrawable dPrefix = new TextDrawable(prefix, mPrefixTextColor);

        // Prefix goes at the left and suffix at the right; the null slots clear the top and bottom
        // drawables.
        setCompoundDrawables(dPrefix,null,dSuffix,null);
    }

    public void setPrefixTextColor(int color){
        mPrefixTextColor = ColorStateList.valueOf(color);
    }

    public void setPrefixTextColor(ColorStateList textColor){
        mPrefixTextColor = textColor;
    }

    public void setSuffixTextColor(int color){
        mSuffixTextColor = ColorStateList.valueOf(color);
    }

    public void setSuffixTextColor(ColorStateList textColor){
        mSuffixTextColor = textColor;
    }


    private class TextDrawable extends Drawable {

        private String mText;
        private
        ColorStateList colorStateList;

        TextDrawable(String text, ColorStateList color){
            this.mText        = text;
            this.colorStateList = color;
            // setCompoundDrawables uses these bounds: text width plus 2 px by the text size, so
            // text 30.4 px wide at size 40 gives 0, 0, 32, 40.
            this.setBounds( 0, 0, (int)(getPaint().measureText(mText)+2), (int)getTextSize());
        }


        @Override
        public void draw(@NonNull Canvas canvas)
        {
            final TextPaint paint = getPaint();
            // The colour follows the field's current state, such as focused or disabled, falling
            // back to 0 when no state matches.
            paint.setColor(colorStateList.getColorForState(getDrawableState(),0));
            int y = getLineBounds(0,null);
            // getLineBounds returns the first line's baseline, so the text lines up with the input
            // text, offset from the clip top.
            canvas.drawText(mText, 0, canvas.getClipBounds().top+y, paint);
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter cf) {}

        @Override
        public int getOpacity() {
            // Alpha and colour filters are ignored, and the drawable reports itself opaque.
            return PixelFormat.OPAQUE;
        }
    }
}
