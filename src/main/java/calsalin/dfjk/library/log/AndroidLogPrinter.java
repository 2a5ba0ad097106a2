/*
 * Filters and writes log lines: each level method hands a priority to print, which drops anything
 * below logLevel, formats the message and writes it with Log.println under the printer's tag.
 */
package calsalin.dfjk.library.log;

import android.util.Log;

/**
 * Prints through android.util.Log under its tag, leaving out what lies below its level.
 */
public final class AndroidLogPrinter implements LogPrinter
{
	private final String tag;
	private final LogConfig config;
	private int logLevel;

	public AndroidLogPrinter(String tag, LogConfig config)
	{
		this.tag = tag;
		this.config = config;
		// Starts at the config's level; forTagAndLevel replaces it right after construction.
		this.logLevel = config.getLogLevel();
	}

	@Override
	public LogPrinter forTagAndLevel(String tag, int logLevel)
	{
		// A new printer sharing the same config; the original keeps its tag and level.
		AndroidLogPrinter printer = new AndroidLogPrinter(tag, config);
		printer.logLevel = logLevel;
		return printer;
	}

	@Override
	public LogConfig getConfig()
	{
		return config;
	}

	@Override
	public void info(String message, Object... params)
	{
		print(Log.INFO, null, message, params);
	}

	@Override
	public void logThrowable(Throwable t, String message, Object... params)
	{
		// Throwables print at WARN, so a level set to ERROR hides them.
		print(Log.WARN, t, message, params);
	}

	@Override
	public void debug(String message, Object... params)
	{
		print(Log.DEBUG, null, message, params);
	}

	@Override
	public void error(String message, Object... params)
	{
		print(Log.ERROR, null, message, params);
	}

	private void print(int priority, Throwable t, String message, Object[] params)
	{
		// Android ranks DEBUG 3, INFO 4, WARN 5, ERROR 6; with logLevel 5 a debug or info call
		// returns here while throwables and errors print.
		if (priority < logLevel)
		{
			return;
		}
		// Without params the message is printed as it is, so a '%' in it needs no escaping.
		String text = params.length == 0 ? message : String.format(message, params);
		Log.println(priority, tag, t == null ? text : text + '\n' + Log.getStackTraceString(t));
	}
}
