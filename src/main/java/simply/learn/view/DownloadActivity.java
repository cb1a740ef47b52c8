/*
 * Screen that downloads one content file named by the launching intent's "key" extra. onCreate
 * binds the views, reads the key, creates the download helpers, shows the target course language's
 * icon and resolves the storage path for the key. It then starts the download, which reports into
 * the bound status text and progress bar. Back presses are swallowed while the screen is shown.
 */
package simply.learn.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import simply.learn.kannada.R;
import simply.learn.logic.download.DownloadFactory;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.AppIconProvider;
import simply.learn.logic.helper.FirebaseDownloadHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.DownloadSettings;

public class DownloadActivity extends AppCompatActivity
{

    @BindView(R.id.horizontal_progress_bar)
    ProgressBar horizontal_progress_bar;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.download_unit_image)
    ImageView downloadUnitImage;
    private String key;
    private FirebaseDownloadHelper downloader;
    private String childPath;
    private DownloadFactory pathResolver;
    private String targetLanguage;
    private DownloadActivity activity;
    private String unitImage;
    private AppDirectoryProvider languageStore;
    private Bundle extras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.download_activity);
        // Binding must come before initHelpers, since DownloadSettings receives the bound status
        // text and progress bar.
        ButterKnife.bind(this);

        readExtras();
        initHelpers();
        loadTargetLanguage();
        loadUnitImage();
        resolveChildPath(key);

        Logger.info("DownloadActivity", "key : " + key + " targetLanguage : " + targetLanguage);
        Logger.info("DownloadActivity", "getChildPath : " + childPath);

        startDownload();
    }

    private void readExtras()
    {
        extras = getIntent().getExtras();

        // The intent is expected to carry extras; an empty bundle leaves key null, and that null
        // is passed on to path resolution and the download.
        if (!extras.isEmpty())
        {
            key = extras.getString("key");
        }
    }

    private void initHelpers()
    {
        languageStore = new AppDirectoryProvider();
        downloader = new FirebaseDownloadHelper(activity, new DownloadSettings(statusTextView, horizontal_progress_bar));
        pathResolver = new DownloadFactory(this);
    }

    private void loadTargetLanguage()
    {
        targetLanguage = languageStore.getTargetCourseLanguage(this);
    }

    private void loadUnitImage()
    {
        unitImage = new AppIconProvider().getIconName(targetLanguage);

        Logger.info("DownloadActivity", "unitImage : " + unitImage);

        // An empty icon name skips the lookup, and getIdentifier returns 0 for an unknown drawable
        // name; in both cases the layout's own image stays.
        if (!unitImage.isEmpty())
        {
            int drawableResourceId = this.getResources().getIdentifier(unitImage, "drawable", this.getPackageName());

            if (drawableResourceId != 0)
            {
                downloadUnitImage.setImageResource(drawableResourceId);
            }
        }
    }

    private void resolveChildPath(String key)
    {
        childPath = pathResolver.resolveDownloadPath(key);
    }

    /**
     * super is not called, so back neither finishes nor leaves the activity.
     */
    @Override
    public void onBackPressed()
    {
        // back presses are ignored while downloading
    }

    private void startDownload()
    {
        downloader.downloadFile(key, childPath);
    }
}
