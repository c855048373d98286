/*
 * Holds menu texts as static, non-final strings: an English and a _CZ variant for each entry, plus
 * a graphics credit and a website string. Because the fields are not final, MenuCanvas's label
 * constants take whatever values these fields hold when MenuCanvas is initialized.
 */
package unnamed;

public class MenuStrings
{

	public static String EXIT_EN = "Exit";
	public static String EXIT_CZ = "Konec";

	public static String START_GAME_EN = "Start Game";
	public static String NEW_GAME_CZ = "Nová hra";

	public static String OPTIONS_EN = "Options";
	public static String OPTIONS_CZ = "Nastavení";

	public static String ABOUT_EN = "About";
	public static String ABOUT_CZ = "Info Autor";

	public static String AUDIO_EN = "Audio";
	public static String AUDIO_CZ = "Zvuk";

	public static String VIBRA_SHORT_EN = "Vibra";
	public static String VIBRATION_CZ = "Vibrace";

	public static String NO_BACKGROUNDS_EN = "No Backgrounds";
	public static String NO_BACKGROUNDS_CZ = "Vypnout pozadí";

	public static String VERSION_EN = "Version: ";
	public static String VERSION_CZ = "Verze: ";

	public static String GFX_CREDIT = "gfx by Verno";

	public static String WEBSITE_URL = "www.handset-games.example";

	public MenuStrings()
	{}

}
