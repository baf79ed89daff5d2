/*
 * Holder of eight string fields with no checks or conversions. Every field is null until its
 * setter is called, and setters store their argument as given, including null.
 */
package com.zalravio.phonedemo.model;

/**
 * One audio track of an advert. JSON keys: advertise_id, title, embadCode, place,
 * language, duration, audio_status, id.
 */
public class AudioData {

    /**
     * Both ids are kept as text and are not parsed or compared here.
     */
    private String id;
    private String advertise_id;
    private String title;
    private String embadCode;
    private String place;
    private String language;
    /**
     * Stored as text as received; nothing here turns it into a number or a time unit.
     */
    private String duration;
    private String audio_status;

    public AudioData() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvertise_id() {
        return advertise_id;
    }

    public void setAdvertise_id(String advertise_id) {
        this.advertise_id = advertise_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike AdvUserOwnImage, this getter and the others here can return null.
     */
    public String getEmbadCode() {
        return embadCode;
    }

    public void setEmbadCode(String embadCode) {
        this.embadCode = embadCode;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(String audio_status) {
        this.audio_status = audio_status;
    }
}
