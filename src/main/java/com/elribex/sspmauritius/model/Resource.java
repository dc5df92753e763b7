/*
 * Holds one resource parsed by Gson, with each field read from its SerializedName key and left
 * null when that key is absent. ResourcesAdapter decodes the fields it uses. resourceUrl becomes
 * the video id for the thumbnail and the player, the other URLs and link become extras for
 * VideoFullActivity, and the names become card text.
 */
package com.elribex.sspmauritius.model;

import com.google.gson.annotations.SerializedName;

public class Resource {

    @SerializedName("eresource_url")
    private String resourceUrl;

    @SerializedName("audio_url")
    private String audioUrl;

    @SerializedName("ebook_url")
    private String ebookUrl;

    @SerializedName("ques_url")
    private String questionUrl;

    @SerializedName("link")
    private String link;

    @SerializedName("eresource_name")
    private String resourceName;

    @SerializedName("unit_name")
    private String unitName;

    @SerializedName("chapter_name")
    private String chapterName;

    @SerializedName("grade_name")
    private String gradeName;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("lesson_id")
    private String lessonId;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getEbookUrl() {
        return ebookUrl;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLink() {
        return link;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUnitName() {
        return unitName;
    }

}
