package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Загрузка данных из интернета
 */
public final class HttpFetcher implements Runnable
{
	private Hashtable headers = new Hashtable(); // заголовки
	private AdClient listener; // получатель уведомлений
	private String url; // адрес
	private volatile byte[] response; // ответ
	private boolean pending; // адрес задан, но ещё не загружен

	// конструктор
	public HttpFetcher()
	{
		// The worker starts at construction and then waits for setUrl before each request.
		new Thread(this).start();
	}

	// задание нового заголовка
	public final synchronized void setHeader(String key, String value)
	{
		headers.put(key, value);
	}

	// задание нового адреса
	public final synchronized void setUrl(String url)
	{
		this.url = url;
		response = null; // ответ очищается
		pending = true;
		// This wakes the worker to fetch the new url. getResponse gives null until that fetch
		// succeeds.
		notifyAll(); // возобновление потоков
	}

	// выдача ответа
	public final byte[] getResponse()
	{
		return response;
	}

	// задание получателя уведомлений
	public final void setListener(AdClient client)
	{
		listener = client;
	}

	public final void run()
	{
		for(;;)
		{
			HttpConnection connection = null;
			InputStream inputStream = null;
			try
			{
				synchronized(this)
				{
					try
					{
						// The lock is held for the whole fetch, so setUrl and setHeader block
						// until it ends.
						// A setUrl made before the worker waits is not lost.
						while(!pending) wait();
					}
					catch(InterruptedException exception)
					{
					}
					pending = false;

					System.out.println(url);
					connection = (HttpConnection) Connector.open(url); // пытаемся открыть соединение
					connection.setRequestMethod("GET"); // метод получения данных GET (не POST)

					// перенос параметров в соединение
					Enumeration e = headers.keys();
					while(e.hasMoreElements())
					{
						String s = e.nextElement().toString();
						// Every header set so far goes with every request. Headers are never
						// removed.
						connection.setRequestProperty(s, headers.get(s).toString());
					}

					// если сервер ответил не кодом 200
					if(connection.getResponseCode() != HttpConnection.HTTP_OK)
					{
						// A non-200 status reaches onError with the code as its message, and
						// response stays null.
						throw new IOException("" + connection.getResponseCode()); // фиксация ошибки
					}

					// подготовка к загрузке данных
					int len = (int) connection.getLength();
					// An unknown length (-1) starts with a 2048-byte buffer, and the buffer grows
					// as needed.
					ByteArrayOutputStream baos = new ByteArrayOutputStream(len != -1 ? len : 2048);
					inputStream = connection.openInputStream();

					// данные последовательно получаем и записываем в массив
					int b;
					while((b = inputStream.read()) != -1)
					{
						baos.write(b);
					}

					response = baos.toByteArray();
					// The listener is told only after response is set, so getResponse returns this
					// fetch's data.
					if(listener != null) listener.onLoaded(url); // данные получены
				}
			}
			catch(IllegalArgumentException exception)
			{
				if(listener != null) listener.onError(exception);
			}
			catch(IOException exception)
			{
				if(listener != null) listener.onError(exception);
			}
			catch(SecurityException exception)
			{
				if(listener != null) listener.onError(exception);
			}
			catch(Exception exception)
			{
				if(listener != null) listener.onError(exception);
			}
			catch(OutOfMemoryError error)
			{
				// A collection is run before the listener is called, to free memory first.
				System.gc();
				if(listener != null) listener.onError(error);
			}
			catch(Throwable throwable)
			{
				if(listener != null) listener.onError(throwable);
			}
			finally
			{
				// Stream and connection are always closed, and close errors are ignored. The loop
				// then waits for the next url.
				try
				{
					if(inputStream != null) inputStream.close();
				}
				catch(IOException exception)
				{
				}
				try
				{
					if(connection != null) connection.close();
				}
				catch(IOException exception)
				{
				}
			}
		}
	}
}
