package app.core.v;

/**
 * One state of a state-list drawable: a drawable, the colour it is tinted with and the states it
 * matches. An empty state set matches every state, so it goes last.
 */
public class StateListEntry {

    public final int drawableRes;
    // Colour resource; 0 when the colour is given as text or the drawable is not tinted
    public final int colorRes;
    // Colour as "#AARRGGBB"; null when colorRes is used
    public final String color;
    public final int[] states;

    public StateListEntry(int drawableRes, int colorRes, int[] states) {
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
        this.color = null;
        this.states = states;
    }

    public StateListEntry(int drawableRes, String color, int[] states) {
        this.drawableRes = drawableRes;
        this.colorRes = 0;
        this.color = color;
        this.states = states;
    }

    // Untinted drawable
    public StateListEntry(int drawableRes, int[] states) {
        this(drawableRes, 0, states);
    }
}
