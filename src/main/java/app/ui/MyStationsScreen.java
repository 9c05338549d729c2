package app.ui;

import java.util.Vector;

/**
 * Экран "Мои станции"
 */
public final class MyStationsScreen extends ListScreen
{
	private Command renameCommand; // переименовать
	private Command editCommand; // правка
	private Command doneCommand; // выполнено
	/**
	 * While editing, selecting a station toggles its loaded flag, which marks it for deletion.
	 */
	private boolean editing; // признак правки

	public MyStationsScreen()
	{
		super("my_stations");
	}

	public final void onShow()
	{
		// Returning to the screen always leaves edit mode and clears every mark.
		if(editing) exitEditMode(); // выход из режима правки
		super.onShow();
	}

	// инициализация
	protected final void initLayout()
	{
		super.initLayout();
		setBackAction(new MyStationsBackAction(this));
		addCommand(editCommand = new EditCommand(this, "edit")); // кнопка-команда правки
		doneCommand = new DoneCommand(this, "done"); // выполнено
		// Rename and done are created once but added only in edit mode.
		renameCommand = new RenameCommand(this, "rename"); // переименовать
	}

	// переход в режим правки
	protected final void enterEditMode()
	{
		editing = true;
		removeCommand(editCommand);
		// Sign-out is hidden while editing.
		removeCommand(Navigator.signOutCommand);
		addCommand(renameCommand);
		addCommand(doneCommand);
		list.setRenderer(new StationListRenderer(true));
	}

	// подтверждение удаления
	protected final void confirmDelete()
	{
		Command yes = new Command("yes");
		Command no = new Command("no");
		boolean selection = false;
		if(items != null)
		{
			// The scan stops at the first marked item. With no marks, done just leaves edit mode.
			for(int i = items.length - 1; !selection && i >= 0; i--)
			{
				selection = items[i].loaded;
			}
		}
		if(selection)
		{
			// Any answer but yes leaves edit mode and clears the marks without deleting.
			if(Navigator.showDialog("delete_selected_stations_confirmation", new Command[] { yes, no }, no, 0L) != yes)
			{
				exitEditMode();
			}
			else
			{
				new DeleteTask(this).execute();
			}
		}
		else
		{
			exitEditMode();
		}
	}

	// переименование станции
	protected final void renameStation()
	{
		TrackInfo station;
		// With nothing selected there is nothing to rename.
		if((station = (TrackInfo) list.getSelectedItem()) == null) return; // не задано станции для переименования
		String s;
		if(!TextUtils.isEmpty(s = Navigator.promptText("enter_new_station_name", station.name))) // не пустая
		{
			new RenameTask(this, station, s).execute(); // замена названия
		}
	}

	// открыть станцию на воспроизведение
	protected final void openItem(TrackInfo station)
	{
		if(editing) station.loaded = !station.loaded;
		else Navigator.showPlayer(station);
	}

	// заполнение списка
	protected final TrackInfo[] fetchItems()
	{
		ApiClient session = Navigator.getSession();
		Vector vector = session.getUserStations(Navigator.getProfile());
		// The list keeps the order the session returned.
		TrackInfo stations[] = new TrackInfo[vector.size()];
		vector.copyInto(stations);
		return stations;
	}

	// выход из режима правки
	protected final void exitEditMode()
	{
		editing = false;
		removeCommand(renameCommand);
		removeCommand(doneCommand);
		addCommand(editCommand);
		if(Navigator.isSignedIn()) addCommand(Navigator.signOutCommand);
		list.setRenderer(plainRenderer);
		// Every deletion mark is cleared; items is still null while the list loads.
		int i = (items != null) ? items.length - 1 : -1;
		while(i >= 0)
		{
			items[i].loaded = false;
			i--;
		}
	}
}
