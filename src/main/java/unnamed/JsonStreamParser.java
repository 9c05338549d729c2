/*
 * Characters come through read, which has a one-character lookahead. Nesting is tracked in the
 * open stack, with one '{' or '[' per open structure. Each nextToken clears name and value and
 * skips space and commas. It then returns END at end of input or CLOSE for a matching bracket.
 * Inside an object it first reads a quoted name and its ':'. After that it returns OPEN for a new
 * structure, or VALUE for a string or literal.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * JsonParser over UTF-8 JSON text read from a stream. Commas between values are passed over.
 */
public final class JsonStreamParser extends JsonParser
{
   private final Reader reader;
   /** The character read ahead, -2 when none. */
   private int ahead = -2;
   /** One character per open structure: '{' or '['. */
   private final StringBuffer open = new StringBuffer();
   private int token;
   private String name;
   private String value;

   public JsonStreamParser(final InputStream in) throws IOException
   {
      reader = new InputStreamReader(in, "UTF-8");
   }

   public int nextToken() throws IOException
   {
      name = null;
      value = null;
      int c = skipSpace();
      if (c == -1)
      {
         // End of input is only allowed with every structure closed; at top level it gives END.
         if (open.length() > 0)
         {
            fail("unexpected end");
         }
         return token = END;
      }
      if (c == '}' || c == ']')
      {
         // A close must match the innermost opener: for example, with open "{[" a '}' fails, and a
         // close with nothing open fails too.
         if (open.length() == 0 || (c == '}') != (open.charAt(open.length() - 1) == '{'))
         {
            fail("unexpected " + (char) c);
         }
         open.setLength(open.length() - 1);
         return token = CLOSE;
      }
      // Only object members carry a name; in an array or at top level name stays null.
      if (open.length() > 0 && open.charAt(open.length() - 1) == '{')
      {
         if (c != '"')
         {
            fail("expected a name, found " + (char) c);
         }
         name = readString();
         if (skipSpace() != ':')
         {
            fail("expected ':' after " + name);
         }
         c = skipSpace();
      }
      if (c == '{' || c == '[')
      {
         // The opener is pushed here so its close can be checked against it later.
         open.append((char) c);
         return token = OPEN;
      }
      if (c == '"')
      {
         value = readString();
      }
      else
      {
         value = readLiteral(c);
      }
      return token = VALUE;
   }

   public int getToken()
   {
      return token;
   }

   public String getName()
   {
      return name;
   }

   public String getValue()
   {
      return value;
   }

   /**
    * -2 marks an empty lookahead because -1 is the reader's end of stream, which readLiteral may
    * have to hold back.
    */
   private int read() throws IOException
   {
      if (ahead != -2)
      {
         int c = ahead;
         ahead = -2;
         return c;
      }
      return reader.read();
   }

   /** Reads past white space and commas; returns the next character, -1 at the end. */
   private int skipSpace() throws IOException
   {
      int c;
      do
      {
         c = read();
      }
      while (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == ',');
      return c;
   }

   /** Reads a string whose opening quote has been read. */
   private String readString() throws IOException
   {
      StringBuffer text = new StringBuffer();
      for (int c = read(); c != '"'; c = read())
      {
         if (c == -1)
         {
            fail("unterminated string");
         }
         if (c == '\\')
         {
            c = read();
            switch (c)
            {
               case 'n': c = '\n'; break;
               case 't': c = '\t'; break;
               case 'r': c = '\r'; break;
               case 'b': c = '\b'; break;
               case 'f': c = '\f'; break;
               case 'u':
                  char[] hex = new char[4];
                  for (int i = 0; i < 4; ++i)
                  {
                     hex[i] = (char) read();
                  }
                  try
                  {
                     // The four characters are read as hex, so "0041" gives 65, 'A'. Each escape
                     // adds one char.
                     c = Integer.parseInt(new String(hex), 16);
                  }
                  catch (NumberFormatException e)
                  {
                     fail("bad escape \\u" + new String(hex));
                  }
                  break;
               case -1: fail("unterminated string"); break;
               default: break; // '"', '\\' and '/' stand for themselves
            }
         }
         text.append((char) c);
      }
      return text.toString();
   }

   /** Reads a number, true, false or null starting with c; null gives null. */
   private String readLiteral(int c) throws IOException
   {
      StringBuffer text = new StringBuffer();
      while (c != -1 && c != ',' && c != '}' && c != ']' && c != ' ' && c != '\t' && c != '\r' && c != '\n')
      {
         text.append((char) c);
         c = read();
      }
      // The character that ended the literal is kept for the next read, so for "12}" the value is
      // "12" and the '}' still closes the object.
      ahead = c;
      String literal = text.toString();
      if (literal.length() == 0)
      {
         fail("expected a value");
      }
      return literal.equals("null") ? null : literal;
   }
}
