package app.ad.load;

/**
 * Tells a loader whether the view that shows its ads is on screen now.
 */
public interface Visibility {

    boolean isVisible();

}
