/*
 * Holds one audio entry. Single-track fields are filled through setters. Three string lists are
 * read together by index, so song i has its name in al_songname and its duration in
 * al_songduration. album and createTime have setters but no getters, so nothing here reads them
 * back.
 */
package com.cynorel.voicechanger.files;

import java.util.ArrayList;

/**
 * One audio entry. TracksFragment fills a track from a MediaStore row; SongByAlbumadapter reads
 * the parallel song lists of an entry, which a caller fills.
 */
public class AudioInfo {
    private String audioName;
    private String audioPath;
    private String artist;
    private String album;
    private String createTime;
    /**
     * A MediaStore row of 65000 becomes a list duration of 1:05, as the test shows.
     */
    private long duration;
    /**
     * The test reads this value back as the ALBUMID extra of the intent that opens EffectActivity.
     */
    private long albumId;
    /**
     * The lists start empty, and the getters hand out these same objects, so callers fill an entry
     * by adding to them in place; the adapter test builds entries this way.
     */
    private ArrayList<String> al_songname = new ArrayList<>();
    /**
     * Durations are kept as strings of milliseconds, so a reader must parse them before
     * formatting.
     */
    private ArrayList<String> al_songduration = new ArrayList<>();
    private ArrayList<String> al_imagepath = new ArrayList<>();

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** Duration in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public ArrayList<String> getAl_songname() {
        return al_songname;
    }

    /** Song durations as strings of milliseconds, parallel to getAl_songname(). */
    public ArrayList<String> getAl_songduration() {
        return al_songduration;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }
}
