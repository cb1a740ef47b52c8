/*
 * Shows a list of phrases as an expandable list in which each phrase is a group with exactly one
 * child row holding its meaning and extra playback controls. Expanding a group marks the phrase
 * viewed in Realm, checks the 100 and 500 viewed-phrase achievements across the whole phrase
 * repository and, unless the sound preference is off, plays the phrase. Group rows carry a
 * favorite toggle that writes through Realm. Child rows offer a word-by-word dialog and a second
 * playback button, and tapping a child replays the phrase. Every callback looks phrases up by
 * group position in the current list.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.model.Achievement;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.view.CustomActionBarActivity;
import simply.learn.view.ExpandableActivity;

public class PhraseExpandableAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Activity activity = null;
	private PublisherProvider host;
	private MediaHandler soundPlayer;
	private MediaHandler feedbackPlayer;
	private List<Phrase> phrases;
	private Phrase currentPhrase;
	private AppSettings session;
	private ParentLayoutTinter itemStyler;
	private ExpandableListView listView;
	private TrackerProvider achievementHost;
	private io.realm.Realm realm;
	private Category category;
	private int textSize;
	private SharedPreferences prefs;

	/**
	 * Leaves every field unset, and the callbacks below dereference those fields.
	 */
	PhraseExpandableAdapter() {
	}

	/**
	 * The activity serves as the publisher and tracker for achievements, and it is cast to
	 * ExpandableActivity to reach the list view, so it must be one. Text size is read once here,
	 * so a changed setting shows only in a new adapter.
	 */
	public PhraseExpandableAdapter(CustomActionBarActivity a, List<Phrase> phrases,
			io.realm.Realm realm, AppSettings session,
			Category category) {
		activity = a;
		host = a;
		achievementHost = a;
		inflater = LayoutInflater.from(activity);
		this.category = category;
		itemStyler = new ParentLayoutTinter(a);
		soundPlayer = new MediaHandler(activity);
		feedbackPlayer = new MediaHandler(activity);
		this.session = session;
		this.phrases = phrases;
		textSize = session.getTextSizeValue();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		listView = ((ExpandableActivity) activity).getPhraseListView();
		// A child click replays the group's phrase with the same argument used on expand, and
		// returning true marks the click as handled here.
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				soundPlayer.play(PhraseExpandableAdapter.this.phrases.get(groupPosition), 0);
				return true;
			}
		});
		this.realm = realm;
	}

	/**
	 * Runs on every expansion, not only the first, so the view is recorded and achievements are
	 * rechecked each time. The achievement checks are skipped when either host is null.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		currentPhrase = phrases.get(groupPosition);
		currentPhrase.markViewed(realm);

		if (host != null && achievementHost != null) {
			if (hasEnoughLearned(PhraseRepository.getPhrases(), 100)) {
				Achievement.PHRASE_MASTER.unlock(activity, host, achievementHost);
			}
			if (hasEnoughLearned(PhraseRepository.getPhrases(), 500)) {
				Achievement.PHRASE_GRANDMASTER.unlock(activity, host, achievementHost);
			}
		}
		// The sound preference defaults to true, so the phrase plays when the user has never set
		// it.
		if (prefs.getBoolean("pref_play_sound", true)) {
			soundPlayer.play(currentPhrase, 0);
		}
	}

	/**
	 * Replaces the list that every callback reads by position, so the new list is used from the
	 * next callback on.
	 */
	public void setPhrases(List<Phrase> myPhrases) {
		this.phrases = myPhrases;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return phrases.get(groupPosition);
	}

	/**
	 * Child ids are the child position, which is always 0 here because each group has one child.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Reuses a recycled meaning row when given one, but sets every text and listener again because
	 * the row may have shown another phrase. This also overwrites currentPhrase, so it ends up
	 * naming the last phrase drawn rather than the last one expanded.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		currentPhrase = phrases.get(groupPosition);
		inflater = LayoutInflater.from(activity);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.meaning_item, parent, false);
		}

		TextView txtMeaning = (TextView) convertView
				.findViewById(R.id.item1m);
		txtMeaning.setText(session.getQuestionText(currentPhrase));
		txtMeaning.setTextSize(textSize);
		Button wordByWordButton = (Button) convertView.findViewById(R.id.item4m);

		wordByWordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDialog(phrases.get(groupPosition).getId());
			}
		});

		// The word-by-word button appears only when the session language matches the target
		// culture and the phrase has a note; both other cases hide it.
		if (!session.getLanguageEnum().matches(CultureHelper.getTargetCulture(activity))) {
			wordByWordButton.setVisibility(View.GONE);

		} else if (currentPhrase.getNote() == null) {
			wordByWordButton.setVisibility(View.GONE);
		} else {
			wordByWordButton.setVisibility(View.VISIBLE);
		}

		Button slowPlayButton = (Button) convertView.findViewById(R.id.item3m);
		slowPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slow play uses the second player with -1, whereas expand and child click use the
				// first player with 0.
				feedbackPlayer.play(phrases.get(groupPosition), -1);
			}
		});
		return convertView;
	}

	/**
	 * Each phrase has exactly one child, its meaning row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return phrases.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return phrases.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Inflates a new row on every call rather than reusing convertView, then tints it by
		// expanded state.
		View v = inflater.inflate(R.layout.phrase_item, null, false);
		itemStyler.tintParentLayout(v, isExpanded);

		TextView textId = (TextView) v.findViewById(R.id.item2);
		textId.setTextSize(textSize);

		Phrase myRow;

		// Rethrows an IllegalArgumentException from the lookup with the category name attached.
		try {
			myRow = phrases.get(groupPosition);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Not enough phrases in category "
					+ category.name(), e);
		}
		textId.setText(myRow.getText());

		// Only unlocked phrases hide the lock and get a working favorite toggle; locked rows keep
		// the layout's lock button, and their toggle gets no listener.
		if (isUnlocked(myRow)) {

			Button lock = (Button) v.findViewById(R.id.lock);
			lock.setVisibility(View.GONE);

			Button plus = (Button) v.findViewById(R.id.item1);
			plus.setSelected(myRow.isFavorite());
			plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Phrase clickedRow = phrases.get(groupPosition);
					// The button's selected state drives the toggle: it flips, and the new value
					// is saved to the phrase in Realm.
					if (v.isSelected()) {
						v.setSelected(false);
						clickedRow.setFavorite(false, realm);

					} else {
						v.setSelected(true);
						clickedRow.setFavorite(true, realm);
					}
				}
			});
		}
		return v;
	}

	private boolean isUnlocked(Phrase myRow) {
		return !myRow.isLocked(activity);
	}

	/**
	 * Ids are positions and are declared stable.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Counts phrases with at least one view and returns as soon as the count reaches target. The
	 * short-circuit means ++i runs only for viewed phrases. With target 100 and the 100th viewed
	 * phrase at list index 250, it returns true there without scanning further; fewer viewed
	 * phrases give false.
	 */
	public boolean hasEnoughLearned(List<Phrase> allPhrases, int target) {
		int i = 0;
		for (Phrase p : allPhrases) {
			if (p.getViewCount() > 0 && ++i >= target) {
				return true;
			}
		}
		return false;
	}
}
