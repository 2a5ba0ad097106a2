/*
 * Logging contract behind Log2: level methods taking a message with parameters, plus a factory for
 * a printer bound to a tag and a level.
 */
package calsalin.dfjk.library.log;

public interface LogPrinter
{
	LogPrinter forTagAndLevel(String tag, int logLevel);

	LogConfig getConfig();

	public void info(String message, Object... params);

	public void logThrowable(Throwable t, String message, Object... params);

	public void debug(String message, Object... params);

	public void error(String message, Object... params);
}
