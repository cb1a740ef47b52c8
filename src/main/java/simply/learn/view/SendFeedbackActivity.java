/*
 * Shows a two-tab feedback screen with a problem-report form and a list of FAQs supplied by the
 * caller. The FAQs arrive in the launching Intent's faqs extra and are passed to the pager
 * adapter. The adapter gives page 0 a SendFeedbackFragment and page 1 a FaqListFragment carrying
 * the same list in its arguments. The TabLayout takes its two titles from the adapter.
 */
package simply.learn.view;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import simply.learn.kannada.R;
import simply.learn.logic.util.Logger;
import simply.learn.model.Faq;

public class SendFeedbackActivity extends CustomActionBarActivity {
    @BindView(R.id.send_feedback_pager)
    ViewPager viewPager;

    @BindView(R.id.send_feedback_tabs)
    TabLayout tabLayout;
    ArrayList<Faq> faqs;

    private final String logTag = "SendFeedbackActivity: ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is null when the caller sent no faqs extra; the list is passed to the adapter
        // unchanged.
        faqs = getIntent().getParcelableArrayListExtra("faqs");
        Logger.log(logTag, "SendFeedbackActivity FAQS: " + faqs);
        setContentView(R.layout.send_feedback);
        setupToolbar("SHOW_TITLE");
        // Binding happens after setContentView, because the pager and tab views only exist once
        // the layout is inflated.
        ButterKnife.bind(this);

        FeedbackPagerAdapter feedbackPager = new FeedbackPagerAdapter(getSupportFragmentManager(), this, faqs);
        viewPager.setAdapter(feedbackPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume rather than only once in onCreate.
        setTitle(R.string.send_feedback_title);
    }

    private static class FeedbackPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private ArrayList<Faq> faqs;

        FeedbackPagerAdapter(FragmentManager fm, Context context, ArrayList<Faq> faqs) {
            super(fm);
            this.context = context;
            this.faqs = faqs;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the FAQ list; with getCount at 2, that is only
            // position 1.
            if (position == 0) return new SendFeedbackFragment();
            FaqListFragment faqListFragment = new FaqListFragment();
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("faqs", faqs);
            faqListFragment.setArguments(extras);
            return faqListFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the same split as getItem: 0 is the report tab, anything else is
            // the question tab.
            int tabTitle = position == 0 ? R.string.report_problem_tab : R.string.ask_question_tab;
            return context.getString(tabTitle);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
