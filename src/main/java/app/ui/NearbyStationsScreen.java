package app.ui;

import java.util.Vector;

import javax.microedition.location.Coordinates;

import unnamed.DefaultLocationFinder;

/**
 * Экран поиска станций в контексте местонахождения (по gps)
 */
public final class NearbyStationsScreen extends ListScreen
{
	String cityAddress; // адрес нужного местоположения

	public NearbyStationsScreen()
	{
		super("nearby_stations"); // поиск станций по местоположению
	}

	public final void onShow()
	{
		// если не задано нужное местоположение, оно не определено из gps
		if(cityAddress == null && !LocationSupport.isEngineReady() && LocationSupport.lastCoordinates == null)
		{
			// задаем приглашение на ввод адреса
			cityAddress = Navigator.promptText("type_city_address", "");
			// Only null counts as cancel here; any other answer, even empty, becomes the address.
			if(cityAddress == null) // если не задали
			{
				Navigator.goBack(); // возврат (сделать назад)
				return;
			}
		}
		super.onShow();
	}

	protected final void initLayout()
	{
		super.initLayout();
		setBackAction(new NearbyCancelAction(this)); // кнопка выхода из экрана
		if(!LocationSupport.isEngineReady()) // юзер сам вводит местоположение
		{
			setText("stations_by_location");
			// Without a location engine, the user can type another address at any time.
			addCommand(new EnterLocationCommand(this, "enter_location")); // возможность ввода местоположения
		}
	}

	// определение координат местоположения
	private synchronized void loadLocation()
	{
		// если пользователь ввел адрес, определяем координаты по нему
		if(cityAddress != null)
		{
			// The finder is created once and shared through LocationFinder.finder.
			if(LocationFinder.finder == null) LocationFinder.finder = new DefaultLocationFinder();
			LocationFinder finder = LocationFinder.finder;
			finder.find(cityAddress, null);

			Coordinates coordinates = null;
			FinderResult results[] = finder.getResults();
			if(results.length > 0)
			{
				// получение координат искомого места
				FinderResult result = results[0];
				// Only the first result is used, and its altitude is narrowed to float.
				coordinates = new Coordinates(result.point.latitude, result.point.longitude, (float) result.point.altitude);
			}

			if(coordinates != null) // если получилось
			{
				// сохранение координат
				LocationSupport.lastCoordinates = coordinates;
				// Found coordinates replace and save the last ones. If nothing is found, the
				// previous coordinates stay.
				RecordStorage.saveLocation(coordinates);
			}
		}
		else // ждем gps-местоположение, до 10 попыток
		{
			// The first check runs at once, then after one-second pauses: at most 10 checks over
			// about 9 seconds.
			int i = 10;
			while(i > 0) // пока не 0
			{
				if(i < 10)
				{
					try
					{
						Thread.sleep(1000); // здесь пауза 1 секунда
					}
					catch(InterruptedException exception)
					{
					}
				}
				// если координаты появились досрочно, берем их
				if(LocationSupport.lastCoordinates != null) break;
				else i--;
			}
		}
	}

	// данные для списка
	protected final TrackInfo[] fetchItems()
	{
		// получаем координаты местоположения пользователя
		loadLocation();
		Coordinates point = LocationSupport.lastCoordinates; // координаты получены
		if(point == null) // не определено местоположение
		{
			Navigator.showMessage("unable_determine_location", 5, 0L); // неудача
			// null means no list, and the alert has already been shown.
			return null;
		}
		else
		{
			try
			{
				Bounds bounds = new Bounds(); // для определения границ
				// The box is the point plus or minus 0.005; left/right carry latitude and
				// top/bottom carry longitude. E.g. 55.750 gives 55.745..55.755.
				bounds.left = point.getLatitude() - 0.005;
				bounds.right = point.getLatitude() + 0.005;
				bounds.top = point.getLongitude() - 0.005;
				bounds.bottom = point.getLongitude() + 0.005;

				Vector vector = Navigator.getSession().getNearbyStations(bounds); // получаем список станций в заданных границах
				TrackInfo stations[] = new TrackInfo[vector.size()];
				vector.copyInto(stations);
				return stations;
			}
			catch(Exception exception)
			{
				Navigator.showMessage("error_occurred", 5, 0L);
			}
		}
		// This is reached only when the station query throws, after the alert.
		return null;
	}

	// обновление списка станций
	static void refreshStations(NearbyStationsScreen screen)
	{
		// Lets EnterLocationCommand reload the list for a newly typed address.
		screen.reloadItems();
	}
}
