package app.music;

import java.util.ArrayList;

import music.MusicItem;

/**
 * The server tracks of the add-audio sheet, filled by PosterLoader from the content server's
 * "music" list.
 */
public class MusicRepository {
    private static ArrayList<MusicItem> sampleSongs = new ArrayList<>();

    public static ArrayList<MusicItem> getMusicItems() {
        return sampleSongs;
    }

    public static void setSampleSongs(ArrayList<MusicItem> songs) {
        sampleSongs = songs;
    }
}
