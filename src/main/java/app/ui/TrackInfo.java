package app.ui;

/**
 * Represents information about the playback progress of the track.
 */
public final class TrackInfo {
    
    /** Whether the current track information is loaded. */
    public boolean loaded;

    /** Whether the track is currently playing. */
    public boolean playing;
    
    /** The current playback position of the track. */
    public int position;

    /** The name of the track. */
    public String name;
    
    /** The artist name of the track. */
    public String artist;
    
    /** The album name of the track. */
    public String album;
    
    /** When the station was last played (GMT). */
    public String lastPlayed;
    
    /** The label of the track. */
    public String label;
    
    /** The track that is playing. */
    public Track track;

    /** The server's id of the station. */
    public int id;
    
    /**
     * Builds the display text of the given profile; the text is not used.
     *
     * @param profile The profile to use.
     */
    public final void logTrack(Profile profile) {
        // A null profile throws NullPointerException here.
        String album = profile.album;
        // Only a null album takes this branch; with an album set the method returns without
        // effect.
        if (album == null) {
            String firstName = profile.firstName;
            String lastName = profile.lastName;
            // StringBuffer.append writes "null" for a null first or last name.
            new StringBuffer().append(firstName).append(" ").append(lastName).toString();
            return;
        }
        
    }
}
