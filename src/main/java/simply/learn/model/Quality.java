/*
 * Ranks an answer on four levels, each with a factor from -0.2 to 0.15. fromValue maps a stored
 * level back to its constant.
 */
package simply.learn.model;

public enum Quality
{
    /**
     * Levels 1 to 4 are the numbers stored and looked up by fromValue.
     */
    BAD_QUALITY(1, -0.2f),
    HARD_QUALITY(2, -0.15f),
    GOOD_QUALITY(3, 0f),
    EASY_QUALITY(4, 0.15f);

    private int level;
    private float factor;

    Quality(int level, float factor)
    {
        this.level = level;
        this.factor = factor;
    }

    public float getFactor()
    {
        return factor;
    }

    /**
     * The quality of the given level, or null for a level outside 1..4.
     */
    public static Quality fromValue(int level)
    {
        for (Quality quality : values())
        {
            if (quality.level == level)
            {
                return quality;
            }
        }
        return null;
    }
}
