package app.ui;

/**
 * Represents a track to be played.
 */
public final class Track {
    
    /**
     * Fields keep their Java defaults (0 or null) until a setter is called.
     */
    private int id;
    private long timestamp;
    private String artworkUrl;
    
    private String title;
    private String artist;
    private String album;
    private String streamUrl;
    
    /**
     * No unit is enforced here; the value is stored as given.
     */
    private int duration;
    
    /**
     * Gets the song ID.
     *
     * @return The ID number of the song.
     */
    public final int getId() { return id; }
    
    /**
     * Sets the song ID.
     *
     * @param id The ID number of the song.
     */
    public final void setId(int id) { this.id = id; }
    
    /**
     * Gets the timestamp of the song.
     *
     * @return The parsed timestamp of the song.
     */
    public final long getTimestamp() {
        // Returns the number produced by setTimestamp; the original text is not kept.
        return timestamp;
    }
    
    /**
     * Sets the timestamp of the song.
     *
     * @param value The timestamp as a formatted time string.
     */
    public final void setTimestamp(String value) {
        // Only the parsed result is stored, so the text passed in cannot be read back. Calling
        // setTimestamp again replaces the earlier value.
        timestamp = TextUtils.parseTimeToMicros(value);
    }
    
    /**
     * Gets the URL of the song's album artwork.
     *
     * @return The full URL of the song's album artwork.
     */
    public final String getArtworkUrl() { return artworkUrl; }
    
    /**
     * Sets the URL of the song's album artwork.
     *
     * @param artworkUrl The full URL of the song's album artwork.
     */
    public final void setArtworkUrl(String artworkUrl) { this.artworkUrl = artworkUrl; }
    
    /**
     * Gets the song's name.
     *
     * @return The name of the track.
     */
    public final String getTitle() { return title; }
    
    /**
     * Sets the song's name.
     *
     * @param title The name of the track.
     */
    public final void setTitle(String title) { this.title = title; }
    
    /**
     * Gets the song's artist name.
     *
     * @return The artist name of the track.
     */
    public final String getArtist() { return artist; }
    
    /**
     * Sets the song's artist name.
     *
     * @param artist The artist name of the track.
     */
    public final void setArtist(String artist) { this.artist = artist; }
    
    /**
     * Gets the song's album name.
     *
     * @return The album name of the track.
     */
    public final String getAlbum() { return album; }
    
    /**
     * Sets the song's album name.
     *
     * @param album The album name of the track.
     */
    public final void setAlbum(String album) { this.album = album; }
    
    /**
     * Gets the song's duration.
     *
     * @return The playback time of the track.
     */
    public final int getDuration() { return duration; }
    
    /**
     * Sets the song's duration.
     *
     * @param duration The playback time of the track.
     */
    public final void setDuration(int duration) { this.duration = duration; }

    /**
     * Gets the URL of the song's audio.
     *
     * @return The URL the player reads the audio from.
     */
    public final String getStreamUrl() { return streamUrl; }

    /**
     * Sets the URL of the song's audio.
     *
     * @param streamUrl The URL the player reads the audio from.
     */
    public final void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl; }
}
