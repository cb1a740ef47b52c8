/*
 * Shows quiz progress as an expandable list with one group per track and one child per category in
 * that track. Each group row shows the track title and the percentage of possible correct answers
 * across its categories, with each category counting for 10. Child rows show the category's count
 * out of 10 and open the quiz detail screen on tap. Correct-answer counts are loaded from Realm
 * into a shared map each time a group row is built, and child rows read that map, so a group row
 * must be drawn before its children.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;

import simply.learn.kannada.R;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.logic.util.Logger;
import simply.learn.model.Category;
import simply.learn.model.CategoryCatalog;
import simply.learn.model.Track;
import simply.learn.view.QuizDetailActivity;

public class ProgressListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Map<Category, Integer> scores;
	private Activity activity;
	private ParentLayoutTinter styler;
	private Realm realm;

	public ProgressListAdapter(Activity a, Realm realm) {
		activity = a;
		styler = new ParentLayoutTinter(activity);
		this.realm = realm;
	}

	@Override
	public int getGroupCount() {
		return Track.getVisibleTracks(activity).size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return CategoryCatalog.getCategories(activity,
				Track.fromOrdinal(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Rows are built from positions alone, so no group or child object is returned.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.progress_item, parent, false);

		TextView textTrack = (TextView) v.findViewById(R.id.trackText);
		TextView progress = (TextView) v.findViewById(R.id.progressPercent);

		Track track = Track.fromOrdinal(groupPosition);
		Logger.log("StartTabActivity: ",
				"groupView category: " + track.getTitle(activity));
		Logger.log("StartTabActivity: ",
				"groupView getTargetCulture: " + new CultureHelper().getTargetCulture(activity));

		// When the target culture doesn't enable the fan track, that track gets an empty plain
		// view, and scores are not reloaded for it.
		if (track == Track.FAN_TRACK
				&& !new CultureHelper().getTargetCulture(activity).isFanEnabled()) {
			return new View(activity);
		}

		styler.tintParentLayout(v, isExpanded);
		// Reloads all category counts every time a group row is drawn, which also refreshes what
		// its children show.
		scores = (new CategoryStats(realm).getCorrectAnswerCounts());
		textTrack.setText((track.getTitle(activity)));

		// The "#.##" pattern keeps at most two decimals in the default locale's number format, so
		// 66.666 shows as 66.67 and 50.0 as 50.
		DecimalFormat decimalFormat = (DecimalFormat) NumberFormat
				.getNumberInstance(Locale.getDefault());
		decimalFormat.applyPattern("#.##");

		double result = computeProgress(track);
		progress.setText(decimalFormat.format(result) + "%");
		return v;
	}

	/**
	 * Sums the stored counts of the track's categories, counting a missing one as 0, and divides
	 * by 10 per category: scores of 10, 5 and none give 15 / 30 * 100 = 50. A track with no
	 * categories divides zero by zero and yields NaN.
	 */
	private double computeProgress(Track visitedTrack) {
		double score = 0, max = 0;
		for (Category c : CategoryCatalog
				.getCategories(activity, visitedTrack)) {
			Integer categoryScore = scores.get(c);
			score += categoryScore == null ? 0 : categoryScore;
			max += 10;
		}
		return (score / max) * 100;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		inflater = LayoutInflater.from(activity);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.progress_detail_item, parent, false);
		}

		final Category category = CategoryCatalog
				.getCategories(activity, Track.fromOrdinal(groupPosition)).get(
						childPosition);
		((TextView) convertView.findViewById(R.id.categoryText)).setText(category.getTitle(activity));
		// A category with no stored count shows as 0 / 10.
		final int categoryScore = scores.get(category) != null ? scores
				.get(category) : 0;
		((TextView) convertView.findViewById(R.id.categoryScore)).setText(categoryScore + " / " + 10);

		// Taps are handled by this listener on the row itself, since isChildSelectable returns
		// false.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, QuizDetailActivity.class);
				intent.putExtra("CATEGORY", category);
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}
}
