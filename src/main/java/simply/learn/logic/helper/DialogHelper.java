/*
 * Builds the app's alert dialogs, mostly as AlertDialog builders that callers finish and show;
 * showRateDialog shows its dialog itself. Most start from okDialog, which adds an OK button with
 * no listener, and a later setPositiveButton replaces that button. Button handlers reach out to
 * other parts of the app: settings and the start tab through ActivityHelper, the store page
 * through AppStoreLinker, analytics through AnalyticsTracker, sharing through FacebookPublisher
 * and the quiz flow through QuizResultListener.
 */
package simply.learn.logic.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.UnknownFormatConversionException;

import simply.learn.kannada.R;
import simply.learn.logic.FacebookPublisher;
import simply.learn.logic.RemoteConfigHelper;
import simply.learn.logic.AppStoreLinker;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.model.Achievement;
import simply.learn.model.Language;
import simply.learn.model.Phrase;
import simply.learn.view.ProfileActivity;
import simply.learn.view.QuizResultListener;
import simply.learn.view.RateMeDialog;

public class DialogHelper {

    static private AlertDialog.Builder newBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * With a null listener, tapping OK only closes the dialog; builders that set their own
     * positive button replace this one.
     */
    static public AlertDialog.Builder okDialog(Context context) {
        return newBuilder(context).setPositiveButton(android.R.string.ok, null);
    }

    /**
     * Message only, with blank lines between steps, the three rating choices as bullets and two
     * emoji; the caller adds any buttons.
     */
    static public AlertDialog.Builder tutorialDialog(final Context context) {
        return newBuilder(context)
                .setMessage(
                        context.getString(R.string.ios_tutorial_first_flashcard) + " " + Emoji.HAPPY.getEmoji()
                                + "\n\n" + context.getString(R.string.ios_tutorial_check_answer)
                                + "\n\n" + context.getString(R.string.ios_tutorial_how_well_remembered)
                                + "\n\n• " + context.getString(R.string.ios_tutorial_not_at_all)
                                + "\n\n• " + context.getString(R.string.ios_tutorial_fairly_well)
                                + "\n\n• " + context.getString(R.string.ios_tutorial_easy)
                                + "\n\n" + context.getString(R.string.ios_tutorial_your_turn) + " " + Emoji.CELEBRATING.getEmoji()
                );
    }

    /**
     * Web addresses in the about text become links, and LinkMovementMethod makes taps on them
     * open; the text view gets cards_padding_large on all four sides, and a created dialog is
     * returned, not a builder.
     */
    static public AlertDialog aboutDialog(Context context) {
        AlertDialog.Builder aboutDialogBuilder = newBuilder(context);
        final SpannableString s = new SpannableString(context.getText(R.string.aboutText));
        Linkify.addLinks(s, Linkify.WEB_URLS);
        TextView textView = new TextView(context);
        textView.setText(s);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog aboutDialog = aboutDialogBuilder.setTitle(R.string.about).create();
        final int paddingInPixels = context.getResources().getDimensionPixelSize(R.dimen.cards_padding_large);
        aboutDialog.setView(textView, paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
        return aboutDialog;
    }

    /**
     * Offers the translation, the phrase text and, only for target cultures with romanization, the
     * transcript; the tapped position indexes into this same adapter order.
     */
    static public AlertDialog.Builder copyOptionsDialog(final Context context, Phrase phrase) {
        AlertDialog.Builder builder = newBuilder(context);
        builder.setTitle(context.getString(R.string.what_to_copy));
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);
        adapter.add(phrase.getTranslationText());
        adapter.add(phrase.getText());
        Language targetCulture = CultureHelper.getTargetCulture(context);
        if (targetCulture.hasRomanization()) {
            adapter.add(phrase.getTranscriptText());
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedText = adapter.getItem(which);
                // Honeycomb and later use the content ClipboardManager with a ClipData; older
                // versions use the text ClipboardManager's setText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboardNew = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = ClipData.newPlainText("thai phrase", selectedText);
                    clipboardNew.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboardOld = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardOld.setText(selectedText);
                }
                // The toast shows the copied text after the "copied" prefix, and the dialog is
                // dismissed after copying.
                Toast toast = Toast.makeText(context, context.getString(R.string.copied_to_clipboard) + " " + selectedText, Toast.LENGTH_SHORT);
                if (toast != null) {
                    toast.show();
                }
                dialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * The settings button goes through ActivityHelper.openSettings, so the context must be or wrap
     * an Activity; Cancel only dismisses.
     */
    static public AlertDialog.Builder noInternetDialog(final Context context) {
        return okDialog(context)
                .setTitle(context.getString(R.string.noInternetHeader))
                .setMessage(context.getString(R.string.noInternetText))
                .setPositiveButton(context.getString(R.string.goToSetting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ActivityHelper().openSettings(context);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Not cancelable, so only a button closes it; "No thanks" dismisses and then opens the start
     * tab, which also finishes the activity behind the context.
     */
    static public AlertDialog.Builder rateAppDialog(final Context context) {
        return okDialog(context)
                .setTitle(context.getString(R.string.congrats))
                .setMessage(context.getString(R.string.ratePopup_after_upgrade) + " " + Emoji.HAPPY.getEmoji())
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.rateit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AppStoreLinker(context).openOwnStorePage();
                    }
                })
                .setNegativeButton(context.getString(R.string.noThanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new ActivityHelper().openStartTab(context);
                    }
                });
    }

    /**
     * Remote config decides between the rate dialog built here and RateMeDialog, which is shown
     * through the activity's fragment manager with tag "rate_us_dialog".
     */
    static public void showRateDialog(Activity activity, RemoteConfigHelper remoteConfigHelper, AnalyticsTracker tracker) {
        if(remoteConfigHelper.shouldShowRateDialog(activity)) {
            rateDialog(activity, tracker).show();
        } else {
            new RateMeDialog().show(activity.getFragmentManager(), "rate_us_dialog");
        }
    }

    /**
     * Each button logs an event with screen_id "rate_screen", "rate_app" or "do_not_rate_app",
     * only when a tracker was passed; rating then opens the app's store page.
     */
    static private AlertDialog.Builder rateDialog(final Context context, AnalyticsTracker tracker) {
        return okDialog(context)
                .setTitle(context.getString(R.string.rateit))
                .setMessage(context.getString(R.string.ratePopup))
                .setPositiveButton(context.getString(R.string.rateit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_id", "rate_screen");
                        if (tracker != null) {
                            tracker.sendRawEvent("rate_app", bundle);
                        }
                        new AppStoreLinker(context).openOwnStorePage();
                    }
                })
                .setNegativeButton(context.getString(R.string.noThanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_id", "rate_screen");
                        if (tracker != null) {
                            tracker.sendRawEvent("do_not_rate_app", bundle);
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The explicit OK listener replaces okDialog's button and only dismisses.
     */
    static public AlertDialog.Builder notEnoughPhrasesDialog(final Context context) {
        return okDialog(context)
                .setTitle(R.string.not_enough_phrases_title)
                .setMessage(R.string.not_enough_phrases)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    static public AlertDialog.Builder notEnoughFailedDialog(final Context context) {
        return okDialog(context)
                .setTitle(R.string.not_enough_failed_title)
                .setMessage(R.string.not_enough_failed)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * If badge_earned has a bad format conversion, String.format throws
     * UnknownFormatConversionException and a fixed English message is used, with the title kept as
     * getTitle returned it; the neutral button opens ProfileActivity and the negative one prepares
     * share text.
     */
    static public AlertDialog.Builder badgeDialog(final Context context, final Achievement achievement, final FacebookPublisher publisher) {
        AlertDialog.Builder dialogBuilder = DialogHelper.okDialog(context);
        String title = "";
        String message;
        try {
            title = achievement.getTitle(context);
            message = String.format(context.getString(R.string.badge_earned) + " " + Emoji.CELEBRATING.getEmoji(), title);
        } catch (UnknownFormatConversionException ufe) {
            message = "Congrats, you just earned a new badge!";
        }

        return dialogBuilder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.to_badges, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, ProfileActivity.class);
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.share_result, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareBadgeResult(context,achievement,publisher);
                    }
                });
    }

    /**
     * Formats the share message with the badge title and only sets it as the publisher's share
     * text; nothing here posts it.
     */
    private static void shareBadgeResult(Context context, Achievement achievement, FacebookPublisher publisher){
        String display = String.format(context.getString(R.string.share_badge_result_message),achievement.getTitle(context));
        publisher.setShareText(display);


    }

    /**
     * Built without okDialog, so only share and cancel appear, and the title and description come
     * from the no-context overloads.
     */
    static public AlertDialog.Builder shareResultDialog(final Context context, final Achievement achievement, final FacebookPublisher publisher){
        return newBuilder(context).setTitle(achievement.getTitle()).setMessage(achievement.getDescription()).setPositiveButton(R.string.share_result, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareBadgeResult(context,achievement,publisher);
            }
        }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    static public AlertDialog.Builder badgeInfoDialog(final Context context, final Achievement achievement) {
        return okDialog(context)
                .setTitle(achievement.getTitle(context))
                .setMessage(achievement.getDescription(context));
    }

    /**
     * Not cancelable, so the user must choose: OK calls showSummary and the share button calls
     * shareResult, which needs a non-null listener.
     */
    static public AlertDialog.Builder quizFinishedDialog(final Context context, final String message, final QuizResultListener listener) {
        return new AlertDialog.Builder(context).setMessage(message)
                .setTitle(context.getString(R.string.quizFinished))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.showSummary();
                    }
                }).setNegativeButton(context.getString(R.string.share_result), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.shareResult();
                    }
                });
    }

    static public AlertDialog.Builder messageDialog(final Context context, final String title, final String description) {
        return newBuilder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Dismisses first and then finishes the activity, so closing the dialog also closes the
     * screen.
     */
    static public AlertDialog.Builder messageDialogAndFinish(final Activity activity, final String title, final String description) {
        return newBuilder(activity)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                });
    }
}
