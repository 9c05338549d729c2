package unnamed;

import java.io.IOException;

/**
 * A pull parser over JSON text. Each nextToken() moves to the next token:
 * '>' (62) an object or array opens, '<' (60) it closes, ':' (58) a plain value (string, number,
 * true, false or null), '-' (45) the end of the text. Inside an object getName() is the member's
 * name; for ':' getValue() is the value as text (null for JSON null).
 */
public abstract class JsonParser
{
   public static final int OPEN = '>';
   public static final int CLOSE = '<';
   public static final int VALUE = ':';
   public static final int END = '-';

   /**
    * Moves to the next token and returns it.
    */
   public abstract int nextToken() throws IOException;

   /** The current token. */
   public abstract int getToken();

   /** The member name of the current token, null in an array or at a close. */
   public abstract String getName();

   /** The text of the current value, null for JSON null and for the other tokens. */
   public abstract String getValue();

   public int getInt() throws IOException
   {
      try
      {
         return Integer.parseInt(getValue());
      }
      catch (RuntimeException e)
      {
         fail("not an integer: " + getValue());
         return 0;
      }
   }

   public double getDouble() throws IOException
   {
      try
      {
         return Double.parseDouble(getValue());
      }
      catch (RuntimeException e)
      {
         fail("not a number: " + getValue());
         return 0;
      }
   }

   /**
    * Moves to the next token and fails unless it is the given one.
    */
   public void expect(final int token) throws IOException
   {
      nextToken();
      assertToken(token);
   }

   /**
    * Moves to the next token and fails unless it is the given one with the given name.
    */
   public void expect(final int token, final String name) throws IOException
   {
      expect(token);
      assertName(name);
   }

   public void assertName(final String name) throws IOException
   {
      if (!name.equals(getName()))
      {
         fail("expected " + name + ", found " + getName());
      }
   }

   public void assertToken(final int token) throws IOException
   {
      if (getToken() != token)
      {
         fail("expected '" + (char) token + "', found '" + (char) getToken() + "'");
      }
   }

   /**
    * Skips the current value: when it opens an object or array, up to and including its close.
    */
   public void skipValue() throws IOException
   {
      int depth = getToken() == OPEN ? 1 : 0;
      while (depth > 0)
      {
         int token = nextToken();
         if (token == OPEN)
         {
            ++depth;
         }
         else if (token == CLOSE)
         {
            --depth;
         }
         else if (token == END)
         {
            fail("unexpected end");
         }
      }
   }

   /**
    * Always throws: the text is not what the reader expects.
    */
   public static void fail(final String message) throws IOException
   {
      throw new IOException("JSON: " + message);
   }
}
