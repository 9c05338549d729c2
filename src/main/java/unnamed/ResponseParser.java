package unnamed;

import java.io.IOException;
import java.util.Vector;

import app.ui.Area;
import app.ui.Coordinate;
import app.ui.OAuthHeader;
import app.ui.PlaceResult;
import app.ui.ServiceException;

/**
 * Parses the response from place based searches performed with PlaceSearch.
 */
public final class ResponseParser
{
   private int totalResults = -1;

    /**
    * Parses the amount of places requested from given parameters.
    *
    * @param parser The JsonStreamParser that includes the response to be parsed.
    * @param limit The amount of places that are requested from the response.
    * @param area The area in which the places are to be searched for. Can be null.
    */
   public final PlaceResult[] parseResults(JsonParser parser, int limit, Area area) throws IOException
   {
      // Perform parsing
      Vector allResults = new Vector();
      // Fields must arrive in this order: resultCode, resultDescription, resultsTotal. expect
      // fails on any other order.
      parser.expect(JsonParser.OPEN);
         parser.expect(JsonParser.VALUE, "resultCode");
         String resultCode = parser.getValue();

         parser.expect(JsonParser.VALUE, "resultDescription");
         String resultDescription = parser.getValue();

         parser.expect(JsonParser.VALUE, "resultsTotal");
         totalResults = parser.getInt();
         // Example: limit 10 with resultsTotal 4 is cut to 4.
         if (limit > totalResults)
         {
            limit = totalResults;
         }

         // No hits, or a FAILED code, raises ServiceException with 1, carrying the code, the count
         // and the description.
         if (totalResults <= 0 || resultCode.equals("FAILED"))
         {
            throw new ServiceException(resultCode + " " + totalResults + " " + resultDescription, 1);
         }
         else
         {
             parser.expect(JsonParser.OPEN);
             while(parser.nextToken() == JsonParser.OPEN)
             {
                 PlaceResult e = parseResult(parser);

                 // The entity's position matches the given area
                 // or it doesn't have a position, so add it to results.
                 if(area == null || e.position == null || area.contains(e.position))
                 {
                    // Results outside the area are dropped before the limit applies, so fewer than
                    // limit may be returned.
                    allResults.addElement(e);
                 }
             }

             parser.expect(JsonParser.CLOSE);
             parser.expect(JsonParser.END);

             // Gather results
             PlaceResult[] results =
                 new PlaceResult[allResults.size() < limit ? allResults.size() : limit];
             // Copies the first kept results in response order; for example, 7 kept with limit 5
             // gives 5.
             for (int i = 0; i < results.length; ++i)
             {
                 results[i] = (PlaceResult) allResults.elementAt(i);
             }

             return results;
         }
   }

    /**
    * Parses information of an entity from the given JsonStreamParser. The
    * position of the entity is stored in the result; a bounding box, if
    * present, is parsed as well.
    */
    private PlaceResult parseResult(JsonParser parser)
    throws IOException
    {
       PlaceResult entity = new PlaceResult();
       int token = parser.nextToken();
       // Reads members until the closing token. title and language values are skipped, and any
       // other named value fails the assert.
       while (token != JsonParser.CLOSE)
       {
         if (parser.getToken() == JsonParser.VALUE)
         {
            if(!parser.getName().equals("title"))
               parser.assertName("language");
         }
         else if (parser.getToken() == JsonParser.OPEN)
         {
            if (parser.getName().equals("location"))
            {
               // location must start with position, whose latitude precedes its longitude.
               parser.expect(JsonParser.OPEN, "position");
               entity.position = parseCoordinate(parser);
               parser.expect(JsonParser.CLOSE);

               // A second structure inside location must be boundingBox.
               if (parser.nextToken() == JsonParser.OPEN)
               {
                  Coordinate topLeft;
                  Coordinate bottomRight;

                  parser.assertName("boundingBox");
                  parser.expect(JsonParser.OPEN, "topLeft");
                  topLeft = parseCoordinate(parser);
                  parser.expect(JsonParser.CLOSE);

                  parser.expect(JsonParser.OPEN, "bottomRight");
                  bottomRight = parseCoordinate(parser);
                  parser.expect(JsonParser.CLOSE);
                  parser.expect(JsonParser.CLOSE);

                  // Make sure topLeft is always NW corner, swap lat values
                  if(topLeft.latitude < bottomRight.latitude)
                  {
                     // Example: topLeft latitude 10 and bottomRight latitude 20 become 20 and 10;
                     // longitudes are left untouched.
                     double tmp = topLeft.latitude;
                     topLeft.setLatitude(bottomRight.latitude);
                     bottomRight.setLatitude(tmp);
                  }

                  Area boundingBox = new Area();
                  boundingBox.topLeft = topLeft;
                  boundingBox.bottomRight = bottomRight;
                  parser.expect(JsonParser.CLOSE);
               }
               parser.assertToken(JsonParser.CLOSE);
            }
            else if(parser.getName().equals("address"))
            {
               OAuthHeader.parseAddress(parser);
            }
            else
            {
               // Any other structure must be alternatives, and it is skipped whole.
               parser.assertName("alternatives");
               parser.skipValue();
            }
         }
         token = parser.nextToken();
      }
      return entity;
   }

    private static Coordinate parseCoordinate(JsonParser parser)
    throws IOException
    {
       Coordinate coord = new Coordinate();
       // latitude must come before longitude, or expect fails.
       parser.expect(JsonParser.VALUE, "latitude");
       coord.setLatitude(parser.getDouble());

       parser.expect(JsonParser.VALUE, "longitude");
       coord.setLongitude(parser.getDouble());
       return coord;
   }
}
