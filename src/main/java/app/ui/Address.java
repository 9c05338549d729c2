package app.ui;

/**
 * The postal address of a geocoder result (OAuthHeader.parseAddress fills it).
 */
public final class Address
{
	public String street;
	public String houseNumber;
	public String countryCode;
	public String state;
	public String county;
	public String city;
	public String district;
	public String postCode;
}
