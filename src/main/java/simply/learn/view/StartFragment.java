/*
 * Builds one of three tab pages chosen by the "key.tab.num" argument: "0" gives a phrases grid and
 * "1" a quiz grid, both grouped by track from the category catalog; "2" gives study cards, one per
 * available track. Taps either go to the host activity, which must implement CategoryClickListener
 * and ScrollStateRetainer, or start the quiz or study screens, and they also run Realm and sound
 * version checks. onPause saves the page's scroll offset to the host and onResume restores it for
 * the same tab. A Realm instance is opened on view creation, closed in onStop and reopened in
 * onStart. Grid adapters are kept so that a finished purchase can refresh them.
 */
package simply.learn.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import simply.learn.kannada.R;
import simply.learn.logic.QuizLauncher;
import simply.learn.logic.StudyCardsHelper;
import simply.learn.logic.TrackGridAdapter;
import simply.learn.logic.billing.BillingCallback;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.logic.helper.RealmHelper;
import simply.learn.logic.helper.UniversalAppVersionHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.Category;
import simply.learn.model.CategoryCatalog;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.model.StudyMode;
import simply.learn.model.Track;

public class StartFragment extends Fragment implements BillingCallback {

    /**
     * The tab number travels as a string argument; onCreate reads it back into tabNum, and only
     * "0", "1" and "2" select a page.
     */
    public static StartFragment newInstance(String tabNum) {

        StartFragment fragment = new StartFragment();
        Bundle args = new Bundle();
        args.putString("key.tab.num", tabNum);
        fragment.setArguments(args);
        return fragment;
    }

    private Context context;
    private String tabNum;
    private CategoryClickListener categoryListener;
    private static final String TAG = StartFragment.class.getSimpleName();
    private LayoutInflater inflater;
    private ViewGroup container;
    private ScrollStateRetainer scrollRetainer;
    private ScrollView phraseScrollView;
    private ScrollView studyScrollView;
    private List<TrackGridAdapter> adapters = new ArrayList<>();
    private io.realm.Realm realm;
    private RealmHelper realmCloser;
    private UniversalAppVersionHelper versionHelper;
    /**
     * Shared by every grid listener on this page, so any accepted tap blocks taps in all grids for
     * the next second.
     */
    private long lastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context =context;
        try {
            // Either cast throws ClassCastException when the host lacks that interface; the catch
            // rethrows it with the host's description in the message.
            categoryListener = (CategoryClickListener) context;
            scrollRetainer = (ScrollStateRetainer) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BillingListener and ScrollStateRetainer!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.container = container;
        // Opened on every view creation and in onStart after onStop closed it through realmCloser.
        realm = io.realm.Realm.getDefaultInstance();
        realmCloser = new RealmHelper();
        this.inflater = inflater;
        // Maps the tab string to a position. The "???" set in onCreate, or any other value, stays
        // -1 and reaches the default branch, so no view is returned.
        int tabNumPos = -1;
        switch (tabNum) {

            case "0":
                tabNumPos = 0;
                break;
            case "1":
                tabNumPos = 1;
                break;
            case "2":
                tabNumPos = 2;
                break;
        }

        switch (tabNumPos) {

            case 0: {
                return createPhrasesView(container);
            }
            case 1: {
                return createQuizView(container);
            }
            case 2: {
                return createStudyView(container);
            }
            default:
                return null;

        }

    }

    private View createPhrasesView(@Nullable ViewGroup container) {

        return createGridView(container, StudyMode.PHRASES);

    }

    private void checkRealmVersion(io.realm.Realm realm) {
        // Each call replaces the stored helper with a new one bound to the current activity.
        versionHelper = new UniversalAppVersionHelper(getActivity());
        versionHelper.checkRealmVersion(realm);
    }

    private void checkSoundVersions() {
        // Two separate helpers are created, one for the free sound check and one for the paid one.
        new UniversalAppVersionHelper(getActivity()).checkFreeSoundVersion();
        new UniversalAppVersionHelper(getActivity()).checkPaidSoundVersion();
    }

    private View createQuizView(@Nullable ViewGroup container) {
        return createGridView(container, StudyMode.QUIZ);
    }

    private View createGridView(@Nullable ViewGroup container, StudyMode studyMode) {
        // Not attached to the container here; the returned root is attached by the fragment
        // machinery.
        View rootView = inflater.inflate(R.layout.main, container, false);

        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.gridLayout);
        // Both the phrases and quiz pages store their scroll view in this field, which onPause and
        // onResume read for tabs 0 and 1.
        phraseScrollView = (ScrollView) rootView.findViewById(R.id.phrase_scroll_view);
        Map<Track, List<Category>> categoriesMap = CategoryCatalog.getCategories(false);
        // One optional title and one grid are added per map entry, in the map's iteration order.
        for (Map.Entry<Track, List<Category>> trackListEntry : categoriesMap.entrySet()) {

            View gridLayout = inflater.inflate(
                    R.layout.gridview_layout, container, false);
            Track entryKey = trackListEntry.getKey();
            // A null track key gives a grid with no title above it; the null key is still passed
            // to the adapter.
            if (entryKey != null) {
                View textSeparatorLayout = inflater.inflate(
                        R.layout.phrases_subheader, container, false);

                TextView textSeparator = (TextView) textSeparatorLayout
                        .findViewById(R.id.textSeparator);
                textSeparator.setText(getString(entryKey.getTitleRes()));
                mainLayout.addView(textSeparator);
            }

            ExpandableHeightGridView gridView = (ExpandableHeightGridView) gridLayout
                    .findViewById(R.id.gridview);
            gridView.setExpanded(true);

            final List<Category> categories = trackListEntry.getValue();
            TrackGridAdapter adapter = new TrackGridAdapter(getActivity(), categories, entryKey);
            // Each grid gets its own adapter over only that track's categories, so the position
            // received in a click indexes this track's list.
            gridView.setAdapter(adapter);
            // Kept so that onPurchaseFinished can refresh each grid's locked state after a purchase.
            adapters.add(adapter);

            switch (studyMode) {

                case PHRASES: {
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Double tap must be avoided by introducing a delay
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            // Only accepted taps update the timestamp, so the one-second window
                            // counts from the last accepted tap. Taps at 0 ms, 600 ms and 1200 ms:
                            // 600 ms is rejected (600 < 1000), and 1200 ms is accepted (1200 - 0 ≥
                            // 1000).
                            lastClickTime = SystemClock.elapsedRealtime();

                            // When nothing is purchased, the all-phrases category goes to the host
                            // instead of opening. Every other category, and all-phrases once
                            // purchased, goes through handleCategoryClick, which may show a dialog
                            // instead.
                            if(!new ProductHelper(getActivity()).isPurchasedProduct()
                                    && categories.get(position).equals(CategoryCatalog.ALL_PHRASES)) {
                                categoryListener.onCategorySelected(categories.get(position));

                            } else {
                                Category currentCategory = categories.get(position);
                                handleCategoryClick(currentCategory, "PHRASES");
                            }
                            // Version checks run after every accepted tap, whichever branch
                            // handled it.
                            checkRealmVersion(realm);
                            checkSoundVersions();
                        }
                    });
                    // Set on the shared container once per track, always with the same value for
                    // this mode.
                    mainLayout.setContentDescription("PhrasesGridLayout");
                    break;
                }
                case QUIZ: {

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // Double tap must be avoided by introducing a delay
                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();

                            Category currentCategory = categories.get(position);
                            // Unpurchased all-phrases, and any other category that reports locked,
                            // go to the host. Everything else, including all-phrases once
                            // purchased whatever its lock state, goes to handleCategoryClick,
                            // which starts a quiz when phrases exist.
                            if(currentCategory.equals(CategoryCatalog.ALL_PHRASES)
                                    && !new ProductHelper(getActivity()).isPurchasedProduct()) {
                                categoryListener.onCategorySelected(currentCategory);

                            } else if(currentCategory.isLocked(getActivity())
                                    && !currentCategory.equals(CategoryCatalog.ALL_PHRASES)) {
                                categoryListener.onCategorySelected(currentCategory);

                            } else {
                                handleCategoryClick(currentCategory, "QUIZ");
                            }
                            checkRealmVersion(realm);
                            checkSoundVersions();
                        }
                    });
                    mainLayout.setContentDescription("QuizGridLayout");
                    break;
                }
            }

            mainLayout.addView(gridView);
        }
        return rootView;

    }

    private View createStudyView(@Nullable ViewGroup container) {

        View rootView = inflater.inflate(R.layout.study_view, container, false);
        // Kept for onPause and onResume, which read it only for tab 2.
        studyScrollView = (ScrollView) rootView.findViewById(R.id.study_scroll_view);

        LinearLayout mainLayout = (LinearLayout) rootView.findViewById(R.id.card_layout);
        // One card per available track, added in the order the tracks are returned.
        for(final Track track : Track.getAvailableTracks(context)) {

            Logger.log(TAG, "Track name: " + track.name());

            // Inflated against mainLayout for layout parameters but not attached; the card found
            // inside it is what gets added at the end of the loop.
            View cardLayout = inflater.inflate(R.layout.card_layout, mainLayout, false);

            CardView cardView = (CardView) cardLayout.findViewById(R.id.card_view);
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(),
                    track.getColorRes()));

            // A locked track's card is faded, and tapping it passes null to onCategorySelected, so
            // the host gets no category. Only the Realm check runs on that path, not the sound
            // checks.
            if(track.isLocked(getActivity())) {
                // Locked tracks are shown faded
                float cardAlpha = 0.25882354f;
                cardView.setAlpha(cardAlpha);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        categoryListener.onCategorySelected(null);
                        checkRealmVersion(realm);
                    }
                });
            }
            else {
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), StudyDetailActivity.class);
                        // The study screen receives the tapped track under the "TRACK" extra.
                        intent.putExtra("TRACK", track);
                        startActivity(intent);
                        checkRealmVersion(realm);
                        checkSoundVersions();
                    }
                });
            }

            TextView trackTitle = (TextView) cardView.findViewById(R.id.track_title);
            trackTitle.setText(getString(track.getTitleRes()));

            StudyCardsHelper helper = new StudyCardsHelper(getContext(), track);
            // Text for the number of cards to study is computed per track by StudyCardsHelper when
            // the view is built, so it changes only when the view is created again.
            String cardsText = helper.getCardsText();
            TextView cardsToStudy = (TextView) cardView.findViewById(R.id.cards_to_study);
            cardsToStudy.setText(cardsText);

            mainLayout.addView(cardView);
        }

        return rootView;
    }

    private void handleCategoryClick(Category category, String key) {
        PhraseRepository manager = PhraseRepository.getInstance();
        // An empty result shows a dialog instead of navigating. The favorite category, compared by
        // reference to the catalog constant, gets the not-enough-phrases dialog; any other empty
        // category gets the not-enough-failed dialog.
        List<Phrase> results = manager.forCategory(category, getActivity());
        Logger.log(TAG, "clicks key: " + key + " clicks category: " + category);
        if (results.isEmpty()) {
            if(category == CategoryCatalog.FAVORITE) {
                Dialog dialog = DialogHelper.notEnoughPhrasesDialog(getActivity()).create();
                dialog.show();
            } else {
                Dialog dialog = DialogHelper.notEnoughFailedDialog(getActivity()).create();
                dialog.show();
            }

        } else {
            // With phrases present, a key other than "QUIZ" or "PHRASES" does nothing.
            if (key.equals("QUIZ")) {
                startQuiz(category, results);

            } else if (key.equals("PHRASES"))
                openCategory(category);
        }
    }

    public void openCategory(Category category) {
        // The host opens the category; this fragment does no navigation of its own for phrases.
        categoryListener.onCategoryOpened(category);
    }

    public void startQuiz(Category category, List<Phrase> results) {

        // The quiz length is the full number of phrases found, so a category with 12 phrases
        // launches with a count of 12.
        int countPerQuiz = results.size();

        new QuizLauncher(getActivity(), category, countPerQuiz).startQuiz();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, "???" is stored; it matches no tab in onCreateView, onPause or
        // onResume.
        tabNum = getArguments() != null ? getArguments().getString("key.tab.num")
                : "???";
    }

    @Override
    public void onPurchaseFinished(boolean purchased) {
        // The rate dialog appears only after a successful purchase; the adapters are refreshed in
        // both cases so locked states are drawn again.
        if (purchased) {
            Dialog dialog = DialogHelper.rateAppDialog(getActivity()).create();
            dialog.show();
        }
        refreshAdapters();
    }

    public void refreshAdapters() {
        // Adapters are appended each time a grid view is built and are never removed, so every
        // adapter created so far is notified.
        for(TrackGridAdapter adapter : adapters) {
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        int tabNumPos = -1;
        switch (tabNum) {

            case "0":
                tabNumPos = 0;
                break;
            case "1":
                tabNumPos = 1;
                break;
            case "2":
                tabNumPos = 2;
                break;
        }

        switch (tabNumPos) {

            case 0: {
                // Tabs 0 and 1 share phraseScrollView but save under different StudyMode keys, so
                // each tab keeps its own offset in the host.
                scrollRetainer.saveScrollPosition(StudyMode.PHRASES, phraseScrollView.getScrollY());
                break;
            }
            case 1: {
                scrollRetainer.saveScrollPosition(StudyMode.QUIZ, phraseScrollView.getScrollY());
                break;
            }
            case 2: {
                scrollRetainer.saveScrollPosition(StudyMode.STUDY, studyScrollView.getScrollY());
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int tabNumPos = -1;
        switch (tabNum) {

            case "0":
                tabNumPos = 0;
                break;
            case "1":
                tabNumPos = 1;
                break;
            case "2":
                tabNumPos = 2;
                break;
        }
         switch (tabNumPos) {

            case 0: {

                // Posted so the scroll runs after the pending layout pass, when the content is
                // tall enough to reach the saved offset.
                phraseScrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        phraseScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.PHRASES));
                    }
                });

                break;
            }
            case 1: {

                phraseScrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        phraseScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.QUIZ));
                    }
                });
                break;
            }
            case 2: {
                studyScrollView.post(new Runnable() {

                    @Override
                    public void run() {
                        studyScrollView.scrollTo(0, scrollRetainer.getScrollPosition(StudyMode.STUDY));
                    }
                });
                break;
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStop closed it; a start without a new view opens it again.
        if (realm != null && realm.isClosed()) realm = io.realm.Realm.getDefaultInstance();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the Realm opened in onCreateView or onStart; onStart reopens it only if the field
        // was already set.
        realmCloser.closeRealm(realm);
    }

    /**
     * onCategorySelected receives taps on content that is not available yet: unpurchased
     * all-phrases, a locked quiz category, or null for a locked track card. onCategoryOpened
     * receives phrase categories that have phrases.
     */
    public interface CategoryClickListener {

        void onCategorySelected(Category category);

        void onCategoryOpened(Category category);

    }

    /**
     * The host keeps one vertical offset per StudyMode, so positions outlive this fragment's view
     * between onPause and onResume.
     */
    public interface ScrollStateRetainer {

        void saveScrollPosition(StudyMode key, int position);

        int getScrollPosition(StudyMode key);
    }
}
