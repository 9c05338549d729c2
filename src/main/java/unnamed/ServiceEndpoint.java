package unnamed;

import app.ui.AppConfig;

/**
 * The entry points from the client to the various server environments.
 */
public abstract class ServiceEndpoint
{
   /**
    * @return The base url of the server environment.
    */
   public abstract String getBaseUrl();


   /**
    * Selects the most suitable endpoint for the current service client based on the device's
    * SIM card network country code.
    *
    * @return The endpoint to which this service client should connect to.
    */
   public static ServiceEndpoint select()
   {
      boolean chinaSim = false;
      AppConfig.getInstance();

      // Check each SIM card network property.
      for (int x = 0; x < mncProperties.length; ++x)
      {
         String mnc = System.getProperty(mncProperties[x]);
         boolean simMatch = false;

         // Each property value is compared case-insensitively with every entry in mccCodes. A
         // missing property (null) matches nothing.
         for (int y = 0; y < mccCodes.length; ++y)
         {
            if (mnc != null && mnc.equalsIgnoreCase(mccCodes[y]))
            {
               simMatch = true;
               break;
            }
         }

         // The first matching property ends the search. Any match selects NokiaChinaEndpoint; no
         // match selects OviEndpoint.
         if (simMatch)
         {
            chinaSim = true;
            break;
         }
      }

      if (chinaSim)
      {
         // A new endpoint object is returned on every call.
         return new NokiaChinaEndpoint();
      }
      else
      {
         return new OviEndpoint();
      }
   }

   private static String[] mncProperties =
   {
      "com.nokia.mid.mnc",
      "com.nokia.multisim.mnc.sim1",
      "com.nokia.multisim.mnc.sim2"
   };

   private static String[] mccCodes =
   {
      "454", "455", "460", "461"
   };
}
