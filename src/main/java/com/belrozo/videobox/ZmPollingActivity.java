/*
 * Builds the poll screen at run time from the poll's questions as the meeting instance reports
 * them. Each question becomes a label followed by a radio group of its choices, and the groups are
 * kept in order in answers. Submit reads one picked index per group, in question order, hands the
 * list to the meeting instance and finishes with RESULT_OK.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The polls and quizzes screen of a meeting; the meeting screen closes it when this user becomes host
 * or co-host. It shows a poll's questions with their choices; Submit hands my answers to the meeting
 * and ends with RESULT_OK (request 1011), so the meeting screen tells me that my vote was sent.
 */
public class ZmPollingActivity extends ZMActivity {
    private static final String EXTRA_POLL = "poll";
    /**
     * Holds one radio group per question, in question order, so list position i holds question i's
     * answer.
     */
    private final List<RadioGroup> answers = new ArrayList<>();

    public static void show(Activity activity, String poll) {
        ActivityLauncher.startActivityForResult(activity,
                new Intent(activity, ZmPollingActivity.class).putExtra(EXTRA_POLL, poll), 1011);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_polling);
        String poll = getIntent().getStringExtra(EXTRA_POLL);
        ((TextView) findViewById(R.id.txtTitle)).setText(poll);
        LinearLayout questions = findViewById(R.id.questions);
        for (JSONObject question : ZmDefaultConfInst.getDefaultConfInst().getPollQuestions(poll)) {
            TextView text = new TextView(this);
            text.setText(question.optString("question"));
            questions.addView(text);
            RadioGroup choices = new RadioGroup(this);
            JSONArray options = question.optJSONArray("choices");
            // A question without a choices array still gets an empty group, so the answer list
            // stays aligned with the questions.
            for (int i = 0; options != null && i < options.length(); i++) {
                RadioButton choice = new RadioButton(this);
                choice.setText(options.optString(i));
                choices.addView(choice);
            }
            questions.addView(choices);
            answers.add(choices);
        }
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            List<Integer> picked = new ArrayList<>();
            for (RadioGroup choices : answers) {
                // Takes the checked button's position within its group. A group with nothing
                // checked gives id -1, finds no view and yields -1; e.g. answering only the first
                // of two questions, with its third choice, gives [2, -1].
                picked.add(choices.indexOfChild(choices.findViewById(choices.getCheckedRadioButtonId())));
            }
            ZmDefaultConfInst.getDefaultConfInst().submitPoll(poll, picked);
            setResult(RESULT_OK);
            finish();
        });
    }
}
