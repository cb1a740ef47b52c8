package app.context;

import kotlin.jvm.internal.Intrinsics;

public final class RenderingModeGuard {
    public static final RenderingModeGuard INSTANCE = new RenderingModeGuard();

    /**
     * Clears a local restricted mode unless the caller passes true, so the server value or
     * "native" applies afterwards. A restricted mode that came from the server is left in place.
     */
    public final void resetRestrictedRenderingMode(boolean z) {
        String internalRenderingMode = SettingsStore.getInternalRenderingMode();
        if (!z && isRestrictedRenderingMode(internalRenderingMode)) {
            Logger.d(0, "RenderingMode", "Only POWER users can change rendering mode!");
            SettingsStore.INSTANCE.setInternalRenderingMode(null);
        }
    }

    private final boolean isRestrictedRenderingMode(String str) {
        if (Intrinsics.areEqual((Object) str, (Object) "wireframe") || Intrinsics.areEqual((Object) str, (Object) "blueprint") || Intrinsics.areEqual((Object) str, (Object) "icon_blueprint")) {
            return true;
        }
        return false;
    }
}
