/*
 * Checks that Didomi.initialize wires one shared dependency graph: each repository or helper that
 * Didomi exposes is the same instance that its other repositories hold, and fragments and a TV
 * activity created afterwards get the same model objects. A second test builds the component by
 * hand, leaves out one required module at a time, and expects build to fail with a message naming
 * that module.
 */
package io.didomi.sdk.core.injection;

import android.app.Activity;
import android.app.Application;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.PurposeCategoryFragment;
import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.TVAdditionalDataProcessingDetailFragment;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.TVPurposeAdditionalInfoFragment;
import io.didomi.sdk.core.injection.module.ApiEventModule;
import io.didomi.sdk.core.injection.module.ContextModule;
import io.didomi.sdk.core.injection.module.EventModule;
import io.didomi.sdk.core.injection.module.ParameterModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DaggerDidomiComponentTest {

    /**
     * Robolectric's application is passed both to initialize and to ContextModule, and is later
     * compared with the context that ContextHelper holds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initializeInjectsOneSharedGraphIntoDidomiAndItsScreens() {
        Didomi didomi = Didomi.getInstance();
        didomi.initialize(app, new DidomiInitializeParameters("key"));
        // assertSame compares identity, not equality, so these pass only when both holders share
        // one object rather than equal copies.
        assertSame(didomi.getConsentRepository(), didomi.getUserStatusRepository().getConsentRepository());
        assertSame(didomi.getUserRepository(), didomi.getUserStatusRepository().getUserRepository());
        assertSame(didomi.getConfigurationRepository(), didomi.getApiEventsRepository().getConfigurationRepository());
        assertSame(didomi.getCountryHelper(), didomi.getApiEventsRepository().getCountryHelper());
        // The parameters given to initialize reach the graph unchanged.
        assertEquals("key", didomi.getDidomiInitializeParameters().getApiKey());
        assertSame(app, didomi.getContextHelper().getContext());
        assertNotNull(didomi.getSyncRepository());

        // setup drives the activity through create, start and resume, so its fragment manager can
        // run the transaction below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurposesFragment purposes = new PurposesFragment();
        PurposeCategoryFragment category = new PurposeCategoryFragment();
        TVPurposeAdditionalInfoFragment tvInfo = new TVPurposeAdditionalInfoFragment();
        TVAdditionalDataProcessingDetailFragment tvData = new TVAdditionalDataProcessingDetailFragment();
        // commitNow runs the transaction at once, so all four fragments are attached before the
        // assertions read their models.
        activity.getFragmentManager().beginTransaction().add(purposes, "a").add(category, "b").add(tvInfo, "c")
                .add(tvData, "d").commitNow();
        // Only create is run, which is enough to read the model it was given.
        TVPreferencesDialogActivity tvActivity = Robolectric.buildActivity(TVPreferencesDialogActivity.class).create().get();
        assertSame(purposes.getModel(), category.getModel());
        assertSame(tvInfo.getModel(), tvData.getPurposesModel());
        assertSame(tvInfo.getModel(), tvActivity.getPurposesModel());
        assertSame(didomi.getConsentRepository(), tvInfo.getModel().getConsentRepository());
    }

    @Test
    public void eachMissingRequiredModuleIsReported() {
        // Each row pairs the index of the module to leave out with the class expected in the
        // message. For example, {2, ParameterModule.class} sets the other three modules and
        // expects "io.didomi.sdk.core.injection.module.ParameterModule must be set".
        Object[][] cases = {{0, ApiEventModule.class}, {1, ContextModule.class}, {2, ParameterModule.class},
                {3, EventModule.class}};
        for (Object[] missing : cases) {
            // A fresh builder for each row keeps the modules set in one case from carrying into
            // the next.
            DaggerDidomiComponent.Builder builder = DaggerDidomiComponent.builder();
            if ((int) missing[0] != 0) builder.apiEventModule(new ApiEventModule());
            if ((int) missing[0] != 1) builder.contextModule(new ContextModule(app));
            if ((int) missing[0] != 2) builder.parameterModule(new ParameterModule(new DidomiInitializeParameters("key")));
            if ((int) missing[0] != 3) builder.eventModule(new EventModule());
            IllegalStateException e = assertThrows(IllegalStateException.class, builder::build);
            assertEquals(((Class<?>) missing[1]).getCanonicalName() + " must be set", e.getMessage());
        }
    }
}
