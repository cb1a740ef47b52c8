package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.model.CheckResponse;
import app.api.model.InitResponse;
import app.recording.video.model.VideoSize;

@RunWith(RobolectricTestRunner.class)
public class SettingsLibraryTest {
    private final SettingsStore store = SettingsStore.INSTANCE;

    @Before
    public void setUp() {
        // The store finds the application itself; each test runs in a fresh one.
        ContextUtils.application = RuntimeEnvironment.getApplication();
    }

    @Test
    public void checkResponsesUpdateTheStoredSettings() throws Exception {
        assertFalse(store.hasAllSettings());
        store.applyCheckResponse(new CheckResponse(true, "https://visitor", new InitResponse("https://session"),
                new CheckResponse.AnalyticsSettings(true), new CheckResponse.RecordingSettings(2, 800),
                new CheckResponse.SdkOptions("wireframe")));
        // No visitor URL and no recording section: the stored ones stay.
        store.applyCheckResponse(new CheckResponse(false, null, new InitResponse("https://session2"),
                null, null, new CheckResponse.SdkOptions("blueprint")));
        assertEquals("https://visitor", SettingsStore.getDashboardVisitorUrl());
        assertEquals(800, store.getRecordingSettings().bitrate);
        assertEquals("https://session2", SettingsStore.getSdkInitResponse().sessionUrl);
        assertEquals("blueprint", SettingsStore.getInternalRenderingMode());

        assertFalse(store.hasAllSettings());
        store.setFolderSize(new FolderSizeChecker.Item("cache", 2048));
        store.setSdkVideoSize(new VideoSize(720, 1280));
        assertFalse(store.hasAllSettings());
        store.setConsent(new CheckResponse.Consent(true));
        assertTrue(store.hasAllSettings());
        assertEquals(2048, store.getFolderSize().size);
    }

    @Test
    public void restrictedRenderingModeIsResetUnlessForced() {
        store.setServerInternalRenderingMode("icon_blueprint");
        store.setInternalRenderingMode("wireframe");
        RenderingModeGuard.INSTANCE.resetRestrictedRenderingMode(true);
        assertEquals("wireframe", SettingsStore.getInternalRenderingMode());
        RenderingModeGuard.INSTANCE.resetRestrictedRenderingMode(false);
        // The local mode is gone; the server's restricted mode is left in place.
        assertEquals("icon_blueprint", SettingsStore.getInternalRenderingMode());
        store.setServerInternalRenderingMode(null);
        assertEquals("native", SettingsStore.getInternalRenderingMode());
    }

    @Test
    public void saltsHaveTheirLengthsAndAlphabets() {
        assertTrue(SaltGenerator.generateSalt().matches("[A-Z0-9]{18}"));
        assertTrue(SaltGenerator.INSTANCE.generateShortSalt().matches("[A-Z0-9]{10}"));
        assertTrue(SaltGenerator.INSTANCE.generateUrlSafeSalt().matches("[A-Za-z0-9_-]{10}"));
        assertEquals("", SaltGenerator.generateSaltOfLength(0));
    }

    @Test
    public void findActivityUnwrapsContextWrappers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ContextUtils.findActivity(new ContextWrapper(new ContextWrapper(activity))));
        Application application = RuntimeEnvironment.getApplication();
        assertNull(ContextUtils.findActivity(new ContextWrapper(application)));
    }
}
