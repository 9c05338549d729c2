package app.ui;

/**
 * Экран создания станции: поиск по имени исполнителя
 */
public final class MainScreen extends Form
{
	/**
	 * Text is trimmed before use; a query that is empty after trimming never starts a search.
	 */
	TextField searchField; // строка поиска
	ListView stationList; // список станций
	/**
	 * SearchTask fills this on its worker and reads it back when finished. It is null until the
	 * first search.
	 */
	StringPair[] stations; // результаты поиска

	// формирование экрана
	public MainScreen()
	{
		setLayout(new BoxLayout(2));

		GridPanel header;
		(header = new GridPanel(new BoxLayout(2))).getLayout().setPadding(2, 2, 2, 2);

		Label label;
		(label = new Label(AppHelper.getText("banner"))).getLayout().setAnchor(4);
		header.add(label);

		(label = new Label("create_station")).getLayout().setAnchor(4);
		label.getLayout().setFont(AppHelper.getFont("titleFont"));
		header.add(label);
		append(header);

		// строка поиска
		searchField = new TextField();

		GridPanel panel;
		(panel = new GridPanel(new FlowLayout())).getLayout().setPadding(0, 0, 2, 2);
		panel.add("North", new LocalizedLabel(AppHelper.getString("type_name_artist") + ":"));
		panel.add("Center", searchField);
		append(panel);

		// кнопка поиска
		Button button;
		button = new Button("search");
		button.setListener(new SearchAction(this));
		append(button);

		// список найденных станций
		stationList = new ListView();
		stationList.setRenderer(new StationRenderer(this));
		stationList.setSelectedIndex(0);
		stationList.setListener(new AddStationAction(this));
		append(stationList);
	}

	public final void onShow()
	{
		// Each showing starts with an empty query and list, so earlier results are not shown
		// again.
		searchField.setText(""); // строка пустая
		stationList.setModel(new ListModel()); // список пустой
		updateUi();
		addCommand(new BackCommand(this, "back"));
		// Sign-out is offered only while a user is signed in.
		if(AppHelper.isSignedIn()) addCommand(AppHelper.signOutCommand);
		super.onShow();
	}
}
