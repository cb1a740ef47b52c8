// Stand-in for Firebase Storage (com.google.firebase.storage): a bucket "gs://<name>" is the
// folder <content folder>/storage/<name>.
package com.google.firebase.storage;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

public class FirebaseStorage {
    private final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static FirebaseStorage getInstance(String bucketUrl) {
        return new FirebaseStorage(new File(new File(FirebaseDatabase.contentFolder(), "storage"), bucketUrl.replaceFirst("^gs://", "")));
    }
}
