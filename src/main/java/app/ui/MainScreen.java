/*
 * Builds the station-creation form: a header with banner and title, a search field, a search
 * button and a list of found artists. SearchAction and SearchTask fill stations and the list model
 * from the field. Choosing a list entry runs AddStationAction, which reads the selected pair.
 */
package app.ui;

/**
 * Экран создания станции: поиск по имени исполнителя
 */
public final class MainScreen extends Form
{
	TextField searchField; // строка поиска
	ChoiceList stationList; // список станций
	StringPair[] stations; // результаты поиска

	// формирование экрана
	public MainScreen()
	{
		setLayout(new BoxLayout(2));

		Container header;
		(header = new Container(new BoxLayout(2))).getLayout().setPadding(2, 2, 2, 2);

		Label label;
		(label = new Label(Navigator.getImage("banner"))).getLayout().setAnchor(4);
		header.add(label);

		(label = new Label("create_station")).getLayout().setAnchor(4);
		label.getLayout().setStyle(Navigator.getStyle("titleFont"));
		header.add(label);
		add(header);

		// строка поиска
		searchField = new TextField();

		Container panel;
		(panel = new Container(new FlowLayout())).getLayout().setPadding(0, 0, 2, 2);
		panel.add("North", new LocalizedLabel(Navigator.getString("type_name_artist") + ":"));
		panel.add("Center", searchField);
		add(panel);

		// кнопка поиска
		Button button;
		button = new Button("search");
		button.setAction(new SearchAction(this));
		add(button);

		// список найденных станций
		stationList = new ChoiceList();
		// StationRenderer draws each StringPair by its key.
		stationList.setRenderer(new StationRenderer(this));
		stationList.setSelectedIndex(0);
		stationList.setAction(new AddStationAction(this));
		add(stationList);
	}

	public final void onShow()
	{
		// Each showing starts from an empty search, so earlier results are not shown again.
		searchField.setText(""); // строка пустая
		stationList.setModel(new ListModel()); // список пустой
		repaint();
		addCommand(new BackCommand(this, "back"));
		if(Navigator.isSignedIn()) addCommand(Navigator.signOutCommand);
		super.onShow();
	}
}
