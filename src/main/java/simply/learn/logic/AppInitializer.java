package simply.learn.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.google.firebase.storage.FirebaseStorage;

import simply.learn.logic.helper.BucketHelper;
import simply.learn.logic.util.Logger;

public class AppInitializer {

    /**
     * Runs in this order: Facebook first, then the backend helper, then the storage bucket
     * selection.
     */
    public static void initialize(Context context) {
        initFacebook(context);
        initBackend(context);
        initStorage(context);
    }

    private static void initFacebook(Context context) {
        // This is needed for Facebook
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    private static void initBackend(Context context) {
        new EmptyHelper(context).release();
    }

    private static void initStorage(@NonNull Context context) {
        BucketHelper bucket = new BucketHelper();
        String bucketName = bucket.selectFirebaseBucket(context);
        String targetBucketUrl = String.format("gs://%s", bucketName);
        Logger.log("AppInitializer: ", "targetBucketUrl: " + targetBucketUrl);
        FirebaseStorage.getInstance(targetBucketUrl);
    }
}
