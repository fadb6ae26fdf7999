package shared.core.handler;

import shared.core.common.support.core.http.HttpResponse;

/** The HTTP module's registered service. */
public class HttpResponseHandler implements HttpResponse {
}
