/*
 * Holds a question together with its answer as two parallel groups of fields: who asked and when,
 * the text, a type code, a media link and a duration, then the same details for the answer, plus a
 * list of tokens. Every accessor is a plain getter or setter with no checks, and the class
 * implements Serializable so Java serialization can write all of its fields. The empty constructor
 * leaves every field null or 0, while the full one fills all seventeen in a fixed order.
 */
package com.rallevio.qurbaniapps.qurbani.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    private String id;
    private String username;
    private String date;
    private String question;
    /**
     * The question type is a bare int; no code here limits its range or ties it to the link and
     * duration fields.
     */
    private int questionType;
    private String userImage;
    private String queDownloadLink;
    private String thumbnailLink;
    /**
     * Durations are stored as text with no parsing, so any arithmetic has to convert them first.
     */
    private String questionDuration;
    private String ansUserImage;
    private String ansUserName;
    private String answer;
    private String ansDate;
    /**
     * The answer type is a separate int from questionType, so a question and its answer can carry
     * different type codes.
     */
    private int ansType;
    private String ansDownloadLink;
    private String ansDuration;
    /**
     * For Java serialization to succeed, the List implementation passed in must itself be
     * serializable.
     */
    private List<String> tokens;

    /**
     * Every field stays null, or 0 for the two type codes, until its setter is called.
     */
    public Question() {
    }

    /**
     * Many neighbouring parameters are Strings, for example the answer's image, name, text and
     * date, so a swapped pair compiles without complaint; keep the declared order at call sites.
     * The tokens list is stored by reference, not copied.
     */
    public Question(String id, String username, String date, String question, int questionType, String userImage, String queDownloadLink, String thumbnailLink, String questionDuration, String ansUserImage, String ansUserName, String answer, String ansDate, int ansType, String ansDownloadLink, String ansDuration, List<String> tokens) {
        this.id = id;
        this.username = username;
        this.date = date;
        this.question = question;
        this.questionType = questionType;
        this.userImage = userImage;
        this.queDownloadLink = queDownloadLink;
        this.thumbnailLink = thumbnailLink;
        this.questionDuration = questionDuration;
        this.ansUserImage = ansUserImage;
        this.ansUserName = ansUserName;
        this.answer = answer;
        this.ansDate = ansDate;
        this.ansType = ansType;
        this.ansDownloadLink = ansDownloadLink;
        this.ansDuration = ansDuration;
        this.tokens = tokens;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getQueDownloadLink() {
        return queDownloadLink;
    }

    public void setQueDownloadLink(String queDownloadLink) {
        this.queDownloadLink = queDownloadLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public String getQuestionDuration() {
        return questionDuration;
    }

    public void setQuestionDuration(String questionDuration) {
        this.questionDuration = questionDuration;
    }

    public String getAnsUserImage() {
        return ansUserImage;
    }

    public void setAnsUserImage(String ansUserImage) {
        this.ansUserImage = ansUserImage;
    }

    public String getAnsUserName() {
        return ansUserName;
    }

    public void setAnsUserName(String ansUserName) {
        this.ansUserName = ansUserName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnsDate() {
        return ansDate;
    }

    public void setAnsDate(String ansDate) {
        this.ansDate = ansDate;
    }

    public int getAnsType() {
        return ansType;
    }

    public void setAnsType(int ansType) {
        this.ansType = ansType;
    }

    public String getAnsDownloadLink() {
        return ansDownloadLink;
    }

    public void setAnsDownloadLink(String ansDownloadLink) {
        this.ansDownloadLink = ansDownloadLink;
    }

    public String getAnsDuration() {
        return ansDuration;
    }

    public void setAnsDuration(String ansDuration) {
        this.ansDuration = ansDuration;
    }

    /**
     * The stored list itself is returned, so changes the caller makes to it change this question's
     * tokens.
     */
    public List<String> getTokens() {
        return tokens;
    }

    /**
     * The given reference is stored as it is, including null.
     */
    public void setTokens(List<String> tokens) {
        this.tokens = tokens;
    }
}
