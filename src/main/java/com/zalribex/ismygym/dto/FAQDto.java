/*
 * Holds one question and answer with an optional link, either parsed from JSON or built directly,
 * plus a public expanded flag that exists only on the client.
 */
package com.zalribex.ismygym.dto;

import org.json.JSONObject;

public class FAQDto extends RemoteDto {
    private int id;
    private String question;
    private String answer;
    /**
     * UI state set from outside; parseJson never touches it, so it keeps its value when the object
     * is parsed again.
     */
    public boolean isExpanded;
    private String link;

    public FAQDto() {
        this.id = -1;
        this.question = "";
        this.answer = "";
        this.link = "";
        this.isExpanded = false;
    }

    public FAQDto(int id, String question, String answer) {
        this.isExpanded = false;
        this.link = "";
        this.id = id;
        this.question = question;
        this.answer = answer;
    }


    @Override
    protected void parseJson(JSONObject json) {
        // The defaults, -1 for the id and empty strings for the rest, match the no-argument
        // constructor.
        this.id = optInt(json, "id_faq", -1);
        this.question = optString(json, "pregunta", "");
        this.answer = optString(json, "respuesta", "");
        this.link = optString(json, "enlace", "");
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getLink() {
        return link;
    }
}
