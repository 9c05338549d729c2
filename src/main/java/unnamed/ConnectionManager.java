package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import app.ui.AppConfig;

/**
 * Controller for network connections. The class implements a background
 * thread that closes connections pending close, keeping one of them open
 * for reuse.
 */
public final class ConnectionManager
{

   /** instance of the connection manager */
   private static ConnectionManager instance;

   final Vector pendingClose;
   final Thread closer = new ConnectionCloser();

   private ConnectionManager()
   {
      pendingClose = new Vector();
   }

   /**
    * Get the instance of ConnectionManager singleton
    */
   static synchronized ConnectionManager getInstance()
   {
      // The closer thread is started exactly once, when the instance is first created.
      if (instance == null)
      {
          instance = new ConnectionManager();
          instance.closer.start();
      }
      return instance;
   }

   /**
    * Opens an HTTP GET connection with User-agent (if configured)
    * and X-Online-Host header (if an online host is configured).
    * The size of the request headers is added to the sent bytes count.
    *
    * @param url the url to be opened
    * @param contentType not used
    * @return HttpConnection
    * @throws IOException if the connection cannot be opened
    */
   public static HttpConnection openConnection(final String url, final String contentType)
                       throws IOException
   {
      HttpConnection connection = null;
      // Locks the singleton so that header setup and byte counting for concurrent calls do not
      // interleave.
      synchronized (ConnectionManager.getInstance())
      {
         String onlineUrl = url;
         String onlineHost = AppConfig.getInstance().getHeader("X-Online-Host");
         String hostStr = null;
         if (onlineHost != null)
         {
            hostStr = onlineUrl.substring("http://".length(), onlineUrl.indexOf('/',"http://".length()));
            onlineUrl = "http://" + onlineHost + onlineUrl.substring(onlineUrl.indexOf('/',"http://".length()));
         }
         connection = (HttpConnection) Connector.open(onlineUrl);
         connection.setRequestMethod("GET");
         // Each header is estimated as its name, its value and the 5 characters of " :\r\n ". For
         // example, Cache-Control adds 13 + 13 + 5 = 31.
         int headerByteCount = onlineUrl.length() + " :\r\n ".length();
         String userAgent = AppConfig.getInstance().getHeader("User-Agent");
         if (userAgent != null && 0 < userAgent.length())
         {
            connection.setRequestProperty("User-Agent", userAgent);
            headerByteCount += "User-Agent".length() + userAgent.length() + " :\r\n ".length();
         }
         connection.setRequestProperty("Cache-Control", "max-age=86400");
         headerByteCount += "Cache-Control".length() + "max-age=86400".length() + " :\r\n ".length();
         connection.setRequestProperty("connection", "keep-alive");
         headerByteCount += "connection".length() + "keep-alive".length() + " :\r\n ".length();
         if (onlineHost != null)
         {
            connection.setRequestProperty("X-Online-Host", hostStr);
            headerByteCount += "X-Online-Host".length() + hostStr.length() + " :\r\n ".length();
         }
         connection.setRequestProperty("Content-Length", "0");
         // Counts 2 + 14 + 5 = 21 bytes for this header.
         headerByteCount += 2 + "Content-Length".length() + " :\r\n ".length();
         // Only the estimated request line and headers are counted; nothing is added for a body.
         TransferCounter.getInstance().addBytesSent(headerByteCount);
      }
      return connection;
   }
}
