/*
 * Clears a stored local rendering mode when a user who is not a power user has one of the
 * restricted modes set, so the server-sent or default mode applies again.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

public final class RenderingModeGuard {
    public static final RenderingModeGuard INSTANCE = new RenderingModeGuard();

    public final void resetRestrictedRenderingMode(boolean isPowerUser) {
        String internalRenderingMode = SettingsStore.getInternalRenderingMode();
        if (!isPowerUser && isRestrictedRenderingMode(internalRenderingMode)) {
            Logger.d(0, "RenderingMode", "Only POWER users can change rendering mode!");
            // Storing null deletes the local key, so SettingsStore falls back to the server mode
            // and then to "native".
            SettingsStore.INSTANCE.setInternalRenderingMode(null);
        }
    }

    /**
     * Exact, case-sensitive match on three names; null and any other value, "native" included, are
     * allowed.
     */
    private final boolean isRestrictedRenderingMode(String renderingMode) {
        if (Intrinsics.areEqual(renderingMode, "wireframe") || Intrinsics.areEqual(renderingMode, "blueprint") || Intrinsics.areEqual(renderingMode, "icon_blueprint")) {
            return true;
        }
        return false;
    }
}
