/*
 * Checks that ServiceLocator finds services from both registries by type and by index:
 * AdController gives AdControllerImpl, and index 0 of HttpResponse gives HttpResponseHandler.
 */
package sdk.core.service.base.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adsdk.core.ad.controller.AdControllerImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sdk.core.service.base.registry.ad.AdController;
import shared.core.common.support.core.http.HttpResponse;
import shared.core.handler.HttpResponseHandler;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {
    @Test
    public void servicesOfBothRegistriesAreFoundByTypeAndIndex() {
        assertTrue(ServiceLocator.get(AdController.class) instanceof AdControllerImpl);
        assertTrue(ServiceLocator.get(HttpResponse.class, 0) instanceof HttpResponseHandler);
        // An index past the registered services, or a type no registry holds, returns null instead
        // of throwing.
        assertNull(ServiceLocator.get(AdController.class, 1));
        assertNull(ServiceLocator.get(Runnable.class));
    }
}
