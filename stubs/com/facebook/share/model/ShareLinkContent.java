// Stand-in for the Facebook SDK's link share content (social service), with its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Holds a link share's title, description and URL, each set through the Builder and left null if
 * never set.
 */
public final class ShareLinkContent {

    public final String title;
    public final String description;
    public final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        contentUrl = builder.contentUrl;
    }

    public static class Builder {
        private String title;
        private String description;
        private Uri contentUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
