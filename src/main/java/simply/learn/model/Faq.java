/*
 * Carries one question and its answer between screens as a Parcelable, so a list of them can
 * travel in a Bundle as the "faqs" extra. The Parcel constructor rebuilds an object by reading the
 * two strings back in the order writeToParcel writes them.
 */
package simply.learn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question with its answer, handed to the FAQ tab in the "faqs" extra.
 */
public class Faq implements Parcelable {
    public String question;
    public String answer;

    public Faq(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    /**
     * Reads question first and then answer, matching writeToParcel; changing either order alone
     * would swap the two fields.
     */
    protected Faq(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel in) {
            return new Faq(in);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }
}
