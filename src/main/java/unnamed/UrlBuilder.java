package unnamed;

import java.io.UnsupportedEncodingException;

import app.ui.AppConfig;

/**
 * Helper class for building URL:s. The class handles proper URL-encoding and
 * appending of parameters to the URL.
 */
public class UrlBuilder
{
   private String baseUrl;
   private StringBuffer query    = new StringBuffer();
   private StringBuffer path     = new StringBuffer();

   /**
    * The Character Encoding Table is needed for conversion of UTF-8 coded characters to
    * Strings, which are used to present that character. Unreserved characters stay as
    * they are, all other byte values are percent encoded.
    */
   private static final String[] percentEncodingTable = new String[0x100];

   static
   {
      // Values below 0x10 get a leading zero so every escape has two hex digits, e.g. 10 becomes
      // "%0A".
      for(int index = 0; index < 0x10; ++index)
      {
         percentEncodingTable[index] = "%0" + Integer.toHexString(index).toUpperCase();
      }

      for(int index = 0x10; index < percentEncodingTable.length; ++index)
      {
         percentEncodingTable[index] = "%" + Integer.toHexString(index).toUpperCase();
      }

      // These overwrite the percent escapes filled in above, so they must run after those loops.
      for(char c = '0'; c <= '9'; ++c) percentEncodingTable[c] = "" + c;
      for(char c = 'A'; c <= 'Z'; ++c) percentEncodingTable[c] = "" + c;
      for(char c = 'a'; c <= 'z'; ++c) percentEncodingTable[c] = "" + c;

      // Other unreserved marks.
      for(char c : "-_.~".toCharArray()) percentEncodingTable[c] = "" + c;

   }
   /**
    * Constructs an URL-builder. Authentication parameters are added only when both a token
    * and an app id are available; none are set here.
    * @param baseUrl The base url of the GeoService
    * @param settings The application settings
    */
   public UrlBuilder(String baseUrl, AppConfig settings)
   {
      this.baseUrl = baseUrl;

      { // Add authentication parameters
         String token = null;
         String appId = null;
         if (token != null && appId != null)
         {
            addQueryParam("token", token);
            addQueryParam("app_id", appId);
         }
      }
   }

   public String toString()
   {
      StringBuffer result = new StringBuffer();
      result.append(baseUrl).append(this.path.toString());
      // '?' is added only when at least one parameter exists; with none, the result is the base
      // URL plus the path.
      if (query.length() > 0)
      {
         result.append("?").append(query.toString());
      }

      return result.toString();
   }

   /**
    * Appends path to the URL.
    * @param part The path to append to the URL.
    */
   public final void appendPath(String part)
   {
      // Each part gets a leading '/' and is not encoded, so appending "a" then "b" gives "/a/b".
      this.path.append("/").append(part);
   }

   /**
    * Adds a query parameter to the URL.
    *
    * @param name The name of the URL parameter.
    * @param value The value of the URL parameter.
    */
   public final void addQueryParam(String name, String value)
   {
      if (query.length() > 0)
      {
         query.append("&");
      }
      // Name and value go in unencoded. Values that may hold '&', '=' or spaces must be passed
      // through encode first.
      query.append(name).append("=").append(value);
   }

   /**
    * Adds a query parameter to the URL. The parameter value is converted to String before
    * adding to the URL.
    *
    * @param name The name of the query parameter
    * @param value The value of the query parameter, which is converted to String
    */
   public final void addQueryParam(String name, double value)
   {
      // Double.toString may use exponent form, e.g. "1.0E7" for ten million.
      addQueryParam(name, Double.toString(value));
   }

   /**
    * Encodes a given string to match the URL specification. This means that valid alphanumeric
    * characters stay untouched while others are converted to their hexadecimal (ASCII) value that
    * is prefixed with a percent '%'. Characters that are coded with multiple hex values are
    * repeated for each hex value.
    *
    * @param decoded The String that is to be encoded.
    *
    * @return String The encoded String.
    */
   public static final String encode(String decoded)
   {
      // Byte Array is used to store the UTF-8 values of characters
      byte[] byteArray;
      try
      {
         // For percent encoding to work properly, the string MUST be
         // transformed to UTF-8 byte array first.
         byteArray = decoded.getBytes("UTF-8");
      }
      catch(UnsupportedEncodingException ex)
      {
         // UTF-8 is expected to be supported.
         throw new Error("This should not occur.");
      }
      // Each UTF-8 byte maps to one table entry. Example: "a é" encodes to "a%20%C3%A9".
      StringBuffer encoded = new StringBuffer();

      // Using UTF-8 to iterate as not all Strings can be casted to chars.
      for(int i = 0; i < byteArray.length; ++i)
      {
         // Negative byte values are mapped to 256 + value.
         int utf8value = byteArray[i] < 0 ? 256 + byteArray[i] : byteArray[i];

         // The hex value can now be looked from the Encoding Table and appended to the result String.
         encoded.append(percentEncodingTable[utf8value]);
      }

      return encoded.toString();
   }
}
