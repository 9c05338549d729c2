package unnamed;

import java.io.IOException;

import app.ui.AppConfig;
import app.ui.PlaceResult;

/**
 * <p>Search for places from the geo-service.</p>
 */
public final class PlaceSearch extends ServiceRequest
{
   AppConfig settings;
   public PlaceResult[] results = new PlaceResult[0];
   GeocodeQuery query;

   /**
    * Constructs a search-object to be used for searching
    * alphanumerically for places.
    *
    * @param settings The application settings
    */
   public PlaceSearch(AppConfig settings)
   {
      this.settings = settings;
   }

   /**
    * Runs the search query. A maximum amount of results can be
    * defined.
    *
    * @param limit Maximum amount of results, Integer.MAX_VALUE for no limit parameter.
    *
    * @throws java.io.IOException
   */
   public final void execute(final int limit) throws IOException
   {
      ResponseParser parser = new ResponseParser();
      // query must be set before execute. If it is null, the failure happens inside try, so
      // finally still closes the fetcher.
      fetcher = HttpFetcherFactory.create();

      try
      {
         String queryString;
         if (limit != Integer.MAX_VALUE)
         {
            // Appends with '&', so query.toString() must already contain a '?' part.
            queryString = query.toString() + "&total=" + Integer.toString(limit);
         }
         else
         {
            queryString = query.toString();
         }

         fetcher.open(queryString);
         results = parser.parseResults(new JsonStreamParser(fetcher.openInputStream()), limit, area);
      }
      finally
      {
         // Runs on both success and failure, clearing fetcher, area and finished so the next call
         // starts fresh.
         fetcher.close();
         fetcher = null;
         this.area = null;
         this.finished = false;
      }
   }

}
