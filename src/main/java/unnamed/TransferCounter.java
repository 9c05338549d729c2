package unnamed;

/**
 * Singleton for counting transfer (bytes) sent to or received from the network.
 */
public final class TransferCounter
{
   private static TransferCounter instance; // Singleton
   /**
    * Both totals change only inside the synchronized add methods, which lock this instance.
    */
   private long bytesSent;
   private long bytesReceived;


   /**
    * The instance is created lazily; synchronized, so concurrent first calls share one.
    * @return The instance of the transfer counter
    */
   public static synchronized TransferCounter getInstance()
   {
      if(instance == null)
      {
         instance = new TransferCounter();
      }
      return instance;
   }

   /**
    * @param bytes Number of bytes that have been sent,
    *              any value that is not positive is ignored.
    */
   public final synchronized void addBytesSent(final long bytes)
   {
      // Zero and negative values are dropped, so neither total ever decreases.
      if(bytes > 0L)
      {
         bytesSent += bytes;
      }
   }

   /**
    * @param bytes Number of bytes that have been received
    *              any value that is not positive is ignored.
    */
   public final synchronized void addBytesReceived(final long bytes)
   {
      if(bytes > 0L)
      {
         bytesReceived += bytes;
      }
   }
}
