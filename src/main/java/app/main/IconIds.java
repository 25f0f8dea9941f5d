package app.main;

/**
 * Resource ids used together as one array.
 */
public abstract class IconIds {
    /**
     * Holds ten ids, so valid indexes run from 0 to 9.
     */
    public static final int[] ICON_IDS = new int[]{2130968694, 2130968695, 2130968696, 2130968697, 2130969199,
            2130969516, 2130969517, 2130969518, 2130969851, 2130969852};
}
