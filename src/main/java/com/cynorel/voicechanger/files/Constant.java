/*
 * Static flag and intent keys shared by the screen that opens EffectActivity and by EffectActivity
 * itself.
 */
package com.cynorel.voicechanger.files;

/** Shared flag and the intent keys that carry a chosen track to EffectActivity. */
public class Constant {
    /** Set when EffectActivity is opened with a track chosen from the music list. */
    public static boolean isfromopenmusic;
    public static final String SONGPATH = "songpath";
    public static final String SONGNAME = "songname";
    public static final String ALBUMID = "albumid";
}
