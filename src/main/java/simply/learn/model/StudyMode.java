/*
 * Lists three study modes; each constant is one shared instance, so a value set on it is seen
 * everywhere it is used.
 */
package simply.learn.model;

public enum StudyMode
{
    PHRASES, QUIZ, STUDY;
    private int value;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }
}
