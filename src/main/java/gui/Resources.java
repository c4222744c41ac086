package gui;

import java.awt.Color;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Display texts of the resource keys, read from the messages bundle at the classpath root.
 */
public final class Resources {

	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages"); //$NON-NLS-1$

	private Resources() {
	}

	/**
	 * @return the text of the key, or the key between '!' when the bundle lacks it.
	 */
	public static String get(final String key) {
		try {
			return BUNDLE.getString(key);
		} catch (final MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * @return a separator line along the top, titled with the key's text.
	 */
	public static Border createTitledSeparator(final String key) {
		return BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY), get(key));
	}
}
