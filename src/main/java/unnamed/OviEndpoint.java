package unnamed;

/**
 * The entry to the Ovi-domain.
 */
public final class OviEndpoint extends ServiceEndpoint
{
   public final String getBaseUrl()
   {
      // No trailing slash; a path appended after it must supply its own '/'.
      return "http://loc.desktop.maps.svc.ovi.com";
   }
}
