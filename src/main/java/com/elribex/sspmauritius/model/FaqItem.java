/*
 * One question-and-answer pair from the FAQ endpoint, filled by Gson from the SerializedName keys;
 * a missing key leaves that field null.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class FaqItem {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
