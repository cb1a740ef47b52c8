/*
 * Turns Faq entries into two parallel lists: index i holds a one-entry map with the question under
 * "question", and a one-item list whose map holds the answer under "answer".
 */
package simply.learn.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import simply.learn.model.Faq;

public class FaqData {

    private List<Map<String, String>> questions = new ArrayList<>();
    private List<List<Map<String, String>>> answers = new ArrayList<>();

    public void load(List<Faq> contentEntries) {
        // Each call appends to both lists, so loading the same entries twice lists them twice.
        for (Faq entry : contentEntries) {
            questions.add(Collections.singletonMap("question", entry.question));
            answers.add(Collections.singletonList(Collections.singletonMap("answer", entry.answer)));
        }
    }

    public List<Map<String, String>> getQuestions() {
        return questions;
    }

    public List<List<Map<String, String>>> getAnswers() {
        return answers;
    }
}
