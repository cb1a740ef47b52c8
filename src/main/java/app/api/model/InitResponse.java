/*
 * Carries the session URL from the init answer; Companion.getRules requires sessionUrl as a JSON
 * string, so a missing or numeric value fails.
 */
package app.api.model;

import java.util.Collections;
import java.util.List;

import app.validation.SizeRule;

public final class InitResponse {
    public static final Companion Companion = new Companion();
    public String sessionUrl;

    public InitResponse(String sessionUrl) {
        this.sessionUrl = sessionUrl;
    }

    public static final class Companion {
        public final List<SizeRule> getRules() {
            return Collections.singletonList(new SizeRule("sessionUrl", String.class));
        }
    }
}
