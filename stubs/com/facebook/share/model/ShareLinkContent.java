// Stand-in for the Facebook SDK's link share content (social service); a_2 is its builder, under
// the names the code calls.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

    public final String title;
    public final String description;
    public final Uri contentUrl;

    private ShareLinkContent(a_2 builder) {
        title = builder.title;
        description = builder.description;
        contentUrl = builder.contentUrl;
    }

    public static class a_2 {
        private String title;
        private String description;
        private Uri contentUrl;

        /** Title. */
        public a_2 e(String title) {
            this.title = title;
            return this;
        }

        /** Description. */
        public a_2 d(String description) {
            this.description = description;
            return this;
        }

        /** Content URL. */
        public a_2 a(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Builds the content. */
        public ShareLinkContent a() {
            return new ShareLinkContent(this);
        }
    }
}
