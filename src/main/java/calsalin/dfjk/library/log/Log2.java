/*
 * Static logging entry points that all forward to one shared AndroidLogPrinter tagged "Log2".
 * getLogger derives a printer for another tag at the level of the shared config.
 */
package calsalin.dfjk.library.log;

/**
 * 日志
 *
 */
public final class Log2
{

	private static LogPrinter logger = new AndroidLogPrinter("Log2", new LogConfig());

	public static LogPrinter getLogger(String tag)
	{
		return logger.forTagAndLevel(tag, logger.getConfig().getLogLevel());

	}

	public static void info(String message, Object... params)
	{
		logger.info(message, params);
	}

	public static void warn(String message, Object... params)
	{
		// Warnings have no level method of their own, so they go through logThrowable with no
		// throwable.
		logger.logThrowable(null, message, params);
	}

	public static void debug(String message, Object... params)
	{
		logger.debug(message, params);
	}

	public static void error(String message, Object... params)
	{
		logger.error(message, params);
	}

}
