package app.ui;

import java.io.ByteArrayInputStream;

import com.ymo.soundtrckr.midlet.SoundtrackerMidlet;

/**
 * Loads ads from the app property "ad-url" with an HttpFetcher and hands each one to
 * Navigator.setArt. Each refresh schedules the next one on the MIDlet's timer. A failed request
 * leaves the shown ad (or the default banner) as it is.
 */
public final class AdClient
{
	private static final int REFRESH_MS = 30000; // период обновления

	private final AdParams params; // запрос
	private HttpFetcher fetcher; // загрузчик
	private SoundtrackerMidlet midlet;

	public AdClient(final AdParams params)
	{
		this.params = params;
	}

	// начало загрузки
	public final void start(final SoundtrackerMidlet midlet)
	{
		this.midlet = midlet;
		params.setBaseUrl(midlet.getAppProperty("ad-url"));
		fetcher = new HttpFetcher();
		fetcher.setListener(this);
		fetcher.setUrl(params.getUrl());
	}

	/**
	 * Fetches a new ad and schedules the next refresh (AdRefreshTask runs this on the timer).
	 */
	public final void refresh()
	{
		fetcher.setUrl(params.getUrl());
		midlet.scheduleRefresh(REFRESH_MS);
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
