package unnamed;

import app.ui.Area;

/**
 * Base of the requests to the geo-service: the fetcher of the running request, the area the
 * results must lie in (null for anywhere) and whether the request has finished.
 */
public abstract class ServiceRequest
{
   HttpFetcherFactory.Fetcher fetcher;
   Area area;
   boolean finished;
}
