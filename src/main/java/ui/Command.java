package ui;

/**
 * interface for commands called by UI components.
 *
 */
public interface Command {

	/**
	 * Executes the command
	 */
	public abstract void execute();
}
