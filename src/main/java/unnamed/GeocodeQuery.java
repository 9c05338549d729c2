package unnamed;

import app.ui.AppConfig;

/**
 * The URL of a geocoding request for a typed address, on the endpoint chosen for the device:
 * base + "/geocoder/search?q=<address>[&lg=<ISO 639-2 language>]".
 */
public final class GeocodeQuery extends UrlBuilder
{
   /**
    * @param address The city or address to look up, unencoded.
    */
   public GeocodeQuery(final String address)
   {
      super(ServiceEndpoint.select().getBaseUrl(), AppConfig.getInstance());
      appendPath("geocoder");
      appendPath("search");
      addQueryParam("q", encode(address));
      String locale = System.getProperty("microedition.locale");
      String language = locale == null ? null : LanguageCodes.toIso3Code(locale);
      if (language != null)
      {
         addQueryParam("lg", language);
      }
   }
}
