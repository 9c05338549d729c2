package app.ui;

import java.io.ByteArrayInputStream;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

/**
 * Loads ads from the app property "ad-url" with an HttpFetcher and hands each one to
 * Navigator.setArt. A failed request leaves the shown ad (or the default banner) as it is.
 */
public final class AdClient
{
	private final AdParams params; // запрос
	private HttpFetcher fetcher; // загрузчик

	public AdClient(final AdParams params)
	{
		this.params = params;
	}

	// начало загрузки
	public final void start(final SoundtrackerMidlet midlet)
	{
		params.setBaseUrl(midlet.getAppProperty("ad-url"));
		fetcher = new HttpFetcher();
		fetcher.setListener(this);
		refresh();
	}

	// повторная загрузка
	public final void refresh()
	{
		fetcher.setUrl(params.getUrl());
	}

	// данные получены (поток загрузчика)
	public final void onLoaded(final String url)
	{
		try
		{
			final Art art = params.parse(new ByteArrayInputStream(fetcher.getResponse()));
			UiDispatcher.getInstance().callSerially(new Runnable()
			{
				public void run()
				{
					Navigator.setArt(art);
				}
			});
		}
		catch(Exception exception)
		{
			onError(exception);
		}
	}

	// ошибка загрузки: показанное остаётся как было
	public final void onError(final Throwable error)
	{
		System.out.println("ad: " + error);
	}
}
