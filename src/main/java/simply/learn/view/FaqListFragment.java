/*
 * Builds the FAQ tab's view in code as an ExpandableListView. Its groups are the questions and its
 * children are the answers, both taken from the Faq list in the fragment's "faqs" argument.
 * FaqData shapes them into the maps that SimpleExpandableListAdapter binds by the "question" and
 * "answer" keys.
 */
package simply.learn.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import simply.learn.logic.FaqData;
import simply.learn.model.Faq;

/**
 * The "ask question" tab: the FAQ questions, each expanding to its answer.
 */
public class FaqListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView list = new ExpandableListView(getActivity());
        // With no arguments or no "faqs" list, nothing is loaded, and the adapter is built from an
        // unloaded FaqData.
        ArrayList<Faq> faqs = getArguments() == null ? null : getArguments().<Faq>getParcelableArrayList("faqs");
        FaqData data = new FaqData();
        if (faqs != null) data.load(faqs);
        list.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                data.getQuestions(), android.R.layout.simple_expandable_list_item_1,
                new String[]{"question"}, new int[]{android.R.id.text1},
                data.getAnswers(), android.R.layout.simple_list_item_1,
                new String[]{"answer"}, new int[]{android.R.id.text1}));
        return list;
    }
}
