package sdk.core.service.base.registry.ad;

/** The ad module's service type, as its registry names it. */
public interface AdController {
}
