package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

/**
 * Creates the fetchers that load the answers of the geo-service.
 */
final class HttpFetcherFactory
{
   private HttpFetcherFactory()
   {
   }

   static Fetcher create()
   {
      return new Fetcher();
   }

   /**
    * One GET request through ConnectionManager. The answer is read whole and counted in
    * TransferCounter; close hands the connection to the ConnectionManager's closer.
    */
   static final class Fetcher
   {
      private HttpConnection connection;

      final void open(final String url) throws IOException
      {
         connection = ConnectionManager.openConnection(url, null);
      }

      /**
       * Reads the whole answer body.
       *
       * @throws IOException if the server does not answer 200 OK
       */
      final InputStream openInputStream() throws IOException
      {
         int code = connection.getResponseCode();
         if (code != HttpConnection.HTTP_OK)
         {
            throw new IOException("HTTP " + code);
         }
         InputStream in = connection.openInputStream();
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         try
         {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
               out.write(buffer, 0, count);
            }
         }
         finally
         {
            in.close();
         }
         TransferCounter.getInstance().addBytesReceived(out.size());
         return new ByteArrayInputStream(out.toByteArray());
      }

      final void close()
      {
         if (connection == null)
         {
            return;
         }
         ConnectionManager manager = ConnectionManager.getInstance();
         synchronized (manager.pendingClose)
         {
            manager.pendingClose.addElement(connection);
         }
         synchronized (manager.closer)
         {
            manager.closer.notify();
         }
         connection = null;
      }
   }
}
