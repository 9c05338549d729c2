package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

/**
 * Background thread that closes connections pending close.
 */
final class ConnectionCloser extends Thread
{
   public final void run()
   {
      // Lowest priority, so closing connections runs behind other work.
      setPriority(Thread.MIN_PRIORITY);
      do
      {
         try
         {
            synchronized (this)
            {
               // The pending list is drained after a notify on this thread object, or at once when
               // more than the kept connection is already pending (a notify sent before this wait).
               if (ConnectionManager.getInstance().pendingClose.size() <= 1)
                  wait(); // Wait for new connections to be added into pending close list
            }

            HttpConnection connection;
            ConnectionManager manager = ConnectionManager.getInstance();
            do
            {
               connection = null;
               synchronized (manager.pendingClose)
               {
                  // Removes from the front while more than one connection remains, so the most
                  // recently added one stays open.
                  if(manager.pendingClose.size() > 1)// keep one open connection
                  {
                     connection = (HttpConnection) manager.pendingClose.firstElement();
                     manager.pendingClose.removeElementAt(0);
                  }
               }
               // close() runs outside the pendingClose lock, so a slow close does not block code
               // that adds to the list.
               if(connection != null) // only close connection when all locks have been released
               {
                  try
                  {
                     connection.close();
                  }
                  catch (IOException e)
                  {
                     // we cannot do anything in case closing throws an exception
                  }
               }
            }
            while(connection != null);
         }
         catch (InterruptedException ex)
         {
            // interrupted, wait again
         }
         catch (Throwable any)
         {
            // Catch everything so that the thread keeps running
            // and the pending list cleanup does not stop.
            any.toString();
         }
      }
      while (true);
   }
};
