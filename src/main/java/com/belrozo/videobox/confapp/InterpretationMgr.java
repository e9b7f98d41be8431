package com.belrozo.videobox.confapp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the meeting engine's language interpretation manager (no native engine here): the
 * meeting's languages and interpreters come from its "interpretation" entry in the meetings data file
 * ({"languages": [names], "interpreters": [{"id": node id, "lans": [two language ids]}]}; a language's id
 * is its index). It keeps the language I interpret into and the one I listen in (-1: the main audio).
 */
public class InterpretationMgr {
    private final String[] languages;
    private final int[] interpreterLans;
    private int activeLan = -1;
    private int listenLan = -1;
    private boolean needShowInterpreterTip;

    public InterpretationMgr(JSONObject interpretation, long myNodeId) {
        JSONArray names = interpretation.optJSONArray("languages");
        // A missing "languages" array gives zero languages, so every id check below refuses
        // everything except -1 for listening.
        languages = new String[names == null ? 0 : names.length()];
        for (int i = 0; i < languages.length; i++) {
            languages[i] = names.optString(i);
        }
        int[] mine = null;
        JSONArray interpreters = interpretation.optJSONArray("interpreters");
        for (int i = 0; interpreters != null && i < interpreters.length(); i++) {
            JSONObject interpreter = interpreters.optJSONObject(i);
            JSONArray lans = interpreter.optJSONArray("lans");
            // Each matching entry overwrites mine, so if my id appears twice the last entry wins;
            // an entry without "lans" is skipped.
            if (interpreter.optLong("id") == myNodeId && lans != null) {
                mine = new int[lans.length()];
                for (int l = 0; l < mine.length; l++) {
                    mine[l] = lans.optInt(l);
                }
            }
        }
        interpreterLans = mine;
        // My first listed language becomes the active one; with an empty or absent pair activeLan
        // stays -1.
        if (mine != null && mine.length > 0) {
            activeLan = mine[0];
        }
    }

    /** The two languages I interpret between, null when I am no interpreter. */
    public int[] getInterpreterLans() {
        return interpreterLans;
    }

    public boolean isInterpreter() {
        // This needs at least two languages, while setInterpreterActiveLan accepts any language in
        // a non-null pair, even a pair of one.
        return interpreterLans != null && interpreterLans.length >= 2;
    }

    /** The ids of the meeting's languages. */
    public int[] getAllLanguageIds() {
        // Ids are simply 0 to n-1, so three names give {0, 1, 2}.
        int[] ids = new int[languages.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public int getInterpreterActiveLan() {
        return activeLan;
    }

    /** I interpret into the language now: only one of my two languages is taken. */
    public boolean setInterpreterActiveLan(int lan) {
        if (interpreterLans == null) {
            return false;
        }
        for (int mine : interpreterLans) {
            if (mine == lan) {
                activeLan = lan;
                return true;
            }
        }
        return false;
    }

    public int getInterpreterListenLan() {
        return listenLan;
    }

    /** I listen in the language (-1: the main audio); an unknown language is refused. */
    public boolean setInterpreterListenLan(int lan) {
        // With three languages, -1, 0, 1 and 2 are accepted; 3 or -2 return false and keep the
        // earlier choice.
        if (lan < -1 || lan >= languages.length) {
            return false;
        }
        listenLan = lan;
        return true;
    }

    public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int lan) {
        // -1 (the main audio) has no detail and gives null, as does any id past the array.
        if (lan < 0 || lan >= languages.length) {
            return null;
        }
        return ConfAppProtos.CustomInterpreteLanInfo.newBuilder().setDisplayName(languages[lan]).build();
    }

    public boolean isNeedShowInterpreterTip() {
        return needShowInterpreterTip;
    }

    public void setNeedShowInterpreterTip(boolean need) {
        needShowInterpreterTip = need;
    }

    /** The language I listen in as a participant (-1: the main audio): the one I chose to listen in. */
    public int getParticipantActiveLan() {
        return listenLan;
    }
}
