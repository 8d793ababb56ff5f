package app.media.scan;

/**
 * A MediaSource interface just mapping for media files of application from their Paths.
 */
public interface MediaSource {
   
}
