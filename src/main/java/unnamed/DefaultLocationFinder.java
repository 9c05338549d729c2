package unnamed;

import java.io.IOException;
import java.util.Vector;

import app.ui.AppConfig;
import app.ui.Area;
import app.ui.FinderResult;
import app.ui.LocationFinder;

/**
 * LocationFinder over the geo-service's place search.
 */
public final class DefaultLocationFinder extends LocationFinder
{
   /** At most this many places are asked for. */
   private static final int LIMIT = 5;

   private FinderResult[] results = new FinderResult[0];

   /**
    * Searches the place; a failed search (no hits, no network) leaves no results.
    */
   public final void find(final String address, final Area area)
   {
      PlaceSearch search = new PlaceSearch(AppConfig.getInstance());
      search.query = new GeocodeQuery(address);
      search.area = area;
      try
      {
         search.execute(LIMIT);
      }
      catch (IOException e)
      {
         // search.results stays empty
      }
      Vector found = new Vector();
      for (int i = 0; i < search.results.length; ++i)
      {
         if (search.results[i].position != null)
         {
            found.addElement(new FinderResult(search.results[i].position));
         }
      }
      results = new FinderResult[found.size()];
      found.copyInto(results);
   }

   public final FinderResult[] getResults()
   {
      return results;
   }
}
