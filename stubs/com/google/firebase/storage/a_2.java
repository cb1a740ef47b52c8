// Stand-in for Firebase Storage (com.google.firebase.storage, FirebaseStorage under the name the
// code calls): a bucket "gs://<name>" is the folder <content folder>/storage/<name>.
package com.google.firebase.storage;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;

public class a_2 {
    private final File folder;

    private a_2(File folder) {
        this.folder = folder;
    }

    /** getInstance("gs://bucket") */
    public static a_2 a(String bucketUrl) {
        return new a_2(new File(new File(FirebaseDatabase.contentFolder(), "storage"), bucketUrl.replaceFirst("^gs://", "")));
    }
}
