package shared.core.common.support.core.http;

/** The HTTP module's service type, as its registry names it. */
public interface HttpResponse {
}
