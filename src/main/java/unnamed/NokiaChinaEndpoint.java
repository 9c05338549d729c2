package unnamed;

/**
 * The entry to the Nokia-China domain.
 */
public final class NokiaChinaEndpoint extends ServiceEndpoint
{
   public final String getBaseUrl()
   {
      // No trailing slash; a path appended after it must supply its own '/'.
      return "http://pr.geo.maps.svc.nokia.com.cn";
   }
}
