/*
 * Renders one row of a challenge ranking: the user's avatar, rank badge, nickname and optional
 * score. Every constructor creates the AQuery helper before anything else. setup then fills the
 * child views from a UserRanking and keeps that ranking and the callback, so a later click can
 * report the row's user.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ChallengeDto;
import com.zalribex.ismygym.interfaces.ChallengeUserRankEvent;
import com.zalribex.ismygym.utils.AppUtils;

public class RowUserChallenge extends LinearLayout {

    private AQuery aq;
    private ChallengeUserRankEvent callback;
    private ChallengeDto.UserRanking user;

    public RowUserChallenge(Context context) {
        super(context);
        init();
    }

    public RowUserChallenge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowUserChallenge(final Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }




    public void setup(ChallengeDto.UserRanking user, ChallengeUserRankEvent callback) {
        this.user = user;
        this.callback = callback;
        // Glide loads the avatar thumbnail into the imageView child, and the person placeholder
        // drawable is shown if loading fails.
        RequestBuilder<Drawable> rb = Glide.with(this).load(user.getUser().getAvatarThumbnailUrl()).error(R.drawable.person_placeholder);
        rb.into(aq.id(R.id.imageView).getImageView());
        int dimen= getResources().getDimensionPixelSize(R.dimen.dimen20);

        // Winners get the trophy background and their rank label padded by dimen20 at the bottom,
        // so the number sits higher inside the trophy. Other users get the circle with no padding.
        aq.id(R.id.imageBackground).image(user.isWon()?R.drawable.copa:R.drawable.circulo);
        aq.id(R.id.labelPosition).text(String.valueOf(user.getRank())).getView().setPadding(0,0,0,user.isWon()?dimen:0);
        // A winner's name is the nick followed by " - " and the localized "ganador" text.
        aq.id(R.id.labelName).text(user.getUser().getNick() + (user.isWon()? String.format(" - %s", AppUtils.getString("ganador")):""));

        Integer score = user.getScore();
        // A null score hides the label entirely; otherwise the score is formatted into the
        // "puntos_reto" string.
        aq.id(R.id.labelScore).visibility(score != null ? VISIBLE : GONE);
        if (score != null ) {
            aq.id(R.id.labelScore).text(String.format(AppUtils.getString("puntos_reto"),score));
        }
    }
    private void init() {
        aq = new AQuery(this);

    }

    /**
     * Hands the ranked user to the callback. setup must have run first, since both user and
     * callback are null until then.
     */
    private void imageClicked() {
        callback.onUserClicked(user.getUser());
    }
}
