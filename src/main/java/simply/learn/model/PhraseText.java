/*
 * Mutable holder pairing a text with its transcript; both start null until set.
 */
package simply.learn.model;

public class PhraseText
{
    String text;
    String transcript;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getTranscript()
    {
        return transcript;
    }

    public void setTranscript(String transcript)
    {
        this.transcript = transcript;
    }
}
